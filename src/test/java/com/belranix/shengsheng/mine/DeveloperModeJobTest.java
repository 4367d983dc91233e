package com.belranix.shengsheng.mine;

import static com.belranix.shengsheng.mine.MineTestSupport.clickAndOpen;
import static com.belranix.shengsheng.mine.MineTestSupport.clickDialogButton;
import static com.belranix.shengsheng.mine.MineTestSupport.openMyTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 3.9: developer options, switched on in the settings (long press on the version) and then
 * opened from there.
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperModeJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        MineTestSupport.startServer(folder.newFolder("data"));
        MineTestSupport.loggedIn("t-1");
    }

    @After
    public void tearDown() {
        MineTestSupport.cleanUp();
    }

    @Test
    public void switchesDeveloperModeOnAndOpensItsOptions() {
        if (AppPreferences.isDeveloperMode()) {
            AppPreferences.toggleDeveloperMode();
        }
        NavigationActivity nav = openMyTab();
        SettingActivity settings = clickAndOpen(nav, nav.findViewById(R.id.imgSetting), SettingActivity.class);
        assertEquals(View.GONE, settings.findViewById(R.id.llDeveloper).getVisibility());

        settings.findViewById(R.id.tvVersion).performLongClick();
        MineTestSupport.idle();
        clickDialogButton("确定");

        assertTrue(AppPreferences.isDeveloperMode());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.llDeveloper).getVisibility());
        clickAndOpen(settings, settings.findViewById(R.id.llDeveloper), DeveloperModeActivity.class);
    }
}
