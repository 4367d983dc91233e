/*
 * Walks the app's start from the launcher to the main screen. SplashActivity picks the next screen
 * from stored preferences: the guide on first open, PIN entry when a password is set, and
 * otherwise NavigationActivity. NavigationActivity then builds its tabs, loads the forum home from
 * the StandIn server and opens a pending notification route. Each test sets AppPreferences before
 * starting the launcher. setUp gives the forum home its answer, and launchFromSplash returns the
 * one activity the launcher asked for, which a later step starts by hand.
 */
package com.belranix.shengsheng.app;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.navigation.ForumHomeFragment;
import com.belranix.shengsheng.app.navigation.MallPortalFragment;
import com.belranix.shengsheng.mine.PasswordActivity;
import com.belranix.shengsheng.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start job: the launcher chooses the first screen and the main screen opens its tabs, with the
 * forum tab filled from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final StandIn server = new StandIn();

    /**
     * JUnit makes a new test instance per test, so this field holds the fresh Application that
     * Robolectric gives each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // One module of type 2 holding a single circle; the first test waits for that circle's
        // name to show in the forum tab.
        server.answer("bbs.cn.appservice.example", "/v4/Home/getHomeModuleInfoList",
                "{\"data\":[{\"module_type\":2,\"id\":\"m7\",\"module_name\":\"热门圈子\",\"more_name\":\"更多圈子\","
                        + "\"data_list\":[{\"id\":\"31\",\"category_name\":\"跑步打卡圈\",\"introduction\":\"每天五公里\"}]}]}");
    }

    @After
    public void tearDown() throws Exception {
        server.drain();
    }

    private Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName());
    }

    private Intent launchFromSplash(Intent intent) {
        start(SplashActivity.class, intent);
        // Robolectric records started activities instead of running them, so the next one recorded
        // is the screen the launcher chose; it fails with the message below if the launcher chose
        // none.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the launcher opened no screen", next);
        return next;
    }

    @Test
    public void launcherReachesMainScreenWithForumTabFromServer() throws Exception {
        // Presets the first-open flag and a stored version code that no build exceeds, the state
        // in which the launcher is expected to go straight to NavigationActivity.
        AppPreferences.setFirstOpenApp(false);
        AppPreferences.setVersionCode(Integer.MAX_VALUE);

        Intent next = launchFromSplash(launcherIntent());
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric only recorded the launcher's intent, so the main screen is started by hand
        // with that same intent.
        NavigationActivity nav = start(NavigationActivity.class, next);
        View root = nav.getWindow().getDecorView();
        assertTrue(findText(root, nav.getString(R.string.nav_tab_bbs)) != null);
        assertTrue(findText(root, nav.getString(R.string.nav_tab_cod)) != null);
        assertTrue(findText(root, nav.getString(R.string.nav_tab_my)) != null);
        // The forum tab is the one selected when no tab is asked for.
        assertEquals("bbs_tab", NavigationActivity.getCurrentTab());
        assertTrue(nav.getSupportFragmentManager().findFragmentByTag("bbs_tab") instanceof ForumHomeFragment);

        // The forum content comes from an asynchronous request, so the test polls for the circle's
        // name instead of asserting at once.
        assertTrue("the forum tab shows the circle the server sent", waitFor(() -> findText(root, "跑步打卡圈") != null));
        assertFalse(server.requests("/Home/getHomeModuleInfoList").isEmpty());
        assertFalse("the launcher resolves the hosts (HTTP-DNS)", server.requests("/DiShu/get").isEmpty());
        assertFalse("the device is registered", server.requests("/Info/regDevice").isEmpty());

        // Switching tabs goes through a click and the main looper, and the cod tab's fragment is
        // then found by its tag.
        nav.findViewById(R.id.tabCod).performClick();
        idle();
        assertEquals("cod_tab", NavigationActivity.getCurrentTab());
        assertTrue(nav.getSupportFragmentManager().findFragmentByTag("cod_tab") instanceof MallPortalFragment);
    }

    @Test
    public void firstLaunchOpensTheGuideOnce() {
        // No preferences are set, as on a new install. The first start shows the guide and the
        // second goes to the main screen, so the first start must record that the guide was shown.
        Intent next = launchFromSplash(launcherIntent());
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        next = launchFromSplash(launcherIntent());
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pinAndNotificationRouteAreCarriedOn() {
        AppPreferences.setFirstOpenApp(false);
        AppPreferences.setVersionCode(Integer.MAX_VALUE);
        // A stored password routes the start through PIN entry. The route from the notification
        // extra is parked in AppPreferences so that it outlives the PIN screen.
        AppPreferences.setPassword("1234");

        Intent next = launchFromSplash(launcherIntent().putExtra("notification_data", "m=shopcar&a=list"));
        assertEquals(PasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("INPUT_PASSWORD", next.getStringExtra("intent_password_type"));
        assertEquals("m=shopcar&a=list", AppPreferences.getNotifyJumpUrl());
    }

    @Test
    public void mainScreenOpensThePendingRouteAndTheTabAsked() {
        // A pending route left by an earlier start is opened once (m=shopcar&a=list gives
        // ShopCarActivity) and then cleared to an empty string, while the main screen stays open.
        AppPreferences.setNotifyJumpUrl("m=shopcar&a=list");
        // The tab extra replaces the default forum tab.
        Intent intent = new Intent(app, NavigationActivity.class).putExtra("intent_param_tab_select", "my_tab");
        NavigationActivity nav = start(NavigationActivity.class, intent);

        assertEquals("my_tab", NavigationActivity.getCurrentTab());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("com.belranix.shengsheng.cod.ShopCarActivity", opened.getComponent().getClassName());
        assertEquals("", AppPreferences.getNotifyJumpUrl());
        assertFalse(nav.isFinishing());
    }
}
