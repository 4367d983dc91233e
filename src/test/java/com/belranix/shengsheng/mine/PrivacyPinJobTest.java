/*
 * Checks the privacy PIN flow. PasswordActivity sets a PIN when AppPreferences holds none and
 * removes it when one is stored; the tests use "" for no PIN. Each test first fixes that stored
 * value, because it decides which mode the screen opens in. The last test brings the main screen
 * back from the background with a PIN set, checks that the PIN screen appears with its login link,
 * and follows that link into XjbCheckPasswordActivity to see the login request it sends.
 */
package com.belranix.shengsheng.mine;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.mine.MineTestSupport.*;
import static org.junit.Assert.*;

import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.utils.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.evterix.lib.utils.StringUtils;

/**
 * The privacy PIN switch on the "my" tab: set it (twice alike), cancel it (only with the
 * right PIN); a PIN asked for on return from the background can be recovered by the login password.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPinJobTest {
    /**
     * These are the four single-digit boxes in typing order; enter indexes them by character
     * position.
     */
    private static final int[] DIGITS = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};

    @Rule
    public final StandIn server = new StandIn();

    /** Types the PIN digit by digit; each digit moves the focus to the next box. */
    private static void enter(PasswordActivity pin, String code) {
        ((EditText) pin.findViewById(DIGITS[0])).requestFocus();
        // A code longer than four characters would run past DIGITS, so codes hold at most four
        // digits.
        for (int i = 0; i < code.length(); i++) {
            EditText box = (EditText) pin.findViewById(DIGITS[i]);
            box.setText(code.substring(i, i + 1));
            // Idling after each digit lets the screen react (moving focus, and after the fourth
            // digit checking or storing the PIN) before the next step.
            idle();
        }
    }

    private PasswordActivity openPinSwitch() {
        NavigationActivity nav = openMyTab();
        return clickAndOpen(nav.findViewById(R.id.btnPsd), PasswordActivity.class);
    }

    @Test
    public void setsThePinWhenTypedTwiceAlike() {
        // An empty stored password opens the screen in set mode.
        AppPreferences.setPassword("");
        PasswordActivity pin = openPinSwitch();
        // no dot before a digit is typed
        assertFalse(pin.findViewById(R.id.psd_one_img).isShown());
        assertEquals("请输入数字密码", ((TextView) pin.findViewById(R.id.please_input_psd)).getText().toString());
        for (int id : DIGITS) {
            assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, ((EditText) pin.findViewById(id)).getInputType());
        }

        enter(pin, "2580");
        assertEquals("请再次输入数字密码", ((TextView) pin.findViewById(R.id.please_input_psd)).getText().toString());
        // The second, identical entry stores the PIN and closes the screen.
        enter(pin, "2580");

        assertEquals("2580", AppPreferences.getPassword());
        assertTrue(pin.isFinishing());
    }

    @Test
    public void aSecondPinThatDiffersStartsOver() {
        AppPreferences.setPassword("");
        PasswordActivity pin = openPinSwitch();

        enter(pin, "2580");
        // A different second entry shows the mismatch toast, keeps the stored value empty and
        // leaves the screen open to start again.
        enter(pin, "2581");

        assertEquals("两次密码输入不一致，请重新输入", latestToast());
        assertEquals("", AppPreferences.getPassword());
        assertFalse(pin.isFinishing());
    }

    @Test
    public void cancellingNeedsTheRightPin() {
        // With a PIN stored, the screen is in cancel mode: a wrong entry keeps the PIN and the
        // right one clears it.
        AppPreferences.setPassword("1234");
        PasswordActivity pin = openPinSwitch();

        enter(pin, "9999");
        assertEquals("密码错啦好好想想~", latestToast());
        assertEquals("1234", AppPreferences.getPassword());

        enter(pin, "1234");
        assertEquals("", AppPreferences.getPassword());
        assertTrue(pin.isFinishing());
    }

    @Test
    public void theLoginEntryShowsOnlyWhenAsked() {
        AppPreferences.setPassword("");
        // When opened from the switch, the login link stays hidden; it appears in the
        // background-return case below.
        assertFalse(openPinSwitch().findViewById(R.id.tvLogin).isShown());
    }

    @Test
    public void comingBackFromTheBackgroundAsksForThePinAndTheLoginRecoversIt() throws Exception {
        loggedInWithMobile("t-1");
        // There is no PIN during setup, so the first launch is not interrupted; setting it only
        // afterwards makes the restart the trigger.
        AppPreferences.setPassword("");
        org.robolectric.android.controller.ActivityController<NavigationActivity> main =
                org.robolectric.Robolectric.buildActivity(NavigationActivity.class).setup();
        AppPreferences.setPassword("1234");
        // Pause and stop, then restart and resume, act out leaving the app and coming back.
        main.pause().stop();
        main.restart().resume();
        idle();

        PasswordActivity pin = startNext(PasswordActivity.class);
        // The PIN screen is started in INPUT_PASSWORD mode, the case where tvLogin shows.
        assertEquals("INPUT_PASSWORD", pin.getIntent().getStringExtra("intent_password_type"));
        assertTrue(pin.findViewById(R.id.tvLogin).isShown());
        XjbCheckPasswordActivity check = clickAndOpen(pin.findViewById(R.id.tvLogin), XjbCheckPasswordActivity.class);

        // An empty password is refused with a toast before any request is sent.
        click(check, R.id.xjb_login_but);
        assertEquals(check.getString(R.string.account_password_noempty), latestToast());
        type(check, R.id.xjb_login_psd, "secret1");
        click(check, R.id.xjb_login_but);
        assertEquals("小明", server.waitForRequest("/v5/Account/login").params.get("username"));
        // The password is sent as StringUtils.encodePassword of the typed text.
        assertEquals(StringUtils.encodePassword("secret1"), server.last("/v5/Account/login").params.get("password"));
    }
}
