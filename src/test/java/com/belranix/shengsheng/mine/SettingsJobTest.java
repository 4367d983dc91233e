/*
 * Checks the settings screen reached from the "my" tab's gear while signed in. Logging out through
 * the confirmation popup sends the session id and clears the session, and the title bar's back
 * arrow has a drawable with a real size.
 */
package com.belranix.shengsheng.mine;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.mine.MineTestSupport.*;
import static org.junit.Assert.*;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.utils.AccountManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings screen from the "my" tab, with its title bar's back arrow; logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        loggedIn("t-1");
    }

    @Test
    public void logsOut() throws Exception {
        NavigationActivity nav = openMyTab();
        SettingActivity settings = clickAndOpen(nav.findViewById(R.id.imgSetting), SettingActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btnLogout).getVisibility());

        click(settings, R.id.btnLogout);
        // The confirmation is a popup window rather than a dialog, hence clickInWindows.
        clickInWindows(R.id.btn_pup_login_off);
        server.waitForRequest("/v5/Account/logout");
        // The logout button is hidden once the session is cleared, which marks the end of the
        // flow.
        waitUntil("the logout to be done", () -> settings.findViewById(R.id.btnLogout).getVisibility() == View.GONE);

        // The logout request carries the session id from setUp.
        assertEquals("t-1", server.requests("/v5/Account/logout").get(0).params.get("ticket_id"));
        assertFalse(AccountManager.isUserAccount());
        assertEquals("", AccountPrefs.getInstance().getTicketId());
    }

    @Test
    public void titleBarShowsTheBackArrow() throws Exception {
        NavigationActivity nav = openMyTab();
        SettingActivity settings = clickAndOpen(nav.findViewById(R.id.imgSetting), SettingActivity.class);

        // Index 0 of getCompoundDrawables is the left drawable; a positive intrinsic size shows
        // the arrow resource was loaded.
        Drawable back = ((TextView) settings.findViewById(R.id.top_left_button)).getCompoundDrawables()[0];
        assertTrue(back.getIntrinsicWidth() > 0 && back.getIntrinsicHeight() > 0);
    }
}
