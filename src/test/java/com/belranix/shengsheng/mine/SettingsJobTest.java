package com.belranix.shengsheng.mine;

import static com.belranix.shengsheng.mine.MineTestSupport.click;
import static com.belranix.shengsheng.mine.MineTestSupport.clickAndOpen;
import static com.belranix.shengsheng.mine.MineTestSupport.clickInWindows;
import static com.belranix.shengsheng.mine.MineTestSupport.openMyTab;
import static com.belranix.shengsheng.mine.MineTestSupport.waitForRequest;
import static com.belranix.shengsheng.mine.MineTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.utils.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.StandInServer;

/**
 * Job 3.8: the settings screen from the "my" tab; logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        server = MineTestSupport.startServer(data);
        MineTestSupport.loggedIn("t-1");
    }

    @After
    public void tearDown() {
        MineTestSupport.cleanUp();
    }

    @Test
    public void logsOut() throws Exception {
        NavigationActivity nav = openMyTab();
        final SettingActivity settings = clickAndOpen(nav, nav.findViewById(R.id.imgSetting), SettingActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btnLogout).getVisibility());

        click(settings, R.id.btnLogout);
        clickInWindows(R.id.btn_pup_login_off);
        waitForRequest(server, "/v5/Account/logout");
        waitUntil("the logout to be done", () -> settings.findViewById(R.id.btnLogout).getVisibility() == View.GONE);

        assertEquals("t-1", server.requests("/v5/Account/logout").get(0).params.get("ticket_id"));
        assertFalse(AccountManager.isUserAccount());
        assertEquals("", AccountPrefs.getInstance().getTicketId());
    }
}
