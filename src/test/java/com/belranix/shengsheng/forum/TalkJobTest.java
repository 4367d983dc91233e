/*
 * Tests the talk screens: the topic list TalkContentListActivity, the content page
 * TalKContentActivity, comments on a content, likes, and deletes the server refuses. setUp queues
 * an answer for each talk endpoint the screens call, all built on one content u1 in topic t9, then
 * signs in as t-1 and allows talk comments, so a test only overrides what it checks. A content
 * page is reached either from the list's comment button or straight by intent through openContent,
 * and each test waits for known text before acting. Refusals and menus are checked through
 * Robolectric's latest toast text and latest popup window.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.PermissionSettings;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.StandInServer;

/**
 * A talk topic lists its contents; a content's comment button opens it, and a comment
 * written there is sent and shows at the top of its comments.
 */
@RunWith(RobolectricTestRunner.class)
public class TalkJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        // One content record answers both the list and the content page; wet_count 3 is the like
        // count the like test starts from.
        String content = "{\"talk_content_uuid\":\"u1\",\"talk_id\":\"t9\",\"talk_name\":\"春天\",\"account_uuid\":\"2002\","
                + "\"account_name\":\"小红\",\"avatar\":\"a.jpg\",\"content\":\"花开了\",\"review_count\":1,\"wet_count\":3,"
                + "\"city\":\"杭州\",\"examine_time\":\"1500000000\",\"sex_type\":\"2\"}";
        server.answer(BBS_HOST, "/v5/Talk/getTalkInfo",
                "{\"data\":{\"talk_id\":\"t9\",\"talk_name\":\"春天\",\"talk_description\":\"说说春天\"}}");
        server.answer(BBS_HOST, "/v5/TalkContent/getTalkContentList", "{\"data\":[" + content + "]}");
        server.answer(BBS_HOST, "/v5/TalkContent/getTalkContentInfo", "{\"data\":" + content + "}");
        server.answer(BBS_HOST, "/v5/TalkReview/getTalkReviewList", "{\"data\":{\"review_list\":[]}}");
        server.answer(BBS_HOST, "/v5/Wet/getTalkReviewWetList", "{\"data\":{\"review_list\":[]}}");
        // The add answer returns only the new uuid; the comment shown afterwards has to be built
        // from what was typed.
        server.answer(BBS_HOST, "/v5/TalkReview/addTalkReview", "{\"data\":{\"uuid\":\"r1\"}}");
        loggedIn("t-1");
        // what the account's privileges answer gives a user allowed to comment on talks
        PermissionSettings.getInstance().setTalkContentReview(true);
    }

    @Test
    public void aTalksContentOpensAndTakesAComment() throws Exception {
        TalkContentListActivity list = openTopic();
        View row = firstRow(list);
        // The first list request must name topic t9, the talk_id in the answers above.
        assertEquals("t9", server.requests("/v5/TalkContent/getTalkContentList").get(0).params.get("talk_id"));

        TalKContentActivity detail = clickAndOpen(row.findViewById(R.id.frg_talk_content_list_item_comment_tv), TalKContentActivity.class);
        // The decor view is searched rather than android.R.id.content, so text anywhere in the
        // window's tree is found.
        View detailRoot = detail.getWindow().getDecorView();
        waitForText(detailRoot, "小红");
        waitForText(detailRoot, "花开了");

        layout(detail);
        tapAt(findText(detailRoot, "你有什么想说的"));
        layout(detail);
        tapAt(findText(detailRoot, "花开了")); // a finger outside the open reply bar closes it
        assertEquals(View.GONE, detail.findViewById(R.id.inputMethodLayout).getVisibility());
        // The bar is opened again before typing because the tap on the content text just closed
        // it.
        tapAt(findText(detailRoot, "你有什么想说的"));
        EditText input = (EditText) detail.findViewById(R.id.etSendMsg);
        tapAt(input);
        input.setText("真好看");
        View send = detail.findViewById(R.id.btnSendMsg);
        // Send must be enabled once the field holds text, with comment permission granted in
        // setUp.
        assertTrue(send.isEnabled());
        tapAt(send);

        // The comment must name content u1, carry the typed text and the signed-in ticket t-1.
        Map<String, String> sent = server.waitForRequest("/v5/TalkReview/addTalkReview").params;
        assertEquals("u1", sent.get("talk_content_uuid"));
        assertEquals("真好看", sent.get("content"));
        assertEquals("t-1", sent.get("ticket_id"));
        // the new comment tops the list, under the writer's name
        View author = parentHolding(waitForText(detail.findViewById(R.id.vpFrgContainer), "小明"), R.id.tvCommentAt);
        assertEquals("真好看", ((TextView) author.findViewById(R.id.tvCommentAt)).getText().toString().trim());
    }

    @Test
    public void aBlankCommentOrOneBelowTheLevelIsNotSent() throws Exception {
        // Comment permission is switched off for this test only, after setUp granted it.
        PermissionSettings.getInstance().setTalkContentReview(false);
        TalKContentActivity detail = openContent();
        waitForText(detail.getWindow().getDecorView(), "花开了");
        EditText input = (EditText) detail.findViewById(R.id.etSendMsg);
        View send = detail.findViewById(R.id.btnSendMsg);

        input.setText("   ");
        // Three spaces count as blank: they give the empty-comment toast, not the level one, so
        // blank text is refused before permission is checked.
        send.performClick();
        idle();
        assertEquals(detail.getString(R.string.forum_post_review_noempty), ShadowToast.getTextOfLatestToast());

        input.setText("真好看");
        send.performClick();
        idle();
        // Real text with permission off gets the low-level string followed by a fixed second line.
        assertEquals(detail.getString(R.string.forum_low_level_text) + "\n先去练练等级吧~", ShadowToast.getTextOfLatestToast());
        // Neither attempt may reach the server.
        assertTrue(server.requests("/v5/TalkReview/addTalkReview").isEmpty());
    }

    @Test
    public void likingAContentTwiceSendsTheVoteAndItsUndo() throws Exception {
        View row = firstRow(openTopic());
        CheckedTextView wet = (CheckedTextView) row.findViewById(R.id.frg_talk_content_list_item_wet_tv);
        // The starting count is the wet_count 3 from setUp.
        assertEquals("3", wet.getText().toString());

        wet.performClick();
        // The count and checked state change on the click itself, before any answer is awaited: 3
        // goes to 4, then back to 3.
        assertEquals("4", wet.getText().toString());
        assertTrue(wet.isChecked());
        wet.performClick();
        assertEquals("3", wet.getText().toString());
        assertTrue(!wet.isChecked());
        // Each click sends its own request, so two must be recorded before they are read.
        waitUntil("both votes", () -> server.requests("/v5/TalkContent/addTalkContentWet").size() == 2);
        List<StandInServer.Request> votes = server.requests("/v5/TalkContent/addTalkContentWet");
        assertEquals("u1", votes.get(0).params.get("talk_content_uuid"));
        // the two requests may arrive in either order
        Set<String> types = new HashSet<>();
        for (StandInServer.Request vote : votes) {
            types.add(vote.params.get("wet_type"));
        }
        // Compared as a set, wet_type 1 and 0 must both appear: the like and its undo.
        assertEquals(new HashSet<>(Arrays.asList("1", "0")), types);
    }

    @Test
    public void aCommentTheServerDidNotDeleteIsNotShownAsDeleted() throws Exception {
        server.answer(BBS_HOST, "/v5/TalkReview/getTalkReviewList",
                "{\"data\":{\"review_list\":[{\"uuid\":\"r1\",\"account_uuid\":\"1001\",\"nickname\":\"小明\",\"content\":\"好美\"}]}}");
        server.answerBody(BBS_HOST, "/v5/TalkReview/delTalkReview", "{\"response_status\":\"fail\",\"msg\":\"\",\"info\":{}}");
        TalKContentActivity detail = openContent();
        // The long click opens a popup; its delete button is found through the latest popup
        // window.
        waitForText(detail.findViewById(R.id.vpFrgContainer), "好美").performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnDel).performClick();
        // The delete answer has response_status fail, which the screen must report as a failed
        // delete.
        assertDeleteRefused(detail, "/v5/TalkReview/delTalkReview");
    }

    @Test
    public void aTalkTheServerDidNotDeleteStaysOpen() throws Exception {
        // This sign-in also passes 2002, the account_uuid of content u1, and the top-right menu
        // then offers its delete entry.
        loggedIn("t-1", "2002");
        server.answerBody(BBS_HOST, "/v5/TalkContent/delTalkContent", "{\"response_status\":\"fail\",\"msg\":\"\",\"info\":{}}");
        TalKContentActivity detail = openContent();
        waitForText(detail.getWindow().getDecorView(), "花开了");
        // The top-right handler is called directly with a null view, so it must not depend on the
        // view.
        detail.onClickedTopRightButtton(null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvMenuDel).performClick();
        assertDeleteRefused(detail, "/v5/TalkContent/delTalkContent");
        // A refused delete leaves the page open rather than finishing it.
        assertFalse(detail.isFinishing());
    }

    /** Opens content u1 as TalKContentActivity.start does for a content's uuid. */
    private static TalKContentActivity openContent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalKContentActivity.class);
        // start launches the given activity with this intent and returns it.
        return start(TalKContentActivity.class, intent.putExtra("intent_talk_content_uuid", "u1"));
    }

    /** Waits for the delete sent to {@code path}, whose refusal the screen must show as a failure. */
    private void assertDeleteRefused(TalKContentActivity detail, String path) throws Exception {
        server.waitForRequest(path);
        // Waits until any toast has appeared before checking it is the delete-failed string, so a
        // slow answer is not taken for a missing toast.
        waitUntil("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(detail.getString(R.string.delete_fail), ShadowToast.getTextOfLatestToast());
    }

    /** The row of the first content (小红's). */
    private static View firstRow(TalkContentListActivity list) throws Exception {
        // The row is the nearest ancestor of the author name that holds the comment button, which
        // the click and like lookups then search within.
        return parentHolding(waitForText(list.getWindow().getDecorView(), "小红"), R.id.frg_talk_content_list_item_comment_tv);
    }
}
