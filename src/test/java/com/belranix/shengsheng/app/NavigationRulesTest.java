package com.belranix.shengsheng.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.navigation.CategoryPortalFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The main screen's rules: the server's configuration picks the tab the next start opens and
 * whether discovery is shown (else the category tab), and leaving asks first.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> controller : opened) {
            AppTestSupport.close(controller);
        }
        AppTestSupport.drainAndStop(server);
    }

    private NavigationActivity open() {
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        opened.add(controller);
        return controller.get();
    }

    @Test
    public void serverConfigPicksTheNextStartsTabAndHidesDiscovery() throws Exception {
        File data = folder.newFolder("data");
        File config = new File(data, "mall.cn.appservice.example/v3/Config/detail.json");
        config.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(config);
        out.write("{\"data\":{\"tab_select\":\"cod_tab\",\"find_display\":false,\"needAlertDays\":3}}".getBytes("UTF-8"));
        out.close();
        server = StandInServer.start(data);

        NavigationActivity first = open();
        assertEquals("bbs_tab", NavigationActivity.getCurrentTab());
        for (int i = 0; i < 100 && !"cod_tab".equals(AppSettings.getInstance().getSelectedTab()); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(1, server.requests("/Config/detail").size());
        assertEquals("cod_tab", AppSettings.getInstance().getSelectedTab());
        first.finish();

        NavigationActivity next = open();
        assertEquals("cod_tab", NavigationActivity.getCurrentTab());
        next.findViewById(R.id.tabFind).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("category_tab", NavigationActivity.getCurrentTab());
        assertTrue(next.getSupportFragmentManager().findFragmentByTag("category_tab") instanceof CategoryPortalFragment);
    }

    @Test
    public void backAsksBeforeLeaving() {
        NavigationActivity nav = open();

        nav.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.negativeButton).performClick();
        assertFalse(ask.isShowing());
        assertFalse(nav.isFinishing());

        nav.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(nav.isFinishing());
    }
}
