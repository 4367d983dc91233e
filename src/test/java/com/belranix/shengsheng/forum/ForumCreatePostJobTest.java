package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.forum.ForumTestSupport.BBS_HOST;
import static com.belranix.shengsheng.forum.ForumTestSupport.answer;
import static com.belranix.shengsheng.forum.ForumTestSupport.idle;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitForText;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
 * Job 2.13: from a circle page's "+" menu a signed-in user writes a post, which is sent to the
 * circle; a title under eight characters is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumCreatePostJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        String circle = "{\"id\":\"3\",\"category_name\":\"美食圈\",\"user_could_post\":\"1\"}";
        answer(data, BBS_HOST, "/v4/Home/getHomeModuleInfoList",
                "{\"data\":[{\"module_type\":1,\"id\":\"m1\",\"module_name\":\"我的圈子\",\"data_list\":[" + circle + "]}]}");
        answer(data, BBS_HOST, "/v5/Circle/getCircleInfo",
                "{\"data\":{\"cate_info\":" + circle + ",\"tab_list\":[{\"type\":\"1\",\"tab_name\":\"最新\"}]}}");
        answer(data, BBS_HOST, "/v4/Post/getPostByType", "{\"data\":{\"cate_info\":" + circle + ",\"data_list\":[]}}");
        answer(data, BBS_HOST, "/v4/Post/addUserPosts", "{\"data\":{\"id\":\"p100\"}}");
        answer(data, BBS_HOST, "/v4/Circle/circleTip", "{\"data\":[{\"cid\":\"3\",\"tip\":\"晒出你的美食\"}]}");
        server = StandInServer.start(data);
        ForumTestSupport.initImages();
        ForumTestSupport.loggedIn("t-1001");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private ForumCreateActivity openCreatePost() throws Exception {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup().get();
        View home = nav.findViewById(R.id.listViewForumHome);
        View circleName = waitForText(home, "美食圈");
        ((GridView) home.findViewById(R.id.gridView)).performItemClick(circleName, 0, 0);
        idle();
        final ForumListActivity circle = Robolectric.buildActivity(ForumListActivity.class,
                shadowOf(nav).getNextStartedActivity()).setup().get();
        waitUntil("the circle's post menu", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View menu = circle.findViewById(R.id.btnCreatePost);
                return menu != null && ((View) menu.getParent()).getVisibility() == View.VISIBLE
                        && !server.requests("/v5/Circle/getCircleInfo").isEmpty();
            }
        });
        return ForumTestSupport.clickAndOpen(circle, circle.findViewById(R.id.btnCreatePost), ForumCreateActivity.class);
    }

    @Test
    public void writtenPostIsSentToTheCircle() throws Exception {
        ForumCreateActivity create = openCreatePost();
        ((EditText) create.findViewById(R.id.title_et)).setText("周末去哪里吃火锅好呢");
        ((EditText) create.findViewById(R.id.content_et)).setText("求推荐");
        idle();
        create.findViewById(R.id.top_right_button).performClick();
        waitUntil("the post request", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.requests("/v4/Post/addUserPosts").isEmpty();
            }
        });
        StandInServer.Request sent = server.requests("/v4/Post/addUserPosts").get(0);
        assertEquals("周末去哪里吃火锅好呢", sent.params.get("title"));
        assertEquals("求推荐", sent.params.get("content"));
        assertEquals("3", sent.params.get("cid"));
        assertEquals("t-1001", sent.params.get("ticket_id"));
    }

    @Test
    public void shortTitleIsRefusedWithoutARequest() throws Exception {
        ForumCreateActivity create = openCreatePost();
        ((EditText) create.findViewById(R.id.title_et)).setText("火锅");
        ((EditText) create.findViewById(R.id.content_et)).setText("求推荐一家好吃的火锅店");
        idle();
        create.findViewById(R.id.top_right_button).performClick();
        Thread.sleep(300);
        idle();
        assertTrue(server.requests("/v4/Post/addUserPosts").isEmpty());
        assertTrue("the post button stays usable", create.findViewById(R.id.top_right_button).isClickable());
    }
}
