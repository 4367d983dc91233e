package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.forum.ForumTestSupport.BBS_HOST;
import static com.belranix.shengsheng.forum.ForumTestSupport.answer;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitForText;
import static com.belranix.shengsheng.forum.ForumTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

import standin.StandInServer;

/**
 * Job 2.17: "附近人说" on the forum home opens the nearby posts. Here the location service finds no
 * fix: the user is told so, the location button reads 失败, and the posts are still loaded, sent
 * with no city or coordinates. With location services off, the user is asked to turn them on.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumNearPostJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private ActivityController<NavigationActivity> navController;
    private ActivityController<ForumNearPostActivity> nearController;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        answer(data, BBS_HOST, "/v4/Post/getNearPostList",
                "{\"data\":{\"list\":[{\"id\":\"p8\",\"title\":\"楼下新开了面馆\",\"cid\":\"3\",\"category_name\":\"美食圈\","
                        + "\"nickname\":\"小红\",\"city\":\"杭州\",\"is_same_city\":\"0\",\"create_time\":\"1500000000\"}]}}");
        server = StandInServer.start(data);
        ForumTestSupport.initImages();
        ForumTestSupport.loggedIn("t-1");
    }

    @After
    public void tearDown() {
        if (nearController != null) {
            nearController.pause().stop().destroy();
        }
        if (navController != null) {
            navController.pause().stop().destroy();
        }
        ForumTestSupport.guest();
        StandInServer.stop();
    }

    @Test
    public void withNoFixTheUserIsToldAndThePostsStillLoad() throws Exception {
        navController = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup();
        NavigationActivity nav = navController.get();
        TextView entry = waitForText(nav.findViewById(android.R.id.content), "附近人说");
        View item = entry;
        while (item.getTag() == null) {
            item = (View) item.getParent();
        }
        // links opened within 0.7 s of the last one (maybe an earlier test's) are dropped
        Thread.sleep(800);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        item.performClick();
        ForumTestSupport.idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ForumNearPostActivity.class.getName(), next.getComponent().getClassName());

        nearController = Robolectric.buildActivity(ForumNearPostActivity.class, next).setup();
        ForumNearPostActivity near = nearController.get();
        waitForText(near.findViewById(R.id.listview), "楼下新开了面馆");
        assertEquals("定位失败，error=62", ForumTestSupport.latestToastText());
        assertEquals("失败", ((TextView) near.findViewById(R.id.top_right_button)).getText().toString());
        Map<String, String> sent = server.requests("/v4/Post/getNearPostList").get(0).params;
        assertEquals("", sent.get("city"));
        assertEquals("", sent.get("latitude"));
        assertEquals("1", sent.get("page"));
        assertEquals("t-1", sent.get("ticket_id"));
    }

    @Test
    public void withLocationOffTheUserIsAskedToTurnItOnAndThePostsStillLoad() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // as the route m=forum&a=localpost opens it
        nearController = Robolectric.buildActivity(ForumNearPostActivity.class,
                new Intent(app, ForumNearPostActivity.class)).setup();
        ForumNearPostActivity near = nearController.get();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertNotNull(findText(ask.getWindow().getDecorView(), "无法获取你的位置信息"));
        assertEquals("启用", ((TextView) near.findViewById(R.id.top_right_button)).getText().toString());
        waitForText(near.findViewById(R.id.listview), "楼下新开了面馆");
        assertFalse("no city is known yet", server.requests("/v4/Post/getNearPostList").get(0).params.containsKey("city"));

        // "开启定位" leads to the system's location settings, and so does the top button later
        TextView turnOn = (TextView) ask.findViewById(R.id.positiveButton);
        assertEquals("开启定位", turnOn.getText().toString());
        turnOn.performClick();
        ForumTestSupport.idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(near).getNextStartedActivity().getAction());
        near.findViewById(R.id.top_right_button).performClick();
        ForumTestSupport.idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(near).getNextStartedActivity().getAction());
    }
}
