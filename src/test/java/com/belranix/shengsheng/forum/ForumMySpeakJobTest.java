/*
 * Exercises the my-posts screen reached from the my tab. open() taps the entry, waits for the
 * three answered posts, checks the pending post's status label, and checks that the list was
 * requested with the signed-in ticket. The first test turns on edit mode, chooses one post and
 * confirms the delete. It expects that post's id in the remove request, its row gone and a success
 * toast. It then switches to the reviews tab, which is filled by its own request. The second test
 * checks the guards: nothing chosen, a guide post, and a cancelled confirm.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.shengsheng.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * "my speak" on the "my" tab lists my posts; in edit mode a chosen post is deleted after
 * the user confirms; the other tab lists my reviews. Then the rules deleting rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumMySpeakJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        // Of the three posts, p2 has status 0 and is the one open() expects to read 审核中. p3
        // differs in post_type 2, and tapping its row is expected to give the guide-article toast.
        server.answer(BBS_HOST, "/v4/Post/getPostsListByUser",
                "{\"data\":[{\"id\":\"p1\",\"title\":\"我的减肥日记\",\"status\":\"1\",\"post_type\":\"1\",\"create_time\":\"2017-05-01 10:00:00\"},"
                        + "{\"id\":\"p2\",\"title\":\"周末去哪玩\",\"status\":\"0\",\"post_type\":\"1\",\"create_time\":\"2017-05-02 10:00:00\"},"
                        + "{\"id\":\"p3\",\"title\":\"好物推荐\",\"status\":\"1\",\"post_type\":\"2\",\"create_time\":\"2017-05-03 10:00:00\"}]}");
        server.answer(BBS_HOST, "/v4/Post/removePostByUser", "{\"data\":{}}");
        server.answer(BBS_HOST, "/v4/Review/getMyReviewList",
                "{\"data\":[{\"id\":\"v1\",\"type\":\"1\",\"nickname\":\"小明\",\"content\":\"我也想去\",\"rel_content\":\"周末去哪玩\","
                        + "\"post_id\":\"p9\",\"review_id\":\"r9\",\"post_cname\":\"旅行圈\",\"create_time\":\"1500000000\",\"is_read\":\"1\"}]}");
        loggedIn("t-1");
    }

    @Test
    public void aChosenPostIsDeletedAndMyReviewsAreListed() throws Exception {
        ForumMySpeakActivity speak = open();
        ListView posts = (ListView) speak.findViewById(R.id.mycreate_listview);
        TextView edit = (TextView) speak.findViewById(R.id.top_right_button);
        assertEquals("编辑", edit.getText().toString());

        // Edit mode is switched on before any row is chosen or btnDelete is pressed, in both
        // tests.
        edit.performClick();
        assertEquals("取消", edit.getText().toString());
        clickRow(posts, findTextContaining(posts, "周末去哪玩"));
        speak.findViewById(R.id.btnDelete).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认删除？", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        confirm.findViewById(R.id.positiveButton).performClick();
        StandInServer.Request sent = server.waitForRequest("/v4/Post/removePostByUser");
        // fids carries the chosen post ids; with only p2 chosen, it is just p2.
        assertEquals("p2", sent.params.get("fids"));
        assertEquals("t-1", sent.params.get("ticket_id"));
        // The row goes only after the server answers, so this polls instead of checking once. The
        // next line confirms that the unchosen post survives.
        waitUntil("the post gone", () -> findTextContaining(posts, "周末去哪玩") == null);
        assertNotNull(findTextContaining(posts, "我的减肥日记"));
        assertEquals("删除成功了呢~", latestToast());

        speak.findViewById(R.id.tabMyReview).performClick();
        idle();
        waitForText(speak.findViewById(R.id.listReviewMe), "我也想去");
        assertEquals("t-1", server.requests("/v4/Review/getMyReviewList").get(0).params.get("ticket_id"));
        // After the switch to the reviews tab, the top-right button that read 编辑 or 取消 is left
        // with no text.
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void deletingNeedsAChoiceAndAConfirmAndSparesGuidePosts() throws Exception {
        ForumMySpeakActivity speak = open();
        ListView posts = (ListView) speak.findViewById(R.id.mycreate_listview);
        speak.findViewById(R.id.top_right_button).performClick();

        // nothing chosen: told so, and no dialog
        speak.findViewById(R.id.btnDelete).performClick();
        idle();
        assertEquals("请选择帖子", latestToast());
        // A null latest dialog proves the delete button only raised a toast. The check works
        // because no dialog has been opened earlier in this test.
        assertNull(ShadowDialog.getLatestDialog());

        // a guide article can't be chosen
        clickRow(posts, findTextContaining(posts, "好物推荐"));
        // The guide row is refused when it is tapped, with its own toast, before any delete is
        // tried.
        assertEquals("导购文章无法删除，请联系小编处理。", latestToast());

        // chosen, then the confirm dialog cancelled: nothing is sent and the post stays
        clickRow(posts, findTextContaining(posts, "我的减肥日记"));
        speak.findViewById(R.id.btnDelete).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.negativeButton).performClick();
        idle();
        // The negative button must close the dialog itself; only then is it checked that nothing
        // was sent.
        assertTrue(!confirm.isShowing());
        // The pause and the second idle give any late background send time to reach the server
        // before the test asserts that none arrived.
        Thread.sleep(300);
        idle();
        assertTrue(server.requests("/v4/Post/removePostByUser").isEmpty());
        assertNotNull(findTextContaining(posts, "我的减肥日记"));
    }

    /** The "my" tab, then its "my speak" entry, with my posts shown. */
    private ForumMySpeakActivity open() throws Exception {
        // Waiting for a post title ensures the list request has been answered before its first
        // recorded request is read for the ticket.
        ForumMySpeakActivity speak = clickAndOpen(openMyTab().findViewById(R.id.lilayoutMySpeak), ForumMySpeakActivity.class);
        waitForText(speak.findViewById(R.id.mycreate_listview), "周末去哪玩");
        // waitForText returns the matching view, so the cast reads the label back from the row of
        // the status-0 post.
        assertEquals("审核中", ((TextView) waitForText(speak.findViewById(R.id.mycreate_listview), "审核中")).getText().toString());
        assertEquals("t-1", server.requests("/v4/Post/getPostsListByUser").get(0).params.get("ticket_id"));
        return speak;
    }
}
