package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.forum.ForumTestSupport.BBS_HOST;
import static com.belranix.shengsheng.forum.ForumTestSupport.answer;
import static com.belranix.shengsheng.forum.ForumTestSupport.idle;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitForText;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Job 2.3: a followed circle on the forum home opens the circle page, which lists the circle's
 * posts from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumCircleJobTest {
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
        answer(data, BBS_HOST, "/v4/Post/getPostByType",
                "{\"data\":{\"cate_info\":{\"id\":\"3\",\"category_name\":\"美食圈\"},"
                        + "\"data_list\":[{\"id\":\"p7\",\"title\":\"自制凉皮教程\",\"cid\":\"3\",\"cname\":\"美食圈\",\"review_count\":\"8\"}]}}");
        server = StandInServer.start(data);
        ForumTestSupport.initImages();
        ForumTestSupport.loggedIn("t-1001");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void followedCircleOpensItsPostList() throws Exception {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup().get();
        View home = nav.findViewById(R.id.listViewForumHome);
        View circleName = waitForText(home, "美食圈");
        final GridView grid = (GridView) home.findViewById(R.id.gridView);
        assertNotNull(grid);

        grid.performItemClick(circleName, 0, 0);
        idle();
        Intent next = shadowOf(nav).getNextStartedActivity();
        assertEquals(ForumListActivity.class.getName(), next.getComponent().getClassName());
        ForumListActivity circle = Robolectric.buildActivity(ForumListActivity.class, next).setup().get();

        waitForText(circle.findViewById(android.R.id.content), "自制凉皮教程");
        assertEquals("3", server.requests("/v4/Post/getPostByType").get(0).params.get("cid"));
    }
}
