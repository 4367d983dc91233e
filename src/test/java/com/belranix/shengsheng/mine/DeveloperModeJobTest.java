/*
 * Checks that a long press on the version in settings, confirmed in the dialog, turns developer
 * mode on, reveals the developer row and lets that row open the developer options screen. The mode
 * is read and toggled through AppPreferences, and the row's visibility is checked before and after
 * the switch.
 */
package com.belranix.shengsheng.mine;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.mine.MineTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.utils.AppPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Developer options, switched on in the settings (long press on the version) and then
 * opened from there.
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperModeJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        loggedIn("t-1");
    }

    @Test
    public void switchesDeveloperModeOnAndOpensItsOptions() {
        // Starts from developer mode off whatever the stored preference holds, because the
        // assertion below needs the row hidden at first.
        if (AppPreferences.isDeveloperMode()) {
            AppPreferences.toggleDeveloperMode();
        }
        NavigationActivity nav = openMyTab();
        SettingActivity settings = clickAndOpen(nav.findViewById(R.id.imgSetting), SettingActivity.class);
        assertEquals(View.GONE, settings.findViewById(R.id.llDeveloper).getVisibility());

        settings.findViewById(R.id.tvVersion).performLongClick();
        // Runs pending main-looper work so that the confirmation dialog is showing before its
        // button is clicked.
        idle();
        clickDialogButton("确定");

        assertTrue(AppPreferences.isDeveloperMode());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.llDeveloper).getVisibility());
        clickAndOpen(settings.findViewById(R.id.llDeveloper), DeveloperModeActivity.class);
    }
}
