/*
 * Tests NavigationActivity's configuration rules, its back-press dialog and its state after being
 * rebuilt, each with the StandIn server the rule starts for that test. The configuration answer
 * reaches a screen only after it has started, so the first test opens the main screen twice and
 * checks the second opening. After each test, drain() lets the screen's background startup
 * requests finish before the server stops.
 */
package com.belranix.shengsheng.app;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.navigation.CategoryPortalFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen's rules: the server's configuration picks the tab the next start opens and
 * whether discovery is shown (else the category tab), and leaving asks first.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationRulesTest {
    /**
     * A new server and data folder for each test; the config answer must be written before
     * openMain() sends its request.
     */
    @Rule
    public final StandIn server = new StandIn();

    @After
    public void tearDown() throws Exception {
        // Every test here opens the main screen, whose startup requests come from a background
        // thread, so each test waits for them to stop.
        server.drain();
    }

    @Test
    public void serverConfigPicksTheNextStartsTabAndHidesDiscovery() throws Exception {
        // The answer picks cod_tab for later starts and sets find_display to false.
        server.answer("mall.cn.appservice.example", "/v3/Config/detail", "{\"data\":{\"tab_select\":\"cod_tab\",\"find_display\":false,\"needAlertDays\":3}}");

        NavigationActivity first = openMain();
        // The first opening still shows bbs_tab, because the config answer arrives only after the
        // screen has started.
        assertEquals("bbs_tab", NavigationActivity.getCurrentTab());
        // Waits for the answer to reach AppSettings; the assertions that follow then check it, and
        // that exactly one config request was sent.
        waitFor(() -> "cod_tab".equals(AppSettings.getInstance().getSelectedTab()));
        assertEquals(1, server.requests("/Config/detail").size());
        assertEquals("cod_tab", AppSettings.getInstance().getSelectedTab());
        // The first screen is finished before the second one opens.
        first.finish();

        NavigationActivity next = openMain();
        assertEquals("cod_tab", NavigationActivity.getCurrentTab());
        // With find_display false, a tap on tabFind opens the category tab instead of discovery.
        next.findViewById(R.id.tabFind).performClick();
        idle();
        assertEquals("category_tab", NavigationActivity.getCurrentTab());
        // The fragment is looked up by the tab's name, used as its tag.
        assertTrue(next.getSupportFragmentManager().findFragmentByTag("category_tab") instanceof CategoryPortalFragment);
    }

    @Test
    public void backAsksBeforeLeaving() {
        NavigationActivity nav = openMain();

        // The first back press only shows the dialog; the negative button closes it and the screen
        // stays.
        nav.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出吗？", ((TextView) ask.findViewById(R.id.title)).getText().toString());
        ask.findViewById(R.id.negativeButton).performClick();
        assertFalse(ask.isShowing());
        assertFalse(nav.isFinishing());

        nav.onBackPressed();
        // A second back press shows the dialog again, and its positive button finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(nav.isFinishing());
    }

    @Test
    public void aRestoredMainScreenShowsOneTab() throws Exception {
        // Built directly rather than through start(), because recreate() needs this controller.
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup();
        idle();
        controller.get().findViewById(R.id.tabMy).performClick();
        idle();

        // The screen is turned, so Android builds it again from its saved state.
        controller.recreate();
        idle();
        // Counts the tab fragments that are added and not hidden; null entries in the fragment
        // list are skipped.
        int shown = 0;
        for (Fragment tab : controller.get().getSupportFragmentManager().getFragments()) {
            if (tab != null && tab.isAdded() && !tab.isHidden()) {
                shown++;
            }
        }
        // Exactly one tab may show, so the fragments restored from saved state and any the new
        // instance adds must not both be visible.
        assertEquals(1, shown);
    }
}
