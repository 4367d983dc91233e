package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.forum.ForumTestSupport.BBS_HOST;
import static com.belranix.shengsheng.forum.ForumTestSupport.answer;
import static com.belranix.shengsheng.forum.ForumTestSupport.idle;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.StandInServer;

/**
 * Job 2.12: a "replies to me" notification (route m=forum&a=replyme) opens the list of replies to
 * the signed-in user's posts and reviews, from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumReplyMeJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        answer(data, BBS_HOST, "/v4/Reply/getReplyListForMe",
                "{\"data\":[{\"id\":\"n1\",\"type\":\"2\",\"nickname\":\"小红\",\"content\":\"我也觉得是火锅\","
                        + "\"rel_content\":\"当然是火锅\",\"post_id\":\"p1\",\"review_id\":\"r1\",\"reply_id\":\"rp1\","
                        + "\"is_read\":\"0\",\"post_type\":\"1\",\"create_time\":\"1700000000\"}]}");
        server = StandInServer.start(data);
        ForumTestSupport.initImages();
        ForumTestSupport.loggedIn("t-1001");
        // The reply-me route opens only for AccountManager.isLoggedIn(), which also asks for the host flag.
        com.belranix.shengsheng.app.AccountPrefs.getInstance().setHost(true);
    }

    @After
    public void tearDown() {
        com.belranix.shengsheng.app.AccountPrefs.getInstance().setHost(false);
        StandInServer.stop();
    }

    @Test
    public void replyMeNotificationListsRepliesToMe() throws Exception {
        AppPreferences.setNotifyJumpUrl("m=forum&a=replyme");
        // The router drops a route followed within 700 ms of an earlier test's.
        Thread.sleep(700);
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup().get();
        idle();
        Intent next = shadowOf(nav).getNextStartedActivity();
        assertEquals(ForumReplyMeListActivity.class.getName(), next.getComponent().getClassName());
        ForumReplyMeListActivity replies = Robolectric.buildActivity(ForumReplyMeListActivity.class, next).setup().get();

        View list = replies.findViewById(R.id.listReplyMe);
        waitForText(list, "小红");
        waitForText(list, "我也觉得是火锅");

        StandInServer.Request sent = server.requests("/v4/Reply/getReplyListForMe").get(0);
        assertEquals("1", sent.params.get("page"));
        assertEquals("t-1001", sent.params.get("ticket_id"));
        replies.finish();
        nav.finish();
    }
}
