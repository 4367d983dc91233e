/*
 * Exercises the forum post screen, ForumReviewActivity: the post body, sending replies, the reply
 * bar, the sort and poster-only filters, favorites and floor numbers. setUp queues the post and an
 * add-reply answer, signs in and grants reply permission, so every test starts signed in on the
 * same post. The post id p1 and circle id 3 the tests expect are not passed to answerPost, so they
 * come from the support helpers. Tests wait for the first reply request and call settleRequests
 * before acting, and they queue a new getReviewsWithReply answer before each sort or filter tap,
 * since each tap sends that request again. layout and tapAt go through real layout, so taps land
 * where the views are drawn.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.PermissionSettings;
import com.belranix.shengsheng.app.TestXjbApplication;
import com.belranix.shengsheng.utils.AppPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import standin.StandInServer;

/**
 * A post reached from the forum home shows its body modules, and a signed-in user's reply
 * is sent to the server; a second reply goes to the same post. 默认 after 最新 gives the replies'
 * first order back.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumPostDetailJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        // The last argument is the post body text that the tests wait for on screen and count in
        // the list.
        answerPost(server, "5", "2002", "火锅还是烧烤，大家投个票");
        // The add answer carries only an id and a nickname, so reply text shown afterwards must
        // come from what was typed.
        server.answer(BBS_HOST, "/v4/Review/addForumReview", "{\"data\":{\"id\":\"r9\",\"nickname\":\"小明\"}}");
        loggedIn("t-1001");
        // what the account's privileges answer gives a user whose replies show at once
        PermissionSettings.getInstance().setReviewPermission("1");
    }

    @Test
    public void postShowsItsBodyAndSendsAReply() throws Exception {
        ForumReviewActivity review = openPost("今天吃什么");
        waitForText(review.findViewById(android.R.id.content), "火锅还是烧烤，大家投个票");
        // the replies shown so far come first (a reply sent before they come is cleared with them)
        server.waitForRequest("/v4/Review/getReviewsWithReply");
        TestXjbApplication.settleRequests();

        // type fills the reply field by its id; the send click that follows reads that text.
        type(review, R.id.etSendMsg, "我选火锅");
        review.findViewById(R.id.btnSendMsg).performClick();
        StandInServer.Request sent = server.waitForRequest("/v4/Review/addForumReview");
        assertEquals("我选火锅", sent.params.get("content"));
        assertEquals("p1", sent.params.get("post_id"));
        // ticket_id t-1001 is the one loggedIn set in setUp.
        assertEquals("t-1001", sent.params.get("ticket_id"));

        // a second reply in the same visit goes to the same post, and each shows its own text
        TextView input = (TextView) review.findViewById(R.id.etSendMsg);
        // The field empties once the first reply's answer is handled, so waiting on it puts the
        // second send after the first.
        waitUntil("the first reply answered", () -> input.getText().length() == 0);
        type(review, R.id.etSendMsg, "再来烧烤");
        review.findViewById(R.id.btnSendMsg).performClick();
        waitUntil("the second reply answered", () -> input.getText().length() == 0);
        // last reads the most recent add request, the second one; like the first it must name post
        // p1, and also circle 3.
        sent = server.last("/v4/Review/addForumReview");
        assertEquals("p1", sent.params.get("post_id"));
        assertEquals("3", sent.params.get("cid"));
        View list = review.findViewById(R.id.lsitview_forum_review);
        // List rows exist only after layout, so the lookups below would miss both replies without
        // it.
        layout(review);
        assertNotNull(findText(list, "我选火锅"));
        assertNotNull(findText(list, "再来烧烤"));
    }

    @Test
    public void replyBarOpensAtTheBottomAndSends() throws Exception {
        AppPreferences.setNewUserForumGuide(true);
        server.answer(BBS_HOST, "/v4/Review/getReviewsWithReply", "{\"data\":{\"reviews_count\":\"5\",\"review_list\":[]}}");
        ForumReviewActivity review = openPost("今天吃什么");
        server.waitForRequest("/v4/Review/getReviewsWithReply");
        TestXjbApplication.settleRequests();
        layout(review);
        tapAt(findText(root(review), "你有什么想说的"));
        layout(review);
        View bar = review.findViewById(R.id.inputMethodLayout);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // at[1] is the bar's top in window coordinates; top plus height within the root's height
        // means the bottom edge is on screen, e.g. a top of 700 and a height of 100 need a root at
        // least 800 tall.
        assertTrue("the reply bar lies on the screen", bar.getHeight() > 0 && at[1] + bar.getHeight() <= root(review).getHeight());

        type(review, R.id.etSendMsg, "我选火锅");
        layout(review);
        // tapAt sends a touch at the button's drawn spot rather than calling performClick, so the
        // button must be laid out where a finger could reach it.
        tapAt(review.findViewById(R.id.btnSendMsg));
        assertEquals("我选火锅", server.waitForRequest("/v4/Review/addForumReview").params.get("content"));
    }

    @Test
    public void defaultSortAfterNewestLoadsTheRepliesInTheirOrder() throws Exception {
        // First order: r1 then r2.
        answerReplies("r1", "先说火锅", "r2", "再说烧烤");
        ForumReviewActivity review = openPost("今天吃什么");
        ListView list = (ListView) review.findViewById(R.id.lsitview_forum_review);
        server.waitForRequest("/v4/Review/getReviewsWithReply");
        TestXjbApplication.settleRequests();
        layout(review);
        // The newest answer reverses the pair and is queued before the tap so the next request
        // receives it.
        answerReplies("r2", "再说烧烤", "r1", "先说火锅");
        tapAt(findText(list, "最新"));
        // Counting requests confirms the tap made a new load: one from opening plus this one makes
        // two.
        waitUntil("the newest replies", () -> server.requests("/v4/Review/getReviewsWithReply").size() == 2);
        TestXjbApplication.settleRequests();
        layout(review);

        // The default answer restores r1 first; the third request must send sort asc.
        answerReplies("r1", "先说火锅", "r2", "再说烧烤");
        tapAt(findText(list, "默认"));
        waitUntil("the replies in their order", () -> server.requests("/v4/Review/getReviewsWithReply").size() == 3);
        assertEquals("asc", server.last("/v4/Review/getReviewsWithReply").params.get("sort"));
        TestXjbApplication.settleRequests();
        layout(review);
        List<String> shown = texts(list);
        // contains guards the order check, since indexOf gives -1 for a missing text and -1 would
        // pass the less-than test.
        assertTrue(shown.toString(), shown.contains("先说火锅") && shown.indexOf("先说火锅") < shown.indexOf("再说烧烤"));

        // 只看楼主 then shows the post's blocks once
        tapAt(findText(list, "只看楼主"));
        // The filter is confirmed by is_poster 1 on the latest request rather than by a request
        // count.
        waitUntil("the poster's replies", () -> "1".equals(server.last("/v4/Review/getReviewsWithReply").params.get("is_poster")));
        TestXjbApplication.settleRequests();
        layout(review);
        shown = texts(list);
        // A frequency of exactly 1 fails both when the post block is missing and when it is shown
        // twice; the same holds for the filter label.
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "火锅还是烧烤，大家投个票"));
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "只看楼主"));
    }

    @Test
    public void favoritedPostShowsItsStarWhenOpenedAgain() throws Exception {
        ForumReviewActivity review = openPost("今天吃什么");
        TestXjbApplication.settleRequests();
        review.findViewById(R.id.tvFavorite).performClick();
        // operation add confirms the click favorited the post rather than removing it.
        assertEquals("add", server.waitForRequest("/v4/Account/favoritePosts").params.get("operation"));
        TestXjbApplication.settleRequests();

        // the check on the server can't be read this time, so the saved favorite stands
        server.answerBody(BBS_HOST, "/v4/Account/isFavorite", "");
        // The post is opened a second time in the same test; the star must come from what the
        // first visit saved.
        review = openPost("今天吃什么");
        // Two isFavorite requests, one per opening, show the second check has been sent before the
        // star is read.
        waitUntil("the favorite check", () -> server.requests("/v4/Account/isFavorite").size() == 2);
        TestXjbApplication.settleRequests();
        assertTrue(review.findViewById(R.id.tvFavorite).isSelected());
    }

    @Test
    public void aReplyAfterTheLastLoadedFloorTakesTheNextFloor() throws Exception {
        // Floors 1 and 2 are loaded and review_remain_count is 0, so nothing further is loaded and
        // the next reply follows floor 2.
        server.answer(BBS_HOST, "/v4/Review/getReviewsWithReply", "{\"data\":{\"reviews_count\":\"2\",\"review_remain_count\":\"0\",\"review_list\":["
                + "{\"id\":\"r1\",\"nickname\":\"小红\",\"content\":\"先说火锅\",\"floors\":\"1\"},"
                + "{\"id\":\"r2\",\"nickname\":\"小兰\",\"content\":\"再说烧烤\",\"floors\":\"2\"}]}}");
        ForumReviewActivity review = openPost("今天吃什么");
        server.waitForRequest("/v4/Review/getReviewsWithReply");
        TestXjbApplication.settleRequests();
        type(review, R.id.etSendMsg, "我选火锅");
        review.findViewById(R.id.btnSendMsg).performClick();
        TextView input = (TextView) review.findViewById(R.id.etSendMsg);
        waitUntil("the reply answered", () -> input.getText().length() == 0);
        layout(review);
        // 3楼 is found only if the new reply is numbered one past the last loaded floor, 2 + 1.
        assertNotNull(findText(review.findViewById(R.id.lsitview_forum_review), "3楼"));
    }

    /** The post's replies, in the order the server gives them: two (id, text) pairs. */
    private void answerReplies(String id1, String text1, String id2, String text2) throws Exception {
        // The replies carry no floors; reviews_count 2 and review_remain_count 0 keep the answer
        // to this one page.
        server.answer(BBS_HOST, "/v4/Review/getReviewsWithReply", "{\"data\":{\"reviews_count\":\"2\",\"review_remain_count\":\"0\",\"review_list\":["
                + "{\"id\":\"" + id1 + "\",\"nickname\":\"小红\",\"content\":\"" + text1 + "\"},"
                + "{\"id\":\"" + id2 + "\",\"nickname\":\"小兰\",\"content\":\"" + text2 + "\"}]}}");
    }
}
