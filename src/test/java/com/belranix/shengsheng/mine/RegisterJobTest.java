/*
 * Walks through phone registration across three screens: XjbLoginActivity's register pane,
 * VerifyCodeActivity and CompleteInfoActivity. Each screen is taken as the next started activity
 * once the previous one has launched it. The checkRegCode reply decides the branch: is_bind_mobile
 * 0 goes on to the profile step, while 1 offers to log in with the account it returns. Other tests
 * start a later screen directly with the intent extras it needs, and check that refused input
 * sends no request.
 */
package com.belranix.shengsheng.mine;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.mine.MineTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.NavigationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.evterix.lib.utils.StringUtils;

/**
 * Registering from the "my" tab with a phone, its SMS code and the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {
    /**
     * This is the SMS code request path; a refused phone must never reach it.
     */
    private static String SEND_CODE = "/v5/Verify/sendRegisterCode";

    @Rule
    public final StandIn server = new StandIn();

    private XjbLoginActivity openRegister() {
        NavigationActivity nav = openMyTab();
        // Register and login share XjbLoginActivity, and the button pressed decides which pane it
        // opens on.
        XjbLoginActivity register = clickAndOpen(nav.findViewById(R.id.btnRegister), XjbLoginActivity.class);
        // the tab switch runs once the screen is laid out
        idle();
        return register;
    }

    @Test
    public void registersWithPhoneCodeAndProfile() throws Exception {
        // is_bind_mobile 0 and is_check_mobile 0 mark the phone as new, so verification leads on
        // to the profile screen.
        answerData(server, I_HOST, "/v5/Verify/checkRegCode", "{\"is_bind_mobile\":0,\"is_check_mobile\":0}");
        answerData(server, I_HOST, "/v5/Account/reg", "{\"ticket_id\":\"t-new\",\"account_id\":\"77\",\"nickname\":\"新用户\",\"sex_type\":\"1\"}");
        XjbLoginActivity register = openRegister();
        assertEquals(View.VISIBLE, register.findViewById(R.id.llRegister).getVisibility());

        type(register, R.id.etPhoneNum, "13800138000");
        // An 11-digit number enables the button.
        assertTrue(register.findViewById(R.id.btnRegister).isEnabled());
        click(register, R.id.btnRegister);
        // The code is sent only after the confirmation dialog is accepted.
        clickDialogButton("好");
        assertEquals("13800138000", server.waitForRequest(SEND_CODE).params.get("mobile"));

        // The code screen starts after the send reply arrives, so the test polls before taking it.
        waitUntil("the code screen", () -> shadowOf(register).peekNextStartedActivity() != null);
        VerifyCodeActivity verify = startNext(VerifyCodeActivity.class);

        type(verify, R.id.etVerifyCode, "246810");
        click(verify, R.id.btnCommit);
        assertEquals("246810", server.waitForRequest("/v5/Verify/checkRegCode").params.get("verify"));
        waitUntil("the profile screen", () -> shadowOf(verify).peekNextStartedActivity() != null);
        CompleteInfoActivity profile = startNext(CompleteInfoActivity.class);

        type(profile, R.id.etNickname, "新用户");
        type(profile, R.id.etPassword, "abc123");
        click(profile, R.id.btnComplete);
        waitUntil("registration to finish", () -> profile.isFinishing());

        Map<String, String> sent = server.requests("/v5/Account/reg").get(0).params;
        assertEquals("13800138000", sent.get("mobile"));
        assertEquals("新用户", sent.get("nickname"));
        // sex_type "1" is sent although the test never picks a sex, so it is the screen's default.
        assertEquals("1", sent.get("sex_type"));
        assertEquals(StringUtils.encodePassword("abc123"), sent.get("password"));
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        assertEquals("t-new", AccountPrefs.getInstance().getTicketId());
        // After registering, the session id from the reg reply and the phone number as account
        // name are stored.
        assertEquals("13800138000", AccountPrefs.getInstance().getAccountName());
    }

    @Test
    public void anInvalidPhoneIsRefusedWithoutSendingACode() throws Exception {
        XjbLoginActivity register = openRegister();

        // Five digits are not a valid phone number, so a dialog appears instead of a request.
        type(register, R.id.etPhoneNum, "12345");
        click(register, R.id.btnRegister);

        String title = latestDialogTitle();
        assertNotNull(title);
        assertTrue(title, title.startsWith("手机号码错误"));
        // The pause and idle give any stray request time to be logged before the test asserts
        // there was none.
        Thread.sleep(300);
        idle();
        assertTrue(server.requests(SEND_CODE).isEmpty());
    }

    @Test
    public void anAlreadyRegisteredPhoneCanLogInDirectly() throws Exception {
        // is_bind_mobile 1 together with an account marks the phone as registered, which makes the
        // code screen offer a direct login.
        answerData(server, I_HOST, "/v5/Verify/checkRegCode", "{\"ticket_id\":\"t-old\",\"account_id\":\"5\",\"nickname\":\"老用户\","
                + "\"sex_type\":\"2\",\"is_bind_mobile\":1,\"is_check_mobile\":1}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyCodeActivity.class);
        // The screen needs a code type and a phone number in its intent; starting it directly
        // skips the send step.
        intent.putExtra("intent_code_type", 1);
        intent.putExtra("intent_phone_num", "13900139000");
        VerifyCodeActivity verify = start(VerifyCodeActivity.class, intent);

        type(verify, R.id.etVerifyCode, "111111");
        click(verify, R.id.btnCommit);
        waitUntil("the registered-phone prompt", () -> {
            String title = latestDialogTitle();
            return title != null && title.startsWith("该手机号码已经注册");
        });
        clickDialogButton("登录账号");

        assertTrue(verify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        // Choosing login stores the returned account's session id and closes the screen with
        // RESULT_OK.
        assertEquals("t-old", AccountPrefs.getInstance().getTicketId());
    }

    @Test
    public void theProfileNeedsANicknameAndASixToEighteenCharacterPassword() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompleteInfoActivity.class);
        intent.putExtra("intent_phone_num", "13800138000");
        CompleteInfoActivity profile = start(CompleteInfoActivity.class, intent);

        type(profile, R.id.etPassword, "abc123");
        // The nickname is checked before the password, so even a valid password gets the
        // empty-nickname toast.
        click(profile, R.id.btnComplete);
        assertEquals("昵称不能为空", latestToast());

        type(profile, R.id.etNickname, "新用户");
        type(profile, R.id.etPassword, "abc12");
        click(profile, R.id.btnComplete);
        assertEquals("密码长度应为 6~18 位，请重试", latestToast());
        // This password has 19 characters, ten letters plus nine digits: one past the upper limit,
        // just as "abc12" is one short of six.
        type(profile, R.id.etPassword, "abcdefghij123456789");
        click(profile, R.id.btnComplete);
        assertEquals("密码长度应为 6~18 位，请重试", latestToast());

        Thread.sleep(300);
        idle();
        assertTrue(server.requests("/v5/Account/reg").isEmpty());
    }
}
