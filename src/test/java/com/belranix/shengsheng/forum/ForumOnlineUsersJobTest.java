package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.forum.ForumTestSupport.BBS_HOST;
import static com.belranix.shengsheng.forum.ForumTestSupport.answer;
import static com.belranix.shengsheng.forum.ForumTestSupport.idle;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import standin.StandInServer;

/**
 * Job 2.6: the online row of a circle page opens the circle's online users, listed from the
 * server with what each is doing.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumOnlineUsersJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        answer(data, BBS_HOST, "/v4/Home/getHomeModuleInfoList",
                "{\"data\":[{\"module_type\":1,\"id\":\"m1\",\"module_name\":\"我的圈子\","
                        + "\"data_list\":[{\"id\":\"3\",\"category_name\":\"美食圈\",\"user_could_post\":\"1\"}]}]}");
        answer(data, BBS_HOST, "/v5/Circle/getCircleInfo",
                "{\"data\":{\"cate_info\":{\"id\":\"3\",\"category_name\":\"美食圈\",\"user_could_post\":\"1\"},"
                        + "\"tab_list\":[{\"type\":\"1\",\"tab_name\":\"最新\"}]}}");
        answer(data, BBS_HOST, "/v4/Account/getOnlineUser",
                "{\"data\":{\"online_count\":\"2\",\"show_time\":\"1700000000\",\"list\":["
                        + "{\"account_id\":\"2002\",\"account_name\":\"小红\",\"behavior\":\"刚刚看了帖子\",\"city\":\"\",\"time\":\"1700000000\"},"
                        + "{\"account_id\":\"2003\",\"account_name\":\"阿花\",\"behavior\":\"刚刚发了帖子\",\"city\":\"\",\"time\":\"1699999000\"}]}}");
        server = StandInServer.start(data);
        ForumTestSupport.initImages();
        ForumTestSupport.loggedIn("t-1001");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void circleOnlineRowListsItsOnlineUsers() throws Exception {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup().get();
        View home = nav.findViewById(R.id.listViewForumHome);
        View circleName = waitForText(home, "美食圈");
        ((GridView) home.findViewById(R.id.gridView)).performItemClick(circleName, 0, 0);
        idle();
        Intent next = shadowOf(nav).getNextStartedActivity();
        ForumListActivity circle = Robolectric.buildActivity(ForumListActivity.class, next).setup().get();
        waitForText(circle.findViewById(R.id.tvOnlineNum), "2");

        ForumOnlineBaseActivity online = ForumTestSupport.clickAndOpen(circle,
                circle.findViewById(R.id.rlOnlineList), ForumOnlineBaseActivity.class);
        View list = online.findViewById(R.id.recyOnlineList);
        waitForText(list, "小红");
        waitForText(list, "刚刚发了帖子");

        List<StandInServer.Request> sent = server.requests("/v4/Account/getOnlineUser");
        StandInServer.Request more = sent.get(sent.size() - 1);
        assertEquals("3", more.params.get("content_id"));
        assertEquals("circle", more.params.get("source"));
        assertEquals("more", more.params.get("type"));
        circle.finish();
        online.finish();
    }
}
