package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.forum.ForumTestSupport.BBS_HOST;
import static com.belranix.shengsheng.forum.ForumTestSupport.answer;
import static com.belranix.shengsheng.forum.ForumTestSupport.idle;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitForText;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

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
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Job 2.9: a comment on my post, tapped in "replies to me", opens my review page: the post's
 * header and the reviews around mine, and the switch for this post's reply notices, which is sent
 * to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumMyReviewJobTest {
    static final String I_HOST = "i.cn.appservice.example";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        answer(data, BBS_HOST, "/v4/Reply/getReplyListForMe",
                "{\"data\":[{\"id\":\"n1\",\"type\":\"1\",\"nickname\":\"小红\",\"content\":\"楼主说得对\","
                        + "\"post_id\":\"p1\",\"review_id\":\"r2\",\"is_push\":\"0\",\"post_type\":\"1\",\"post_cid\":\"3\","
                        + "\"create_time\":\"1700000000\"}]}");
        answer(data, BBS_HOST, "/v4/Post/getReviewPostInfo",
                "{\"data\":{\"id\":\"p1\",\"title\":\"今天吃什么\",\"cid\":\"3\",\"cname\":\"美食圈\"}}");
        answer(data, BBS_HOST, "/v4/Review/getReviewListInfo",
                "{\"data\":{\"next_remain_count\":\"0\",\"prev_remain_count\":\"0\",\"review_list\":["
                        + "{\"id\":\"r2\",\"nickname\":\"小红\",\"content\":\"楼主说得对\",\"floors\":\"2\",\"account_id\":\"2002\"}]}}");
        answer(data, I_HOST, "/v4/Info/setPushForum", "{}");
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
    public void myReviewShowsThePostAndSwitchesItsNotices() throws Exception {
        AppPreferences.setNotifyJumpUrl("m=forum&a=replyme");
        // The router drops a route followed within 700 ms of an earlier test's.
        Thread.sleep(700);
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup().get();
        idle();
        ForumReplyMeListActivity replies = Robolectric.buildActivity(ForumReplyMeListActivity.class,
                shadowOf(nav).getNextStartedActivity()).setup().get();
        ListView list = (ListView) replies.findViewById(R.id.listReplyMe);
        View item = waitForText(list, "楼主说得对");
        View row = item;
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        list.performItemClick(row, list.getPositionForView(row), 0);
        idle();
        Intent next = shadowOf(replies).getNextStartedActivity();
        assertEquals(ReplyMyForumActivity.class.getName(), next.getComponent().getClassName());
        final ReplyMyForumActivity mine = Robolectric.buildActivity(ReplyMyForumActivity.class, next).setup().get();

        View page = mine.findViewById(R.id.listviewReplyMyForum);
        waitForText(page, "今天吃什么");
        waitForText(page, "楼主说得对");
        assertEquals("r2", server.requests("/v4/Review/getReviewListInfo").get(0).params.get("pos"));

        waitForText(page, "回复通知已取消");
        mine.findViewById(R.id.headMsgNotify).performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btnConfirm).performClick();
        waitUntil("the notice switch request", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.requests("/v4/Info/setPushForum").isEmpty();
            }
        });
        StandInServer.Request sent = server.requests("/v4/Info/setPushForum").get(0);
        assertEquals("p1", sent.params.get("forum_id"));
        assertEquals("1", sent.params.get("status"));
        waitForText(page, "手机通知启用中");
        mine.finish();
        replies.finish();
        nav.finish();
    }
}
