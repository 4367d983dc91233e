/*
 * Calls ActivityRouter.openUrl with m/a links against a running NavigationActivity and reads the
 * started intents from the shadow application. The first link must start NavigationActivity on
 * my_tab, and a second one inside the quiet interval must start nothing. After 800 ms a wap link
 * must start WebViewActivity with ul passed on as webview_url. The other test logs in and follows
 * a coupon link through AppTestSupport, expecting MyCouponActivity.
 */
package com.belranix.shengsheng.utils;

import static com.belranix.shengsheng.app.AppTestSupport.followLink;
import static com.belranix.shengsheng.app.AppTestSupport.loggedIn;
import static com.belranix.shengsheng.app.AppTestSupport.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.cod.MyCouponActivity;
import com.belranix.shengsheng.pub.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * "m=..&a=.." links open their screens, and a second link within 0.7 s is dropped; a
 * logged-in user's links open theirs, not the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityRouterTest {

    @Test
    public void linksOpenTheirScreensAndQuickRepeatsAreDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        NavigationActivity nav = controller.get();
        // Setting up the main screen may start activities of its own; clearing them leaves
        // getNextStartedActivity with only the links opened below.
        shadowOf(app).clearNextStartedActivities();
        // The quiet interval runs from the last link the process opened, possibly in an earlier test.
        Thread.sleep(800);
        try {
            ActivityRouter.openUrl(nav, "m=mine&a=home");
            Intent mine = shadowOf(app).getNextStartedActivity();
            assertNotNull(mine);
            assertEquals(NavigationActivity.class.getName(), mine.getComponent().getClassName());
            assertEquals("my_tab", mine.getStringExtra("intent_param_tab_select"));

            ActivityRouter.openUrl(nav, "m=forum&a=home");
            // Example: the limit is 0.7 s and this call follows the first with no sleep, well
            // inside it, so nothing starts.
            assertNull("a second link right after the first is ignored", shadowOf(app).getNextStartedActivity());

            // 800 ms is past the 0.7 s interval, so this link opens. The ul value arrives whole,
            // with its own colon and slashes.
            Thread.sleep(800);
            ActivityRouter.openUrl(nav, "m=wap&a=url&ul=http://h5.example/help.html");
            Intent web = shadowOf(app).getNextStartedActivity();
            assertNotNull(web);
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("http://h5.example/help.html", web.getStringExtra("webview_url"));
        } finally {
            // Tearing the activity down in finally means a failed assert does not leave it alive
            // for later tests.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aLoggedInUserWhoHostsNoLiveRoomOpensTheirCoupons() throws Exception {
        loggedIn("t-1");
        NavigationActivity nav = openMain();
        followLink(nav, "m=me&a=coupon");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("not the login screen", MyCouponActivity.class.getName(), opened.getComponent().getClassName());
    }
}
