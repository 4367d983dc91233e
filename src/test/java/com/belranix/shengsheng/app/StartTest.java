package com.belranix.shengsheng.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.navigation.ForumHomeFragment;
import com.belranix.shengsheng.app.navigation.MallPortalFragment;
import com.belranix.shengsheng.mine.PasswordActivity;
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
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The start job: the launcher chooses the first screen and the main screen opens its tabs, with the
 * forum tab filled from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private StandInServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File data = folder.newFolder("data");
        write(data, "bbs.cn.appservice.example/v4/Home/getHomeModuleInfoList.json",
                "{\"data\":[{\"module_type\":2,\"id\":\"m7\",\"module_name\":\"热门圈子\",\"more_name\":\"更多圈子\","
                        + "\"data_list\":[{\"id\":\"31\",\"category_name\":\"跑步打卡圈\",\"introduction\":\"每天五公里\"}]}]}");
        server = StandInServer.start(data);
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> controller : opened) {
            AppTestSupport.close(controller);
        }
        AppTestSupport.drainAndStop(server);
    }

    private static void write(File dir, String path, String text) throws Exception {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    private Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName());
    }

    private Intent launchFromSplash(Intent intent) {
        opened.add(Robolectric.buildActivity(SplashActivity.class, intent).setup());
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the launcher opened no screen", next);
        return next;
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void waitFor(View root, String text) throws InterruptedException {
        for (int i = 0; i < 100 && !showsText(root, text); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void launcherReachesMainScreenWithForumTabFromServer() throws Exception {
        AppPreferences.setFirstOpenApp(false);
        AppPreferences.setVersionCode(Integer.MAX_VALUE);

        Intent next = launchFromSplash(launcherIntent());
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class, next).setup();
        opened.add(controller);
        NavigationActivity nav = controller.get();
        View root = nav.getWindow().getDecorView();
        assertTrue(showsText(root, nav.getString(R.string.nav_tab_bbs)));
        assertTrue(showsText(root, nav.getString(R.string.nav_tab_cod)));
        assertTrue(showsText(root, nav.getString(R.string.nav_tab_my)));
        assertEquals("bbs_tab", NavigationActivity.getCurrentTab());
        assertTrue(nav.getSupportFragmentManager().findFragmentByTag("bbs_tab") instanceof ForumHomeFragment);

        waitFor(root, "跑步打卡圈");
        assertTrue("the forum tab shows the circle the server sent", showsText(root, "跑步打卡圈"));
        assertFalse(server.requests("/Home/getHomeModuleInfoList").isEmpty());
        assertFalse("the launcher resolves the hosts (HTTP-DNS)", server.requests("/DiShu/get").isEmpty());
        assertFalse("the device is registered", server.requests("/Info/regDevice").isEmpty());

        nav.findViewById(R.id.tabCod).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cod_tab", NavigationActivity.getCurrentTab());
        assertTrue(nav.getSupportFragmentManager().findFragmentByTag("cod_tab") instanceof MallPortalFragment);
    }

    @Test
    public void firstLaunchOpensTheGuideOnce() {
        Intent next = launchFromSplash(launcherIntent());
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        next = launchFromSplash(launcherIntent());
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pinAndNotificationRouteAreCarriedOn() {
        AppPreferences.setFirstOpenApp(false);
        AppPreferences.setVersionCode(Integer.MAX_VALUE);
        AppPreferences.setPassword("1234");

        Intent next = launchFromSplash(launcherIntent().putExtra("notification_data", "m=shopcar&a=list"));
        assertEquals(PasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("INPUT_PASSWORD", next.getStringExtra("intent_password_type"));
        assertEquals("m=shopcar&a=list", AppPreferences.getNotifyJumpUrl());
    }

    @Test
    public void mainScreenOpensThePendingRouteAndTheTabAsked() {
        AppPreferences.setNotifyJumpUrl("m=shopcar&a=list");
        Intent intent = new Intent(app, NavigationActivity.class).putExtra("intent_param_tab_select", "my_tab");
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class, intent).setup();
        opened.add(controller);
        NavigationActivity nav = controller.get();

        assertEquals("my_tab", NavigationActivity.getCurrentTab());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("com.belranix.shengsheng.cod.ShopCarActivity", opened.getComponent().getClassName());
        assertEquals("", AppPreferences.getNotifyJumpUrl());
        assertFalse(nav.isFinishing());
    }
}
