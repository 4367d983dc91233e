/*
 * Covers the nearby-posts screen in two location states. With no fix, the screen is opened from
 * the forum home entry. The test expects an error toast, the top button reading 失败, and a list
 * request with empty city and latitude, page 1 and the signed-in ticket. With the GPS and network
 * providers both disabled, the screen is started directly. It shows a dialog asking to turn
 * location on, labels the top button 启用, and still requests posts, with no city key at all. Both
 * the dialog's button and the top button then open the system location settings.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.belranix.shengsheng.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * "附近人说" on the forum home opens the nearby posts. Here the location service finds no
 * fix: the user is told so, the location button reads 失败, and the posts are still loaded, sent
 * with no city or coordinates. With location services off, the user is asked to turn them on.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumNearPostJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        // One nearby post answers every request, so both tests can wait on its title whatever
        // location values are sent.
        server.answer(BBS_HOST, "/v4/Post/getNearPostList",
                "{\"data\":{\"list\":[{\"id\":\"p8\",\"title\":\"楼下新开了面馆\",\"cid\":\"3\",\"category_name\":\"美食圈\","
                        + "\"nickname\":\"小红\",\"city\":\"杭州\",\"is_same_city\":\"0\",\"create_time\":\"1500000000\"}]}}");
        loggedIn("t-1");
    }

    @Test
    public void withNoFixTheUserIsToldAndThePostsStillLoad() throws Exception {
        View item = waitForText(openMain().findViewById(android.R.id.content), "附近人说");
        // The entry's text view carries no tag, so the walk goes up to the first tagged ancestor,
        // which takes the click. The loop ends only if such an ancestor exists.
        while (item.getTag() == null) {
            item = (View) item.getParent();
        }
        ForumNearPostActivity near = clickAndOpen(item, ForumNearPostActivity.class);
        waitForText(near.findViewById(R.id.listview), "楼下新开了面馆");
        assertEquals("定位失败，error=62", latestToast());
        assertEquals("失败", ((TextView) near.findViewById(R.id.top_right_button)).getText().toString());
        Map<String, String> sent = server.requests("/v4/Post/getNearPostList").get(0).params;
        // A failed fix still sends the city and latitude keys, as empty strings. When location is
        // off, city is left out entirely.
        assertEquals("", sent.get("city"));
        assertEquals("", sent.get("latitude"));
        assertEquals("1", sent.get("page"));
        assertEquals("t-1", sent.get("ticket_id"));
    }

    @Test
    public void withLocationOffTheUserIsAskedToTurnItOnAndThePostsStillLoad() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are turned off before the screen starts, so its first check already finds
        // location unavailable.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // as the route m=forum&a=localpost opens it
        ForumNearPostActivity near = start(ForumNearPostActivity.class, new Intent(app, ForumNearPostActivity.class));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertNotNull(findTextContaining(ask.getWindow().getDecorView(), "无法获取你的位置信息"));
        assertEquals("启用", ((TextView) near.findViewById(R.id.top_right_button)).getText().toString());
        waitForText(near.findViewById(R.id.listview), "楼下新开了面馆");
        assertFalse("no city is known yet", server.requests("/v4/Post/getNearPostList").get(0).params.containsKey("city"));

        // "开启定位" leads to the system's location settings, and so does the top button later
        TextView turnOn = (TextView) ask.findViewById(R.id.positiveButton);
        assertEquals("开启定位", turnOn.getText().toString());
        turnOn.performClick();
        idle();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // start caused by the top button.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(near).getNextStartedActivity().getAction());
        near.findViewById(R.id.top_right_button).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(near).getNextStartedActivity().getAction());
    }
}
