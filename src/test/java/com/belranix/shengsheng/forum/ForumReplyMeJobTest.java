/*
 * Answers one type-2 unread reply, signs in, and opens the replies-to-me list the way its
 * notification route does. The test waits for the replier's name and text, checks that the
 * empty-list hint is hidden, and checks that the first list request asked for page 1 with the
 * signed-in ticket.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;

import com.belranix.shengsheng.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * A "replies to me" notification (route m=forum&a=replyme) opens the list of replies to
 * the signed-in user's posts and reviews, from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumReplyMeJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Test
    public void replyMeNotificationListsRepliesToMe() throws Exception {
        server.answer(BBS_HOST, "/v4/Reply/getReplyListForMe",
                "{\"data\":[{\"id\":\"n1\",\"type\":\"2\",\"nickname\":\"小红\",\"content\":\"我也觉得是火锅\","
                        + "\"rel_content\":\"当然是火锅\",\"post_id\":\"p1\",\"review_id\":\"r1\",\"reply_id\":\"rp1\","
                        + "\"is_read\":\"0\",\"post_type\":\"1\",\"create_time\":\"1700000000\"}]}");
        loggedIn("t-1001");
        ForumReplyMeListActivity replies = openRepliesToMe();
        View list = replies.findViewById(R.id.listReplyMe);
        waitForText(list, "小红");
        waitForText(list, "我也觉得是火锅");
        // with replies, the empty list's 您暂时还没有回复哦~ does not show
        assertFalse(replies.findViewById(R.id.tvNothingText).isShown());

        // get(0) is the request made on opening the list, which must start at page 1.
        StandInServer.Request sent = server.requests("/v4/Reply/getReplyListForMe").get(0);
        assertEquals("1", sent.params.get("page"));
        assertEquals("t-1001", sent.params.get("ticket_id"));
    }
}
