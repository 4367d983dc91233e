/*
 * Checks the password reset reached from the login screen's forgot-password link. The code is sent
 * for the typed phone, the reset carries the code and the encrypted new password, and the phone
 * comes back into the login form. When the server reports the phone as unregistered, a dialog
 * appears instead and the reset screen stays open.
 */
package com.belranix.shengsheng.mine;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.mine.MineTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belranix.shengsheng.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import cn.evterix.lib.utils.StringUtils;

/**
 * Resetting a forgotten login password by SMS code, from the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordJobTest {
    private static String RESET = "/v5/Account/resetPassword";

    @Rule
    public final StandIn server = new StandIn();

    private XjbLoginActivity login;
    /**
     * The intent that started the reset screen, kept so that its result can later be delivered
     * back to the login.
     */
    private Intent toRetrieve;

    private RetrievePasswordActivity openForgotPassword() {
        login = openLogin();
        RetrievePasswordActivity retrieve = clickAndOpen(login.findViewById(R.id.tvForgetPassword), RetrievePasswordActivity.class);
        toRetrieve = lastIntent;
        return retrieve;
    }

    @Test
    public void resetsThePasswordAndReturnsThePhoneToTheLogin() throws Exception {
        RetrievePasswordActivity retrieve = openForgotPassword();

        type(retrieve, R.id.etTelNum, "13800138000");
        // The code button is expected to be enabled once a phone number has been typed.
        assertTrue(retrieve.findViewById(R.id.btnGetVerifyCode).isEnabled());
        click(retrieve, R.id.btnGetVerifyCode);
        assertEquals("13800138000", server.waitForRequest("/v5/Verify/sendResetPasswordCode").params.get("mobile"));

        type(retrieve, R.id.etVerifyCode, "135790");
        type(retrieve, R.id.etnewPassword, "newpass1");
        click(retrieve, R.id.btnReset);
        waitUntil("the reset", () -> retrieve.isFinishing());
        Map<String, String> sent = server.requests(RESET).get(0).params;
        assertEquals("135790", sent.get("verify"));
        // The reset sends the password in StringUtils.encryptPassword form, not as the typed text.
        assertEquals(StringUtils.encryptPassword("newpass1"), sent.get("password"));

        Intent result = shadowOf(retrieve).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(retrieve).getResultCode());
        // Delivers the reset's result to the login as the system would on finish. The login is
        // then expected to fill in the phone and leave the password field blank.
        shadowOf(login).receiveResult(toRetrieve, Activity.RESULT_OK, result);
        assertEquals("13800138000", ((TextView) login.findViewById(R.id.xjb_login_name)).getText().toString());
        assertEquals("", ((TextView) login.findViewById(R.id.xjb_login_psd)).getText().toString());
    }

    @Test
    public void anUnregisteredPhoneIsOfferedRegistration() throws Exception {
        // The whole body is registered with response_status unreg_mobile, so the reset gets that
        // status back instead of data.
        server.answerBody(I_HOST, RESET, "{\"response_status\":\"unreg_mobile\",\"msg\":\"该手机号未注册\",\"info\":{}}");
        RetrievePasswordActivity retrieve = openForgotPassword();

        type(retrieve, R.id.etTelNum, "13800138000");
        type(retrieve, R.id.etVerifyCode, "135790");
        type(retrieve, R.id.etnewPassword, "newpass1");
        click(retrieve, R.id.btnReset);
        waitUntil("the registration offer", () -> "该手机号未注册".equals(latestDialogTitle()));
        assertFalse(retrieve.isFinishing());
    }
}
