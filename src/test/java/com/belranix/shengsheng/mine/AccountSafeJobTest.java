/*
 * Walks account security from the my tab through the profile. The tests cover reading the bind
 * state, changing the password, refusing bad new passwords, a third-party unbind the server
 * refuses, and starting a phone bind by SMS code. setUp logs in and answers the profile request.
 * Each test then answers the bind-info request with its own flags before calling openAccountSafe,
 * which waits until the phone state line shows the text expected for those flags. Sent params are
 * checked through the StandIn rule's record.
 */
package com.belranix.shengsheng.mine;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.mine.MineTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import cn.evterix.lib.utils.StringUtils;

/**
 * Account security, reached from the profile: change the password, bind a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSafeJobTest {
    /**
     * The bind-info path, answered with different flags by each test.
     */
    private static String BIND_INFO = "/v5/ThirdLogin/getAccountThirdLoginInfo";
    private static String MODIFY_PASSWORD = "/v5/Account/modifyPassword";

    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        loggedIn("t-1");
        answerData(server, I_HOST, "/v5/Info/getAccountInfoByUser", "{\"nickname\":\"小明同学\",\"account_id\":\"1001\",\"sex_type\":\"1\"}");
    }

    /**
     * Waits for the profile content to show before clicking the security row inside it, then
     * returns only once the phone state reads stateText: the bound number or the not-bound text.
     */
    private AccountSafeActivity openAccountSafe(final String stateText) throws Exception {
        NavigationActivity nav = openMyTab();
        PersonalInfoActivity info = clickAndOpen(nav.findViewById(R.id.lilayoutUser), PersonalInfoActivity.class);
        waitUntil("the profile", () -> info.findViewById(R.id.llContent).getVisibility() == View.VISIBLE);
        AccountSafeActivity safe = clickAndOpen(info.findViewById(R.id.llAccountSafe), AccountSafeActivity.class);
        waitUntil("the security state", () -> stateText.equals(((TextView) safe.findViewById(R.id.tvPhoneState)).getText().toString()));
        return safe;
    }

    @Test
    public void changesThePassword() throws Exception {
        answerData(server, I_HOST, BIND_INFO, "{\"is_set_password\":1,\"is_bind_mobile\":1,\"is_check_mobile\":1,"
                + "\"mobile\":\"13800138000\",\"is_bind_qq\":1,\"is_bind_wechat\":0,\"is_bind_weibo\":0}");
        AccountSafeActivity safe = openAccountSafe("13800138000");
        // is_set_password 1 makes the password row offer a change, and is_bind_qq 1 makes the QQ
        // row read as bound.
        assertEquals("修改", ((TextView) safe.findViewById(R.id.tvPasswordState)).getText().toString());
        assertEquals("已绑定", ((TextView) safe.findViewById(R.id.tvQQState)).getText().toString());

        ChangePassWordActivity change = clickAndOpen(safe.findViewById(R.id.llPassword), ChangePassWordActivity.class);
        type(change, R.id.editOldPassword, "old123");
        type(change, R.id.editNewPassword, "new4567");
        type(change, R.id.editConfirmNewPassword, "new4567");
        click(change, R.id.btnCommit);
        waitUntil("the change to be done", () -> change.isFinishing());

        Map<String, String> sent = server.requests(MODIFY_PASSWORD).get(0).params;
        // Passwords go out through StringUtils.encryptPassword, not as typed, so the test encodes
        // the expected values the same way.
        assertEquals(StringUtils.encryptPassword("old123"), sent.get("old_password"));
        assertEquals(StringUtils.encryptPassword("new4567"), sent.get("new_password"));
        assertEquals("t-1", sent.get("ticket_id"));
        // The screen finishes with RESULT_OK once the server has accepted the change.
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
    }

    @Test
    public void aNewPasswordMustBeSixToEighteenAndTypedTwiceAlike() throws Exception {
        answerData(server, I_HOST, BIND_INFO, "{\"is_set_password\":1,\"is_bind_mobile\":1,\"is_check_mobile\":1,\"mobile\":\"13800138000\"}");
        AccountSafeActivity safe = openAccountSafe("13800138000");
        ChangePassWordActivity change = clickAndOpen(safe.findViewById(R.id.llPassword), ChangePassWordActivity.class);

        type(change, R.id.editOldPassword, "old123");
        type(change, R.id.editNewPassword, "new4567");
        // The new password is seven characters long, so only the confirmation mismatch can fail
        // here.
        type(change, R.id.editConfirmNewPassword, "new4568");
        click(change, R.id.btnCommit);
        assertEquals("两次输入密码不一致，请重试", latestToast());

        // Five characters, one below the minimum of 6, typed alike twice so only the length rule
        // fails.
        type(change, R.id.editNewPassword, "12345");
        type(change, R.id.editConfirmNewPassword, "12345");
        click(change, R.id.btnCommit);
        assertEquals("新密码长度应为 6~18 位，请重试", latestToast());

        // Leaves time for any stray request to arrive, so the empty record shows that both
        // refusals stopped the submit on the phone.
        Thread.sleep(300);
        idle();
        assertTrue(server.requests(MODIFY_PASSWORD).isEmpty());
    }

    @Test
    public void aRefusedUnbindLeavesTheScreenUsable() throws Exception {
        answerData(server, I_HOST, BIND_INFO, "{\"is_set_password\":1,\"is_bind_mobile\":1,\"is_check_mobile\":1,"
                + "\"mobile\":\"13800138000\",\"is_bind_qq\":1}");
        // A fail status with a message: the screen must show that message as a toast.
        server.answerBody(I_HOST, "/v5/ThirdLogin/reBindThirdLogin", "{\"response_status\":\"fail\",\"msg\":\"暂不能解绑\",\"info\":{}}");
        AccountSafeActivity safe = openAccountSafe("13800138000");

        click(safe, R.id.llQQ);
        clickDialogButton("解除");
        waitUntil("the refusal", () -> "暂不能解绑".equals(latestToast()));
        // After the refused unbind the loading bar is gone and the screen stays open, so it can be
        // used again.
        assertFalse(safe.isLoadingBarShow());
        assertFalse(safe.isFinishing());
    }

    @Test
    public void bindsAPhoneWithAnSmsCode() throws Exception {
        // An unbound phone with an empty mobile makes the phone state read the not-bound text, and
        // the phone row offers to bind.
        answerData(server, I_HOST, BIND_INFO, "{\"is_set_password\":1,\"is_bind_mobile\":0,\"is_check_mobile\":0,\"mobile\":\"\"}");
        AccountSafeActivity safe = openAccountSafe("未绑定");

        click(safe, R.id.llPhone);
        clickDialogButton("绑定");
        BindPhoneActivity bind = startNext(BindPhoneActivity.class);

        type(bind, R.id.etPhoneNum, "13700137000");
        click(bind, R.id.btnNext);
        // A confirm dialog comes between the next button and the code request; the code is sent
        // only after it is accepted.
        clickDialogButton("好");
        assertEquals("13700137000", server.waitForRequest("/v5/Verify/sendBindMobileCode").params.get("mobile"));

        waitUntil("the code screen", () -> shadowOf(bind).peekNextStartedActivity() != null);
        Intent toCode = shadowOf(bind).getNextStartedActivity();
        assertEquals(VerifyCodeActivity.class.getName(), toCode.getComponent().getClassName());
        // The code screen gets type 2 for this bind flow, along with the typed number.
        assertEquals(2, toCode.getIntExtra("intent_code_type", 0));
        assertEquals("13700137000", toCode.getStringExtra("intent_phone_num"));
    }
}
