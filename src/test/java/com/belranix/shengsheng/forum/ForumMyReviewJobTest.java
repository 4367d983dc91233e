/*
 * Drives the path from the replies-to-me list to the review page for the tapped reply. setUp
 * registers server answers for the reply list, the post header, the review list and the notice
 * switch, then signs in. The test taps the reply's row and checks that the page shows the post
 * title and the reviews fetched around that reply's review id. It then turns on the post's notices
 * through a confirm popup. The notice text changes from cancelled to enabled only after the server
 * is asked with the post id and status 1.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belranix.shengsheng.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * A comment on my post, tapped in "replies to me", opens my review page: the post's
 * header and the reviews around mine, and the switch for this post's reply notices, which is sent
 * to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumMyReviewJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        // The one reply has is_push 0, which is why the page first shows notices as cancelled. Its
        // review_id r2 is the value the review list request must send as pos.
        server.answer(BBS_HOST, "/v4/Reply/getReplyListForMe",
                "{\"data\":[{\"id\":\"n1\",\"type\":\"1\",\"nickname\":\"小红\",\"content\":\"楼主说得对\","
                        + "\"post_id\":\"p1\",\"review_id\":\"r2\",\"is_push\":\"0\",\"post_type\":\"1\",\"post_cid\":\"3\","
                        + "\"create_time\":\"1700000000\"}]}");
        server.answer(BBS_HOST, "/v4/Post/getReviewPostInfo",
                "{\"data\":{\"id\":\"p1\",\"title\":\"今天吃什么\",\"cid\":\"3\",\"cname\":\"美食圈\"}}");
        server.answer(BBS_HOST, "/v4/Review/getReviewListInfo",
                "{\"data\":{\"next_remain_count\":\"0\",\"prev_remain_count\":\"0\",\"review_list\":["
                        + "{\"id\":\"r2\",\"nickname\":\"小红\",\"content\":\"楼主说得对\",\"floors\":\"2\",\"account_id\":\"2002\"}]}}");
        server.answer(I_HOST, "/v4/Info/setPushForum", "{}");
        loggedIn("t-1001");
    }

    @Test
    public void myReviewShowsThePostAndSwitchesItsNotices() throws Exception {
        ListView list = (ListView) openRepliesToMe().findViewById(R.id.listReplyMe);
        clickRow(list, waitForText(list, "楼主说得对"));
        ReplyMyForumActivity mine = startNext(ReplyMyForumActivity.class);

        View page = mine.findViewById(R.id.listviewReplyMyForum);
        waitForText(page, "今天吃什么");
        waitForText(page, "楼主说得对");
        // A pos equal to the reply's review id shows that the review list is fetched around that
        // review, not from the start.
        assertEquals("r2", server.requests("/v4/Review/getReviewListInfo").get(0).params.get("pos"));

        waitForText(page, "回复通知已取消");
        mine.findViewById(R.id.headMsgNotify).performClick();
        idle();
        // The confirm is a PopupWindow, not a Dialog, so it is found through the application's
        // shadow after idle() lets the header click show it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btnConfirm).performClick();
        // The request is waited for because it is sent when the confirm button is clicked, after
        // the click returns.
        StandInServer.Request sent = server.waitForRequest("/v4/Info/setPushForum");
        assertEquals("p1", sent.params.get("forum_id"));
        assertEquals("1", sent.params.get("status"));
        waitForText(page, "手机通知启用中");
    }
}
