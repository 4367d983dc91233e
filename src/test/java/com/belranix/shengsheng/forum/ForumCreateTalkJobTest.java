/*
 * Drives the talk-topic posting flow end to end under Robolectric. setUp makes the server answer
 * the topic's info, its empty content list and the post call, signs a user in and grants the talk
 * privilege. Each test opens the topic list and taps its post button to reach
 * ForumCreateTalkActivity, then checks the writing page, the request parameters and how the page
 * ends. The second test changes the post answer and the privilege before opening anything, so
 * those calls must come first.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.PermissionSettings;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * A talk topic's "post" button opens the writing page under the topic's name and hint;
 * the text written there is sent into the topic, and the page closes with the success told. Then
 * the gates: no post without the talk privilege, and a refusal from the server is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumCreateTalkJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        // The topic info supplies what the writing page must show: talk_name becomes the page
        // title and tip becomes the input's hint. talk_id t9 is the id the post must carry.
        server.answer(BBS_HOST, "/v5/Talk/getTalkInfo",
                "{\"data\":{\"talk_id\":\"t9\",\"talk_name\":\"春天\",\"talk_description\":\"说说春天\","
                        + "\"talk_content_send_img\":\"2\",\"tip\":\"你眼中的春天\"}}");
        // The content list answers with no entries, so the topic page opens with nothing listed.
        server.answer(BBS_HOST, "/v5/TalkContent/getTalkContentList", "{\"data\":[]}");
        // An empty data object is the success answer for a post; the second test gives the same
        // call a refusal instead.
        server.answer(BBS_HOST, "/v5/TalkContent/addTalkContent", "{\"data\":{}}");
        // The ticket passed here comes back as ticket_id in the post request, as the first test
        // asserts.
        loggedIn("t-1");
        // what the account's privileges answer gives a user allowed to post into talks
        PermissionSettings.getInstance().setTalkContent(true);
    }

    @Test
    public void aTextPostGoesIntoTheTopic() throws Exception {
        ForumCreateTalkActivity create = openWriting(openTopic());
        assertEquals("春天", ((TextView) create.findViewById(R.id.module_title_text_view)).getText().toString());
        EditText content = (EditText) create.findViewById(R.id.etContent);
        assertEquals("你眼中的春天", content.getHint().toString());
        View submit = create.findViewById(R.id.top_right_button);
        // Submit starts disabled and becomes enabled only once the input holds text.
        assertFalse("nothing written yet", submit.isEnabled());

        content.setText("桃花开了");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The page closes only after the post is answered, so the test polls for finishing instead
        // of asserting right after the click.
        waitUntil("the post sent and the page closed", () -> create.isFinishing());
        // Only the first recorded request is read; its params tie the post to topic t9, the typed
        // text and the signed-in ticket.
        Map<String, String> sent = server.requests("/v5/TalkContent/addTalkContent").get(0).params;
        assertEquals("t9", sent.get("talk_id"));
        assertEquals("桃花开了", sent.get("content"));
        assertEquals("t-1", sent.get("ticket_id"));
        // RESULT_OK is what the topic page gets back when the post succeeds.
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        assertEquals("发布成功！", latestToast());
    }

    @Test
    public void noPostWithoutThePrivilegeAndARefusalIsShown() throws Exception {
        // The post call now answers with a refusal whose msg is the text the refusal dialog must
        // show.
        server.answerBody(BBS_HOST, "/v5/TalkContent/addTalkContent",
                "{\"response_status\":\"account_forum_speechless\",\"msg\":\"你已被禁言\",\"info\":{}}");
        // With the privilege off, the post button must not open the writing page and must show a
        // toast instead: a string resource followed by a fixed hint.
        PermissionSettings.getInstance().setTalkContent(false);
        TalkContentListActivity list = openTopic();
        list.findViewById(R.id.act_talk_content_create_btn).performClick();
        idle();
        // A null next-started activity proves the writing page was never started.
        assertNull("the writing page opened", shadowOf(list).getNextStartedActivity());
        assertEquals(list.getString(R.string.forum_low_level_text) + "\n还不能发布内容,先去练练级吧~",
                ShadowToast.getTextOfLatestToast());

        // Turning the privilege back on lets the same list open the writing page for the refusal
        // half of the test.
        PermissionSettings.getInstance().setTalkContent(true);
        ForumCreateTalkActivity create = openWriting(list);
        ((EditText) create.findViewById(R.id.etContent)).setText("桃花开了");
        View submit = create.findViewById(R.id.top_right_button);
        submit.performClick();
        // the dialog with the server's reason, not the progress dialog shown while the post is sent
        Dialog refusal = waitForDialog("你已被禁言");
        // After the refusal the submit button becomes clickable again.
        waitUntil("the submit button usable again", () -> submit.isClickable());
        assertEquals("你已被禁言", ((TextView) refusal.findViewById(R.id.title)).getText().toString());
        // The page stays open while the refusal dialog is up and closes only once its negative
        // button is pressed.
        assertFalse(create.isFinishing());
        refusal.findViewById(R.id.negativeButton).performClick();
        idle();
        assertTrue("the page closes after the refusal is read", create.isFinishing());
        // Exactly one post request shows the refusal was not retried.
        assertEquals(1, server.requests("/v5/TalkContent/addTalkContent").size());
    }

    /** The topic's "post" button and the writing page it opens. */
    private ForumCreateTalkActivity openWriting(TalkContentListActivity list) {
        return clickAndOpen(list.findViewById(R.id.act_talk_content_create_btn), ForumCreateTalkActivity.class);
    }
}
