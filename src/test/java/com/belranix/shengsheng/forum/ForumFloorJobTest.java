/*
 * Walks from a post's detail page to one review's reply floor and sends a reply there. setUp
 * answers the post, its single review r1, the review's info and reply list, and the addReply call,
 * then signs a user in and sets the forum guide preference. The test scrolls the post list until
 * the review row appears and opens the floor. It checks the reply row and its long-press menu,
 * then types and sends a reply whose parameters link it to post p1 and review r1.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;

import android.widget.ListView;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.utils.AppPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * A review on a post opens its reply floor, where a signed-in user's reply to the review
 * is sent to the server; a reply row offers 举报 only in its long-press menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumFloorJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        answerPost(server, "1", "2002", "火锅还是烧烤");
        // One review, r1, with the text the test scrolls for; reviews_count 1 and
        // review_remain_count 0 mean there are no more to load.
        server.answer(BBS_HOST, "/v4/Review/getReviewsWithReply",
                "{\"data\":{\"reviews_count\":\"1\",\"review_remain_count\":\"0\","
                        + "\"review_list\":[{\"id\":\"r1\",\"nickname\":\"小红\",\"content\":\"当然是火锅\",\"floors\":\"2\",\"account_id\":\"2002\"}]}}");
        server.answer(BBS_HOST, "/v4/Reply/addReply", "{\"data\":{\"id\":\"rp1\"}}");
        server.answer(BBS_HOST, "/v4/Review/getReviewInfo", "{\"data\":{\"id\":\"r1\",\"nickname\":\"小红\",\"content\":\"当然是火锅\"}}");
        server.answer(BBS_HOST, "/v4/Reply/getReplyList", "{\"data\":{\"reply_list\":[{\"id\":\"rp0\",\"nickname\":\"小兰\",\"content\":\"我也是\"}]}}");
        loggedIn("t-1001");
        // Sets the new-user forum guide preference before any screen opens.
        AppPreferences.setNewUserForumGuide(true);
    }

    @Test
    public void replyOnAReviewFloorIsSent() throws Exception {
        ForumReviewActivity review = openPost("今天吃什么");
        ListView list = (ListView) review.findViewById(R.id.lsitview_forum_review);
        waitUntil("the post's reviews", () -> {
            // The reviews come below the post body, so the list is scrolled to its end.
            list.setSelection(list.getCount() - 1);
            // findTextContaining matches a substring, so the review row is found even if its text
            // holds more than the content.
            return findTextContaining(list, "当然是火锅") != null;
        });
        // Tapping the review row is what starts the floor activity that startNext picks up.
        clickRow(list, findTextContaining(list, "当然是火锅"));
        ForumFloorActivity floor = startNext(ForumFloorActivity.class);

        // A reply row shows its text only; 举报 comes in the menu its long press opens.
        ListView replies = (ListView) floor.findViewById(R.id.listviewFloor);
        waitUntil("the floor's reply", () -> {
            replies.setSelection(replies.getCount() - 1);
            // A reply row joins the nickname and the content with " : ", and this exact text is
            // matched.
            return findText(replies, "小兰 : 我也是") != null;
        });
        TextView reply = findText(replies, "小兰 : 我也是");
        // texts lists every text in the row, so a one-item list proves no 举报 label sits beside the
        // reply.
        assertEquals(java.util.Arrays.asList("小兰 : 我也是"), texts(rowOf(replies, reply)));
        reply.performLongClick();
        // The report button lives in the popup the long press opens, not in the activity's views,
        // so the search covers all windows.
        assertNotNull(shownInWindows(R.id.btnInform));

        type(floor, R.id.etSendMsg, "同意");
        floor.findViewById(R.id.btnSendMsg).performClick();
        StandInServer.Request sent = server.waitForRequest("/v4/Reply/addReply");
        assertEquals("同意", sent.params.get("content"));
        // post_id p1 is the post answerPost set up, and review_id r1 is the tapped review.
        assertEquals("p1", sent.params.get("post_id"));
        assertEquals("r1", sent.params.get("review_id"));
    }
}
