package com.belranix.shengsheng.mine;

import static com.belranix.shengsheng.mine.MineTestSupport.ACCOUNT_HOST;
import static com.belranix.shengsheng.mine.MineTestSupport.answer;
import static com.belranix.shengsheng.mine.MineTestSupport.click;
import static com.belranix.shengsheng.mine.MineTestSupport.clickAndOpen;
import static com.belranix.shengsheng.mine.MineTestSupport.clickDialogButton;
import static com.belranix.shengsheng.mine.MineTestSupport.idle;
import static com.belranix.shengsheng.mine.MineTestSupport.latestToast;
import static com.belranix.shengsheng.mine.MineTestSupport.openMyTab;
import static com.belranix.shengsheng.mine.MineTestSupport.type;
import static com.belranix.shengsheng.mine.MineTestSupport.waitForRequest;
import static com.belranix.shengsheng.mine.MineTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

import cn.evterix.lib.utils.StringUtils;
import standin.StandInServer;

/**
 * Job 3.7: account security, reached from the profile: change the password, bind a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSafeJobTest {
    private static final String BIND_INFO = "/v5/ThirdLogin/getAccountThirdLoginInfo";
    private static final String MODIFY_PASSWORD = "/v5/Account/modifyPassword";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File data;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        server = MineTestSupport.startServer(data);
        MineTestSupport.loggedIn("t-1");
        answer(data, ACCOUNT_HOST, "/v5/Info/getAccountInfoByUser", "{\"nickname\":\"小明同学\",\"account_id\":\"1001\",\"sex_type\":\"1\"}");
    }

    @After
    public void tearDown() {
        MineTestSupport.cleanUp();
    }

    private AccountSafeActivity openAccountSafe(final String stateText) throws Exception {
        NavigationActivity nav = openMyTab();
        final PersonalInfoActivity info = clickAndOpen(nav, nav.findViewById(R.id.lilayoutUser), PersonalInfoActivity.class);
        waitUntil("the profile", () -> info.findViewById(R.id.llContent).getVisibility() == View.VISIBLE);
        final AccountSafeActivity safe = clickAndOpen(info, info.findViewById(R.id.llAccountSafe), AccountSafeActivity.class);
        waitUntil("the security state", () -> stateText.equals(((TextView) safe.findViewById(R.id.tvPhoneState)).getText().toString()));
        return safe;
    }

    @Test
    public void changesThePassword() throws Exception {
        answer(data, ACCOUNT_HOST, BIND_INFO, "{\"is_set_password\":1,\"is_bind_mobile\":1,\"is_check_mobile\":1,"
                + "\"mobile\":\"13800138000\",\"is_bind_qq\":1,\"is_bind_wechat\":0,\"is_bind_weibo\":0}");
        AccountSafeActivity safe = openAccountSafe("13800138000");
        assertEquals("修改", ((TextView) safe.findViewById(R.id.tvPasswordState)).getText().toString());
        assertEquals("已绑定", ((TextView) safe.findViewById(R.id.tvQQState)).getText().toString());

        final ChangePassWordActivity change = clickAndOpen(safe, safe.findViewById(R.id.llPassword), ChangePassWordActivity.class);
        type(change, R.id.editOldPassword, "old123");
        type(change, R.id.editNewPassword, "new4567");
        type(change, R.id.editConfirmNewPassword, "new4567");
        click(change, R.id.btnCommit);
        waitUntil("the change to be done", () -> change.isFinishing());

        Map<String, String> sent = server.requests(MODIFY_PASSWORD).get(0).params;
        assertEquals(StringUtils.encryptPassword("old123"), sent.get("old_password"));
        assertEquals(StringUtils.encryptPassword("new4567"), sent.get("new_password"));
        assertEquals("t-1", sent.get("ticket_id"));
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
    }

    @Test
    public void aNewPasswordMustBeSixToEighteenAndTypedTwiceAlike() throws Exception {
        answer(data, ACCOUNT_HOST, BIND_INFO, "{\"is_set_password\":1,\"is_bind_mobile\":1,\"is_check_mobile\":1,\"mobile\":\"13800138000\"}");
        AccountSafeActivity safe = openAccountSafe("13800138000");
        ChangePassWordActivity change = clickAndOpen(safe, safe.findViewById(R.id.llPassword), ChangePassWordActivity.class);

        type(change, R.id.editOldPassword, "old123");
        type(change, R.id.editNewPassword, "new4567");
        type(change, R.id.editConfirmNewPassword, "new4568");
        click(change, R.id.btnCommit);
        assertEquals("两次输入密码不一致，请重试", latestToast());

        type(change, R.id.editNewPassword, "12345");
        type(change, R.id.editConfirmNewPassword, "12345");
        click(change, R.id.btnCommit);
        assertEquals("新密码长度应为 6~18 位，请重试", latestToast());

        Thread.sleep(300);
        idle();
        assertTrue(server.requests(MODIFY_PASSWORD).isEmpty());
    }

    @Test
    public void bindsAPhoneWithAnSmsCode() throws Exception {
        answer(data, ACCOUNT_HOST, BIND_INFO, "{\"is_set_password\":1,\"is_bind_mobile\":0,\"is_check_mobile\":0,\"mobile\":\"\"}");
        AccountSafeActivity safe = openAccountSafe("未绑定");

        click(safe, R.id.llPhone);
        clickDialogButton("绑定");
        Intent toBind = shadowOf(safe).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), toBind.getComponent().getClassName());
        final BindPhoneActivity bind = org.robolectric.Robolectric.buildActivity(BindPhoneActivity.class, toBind).setup().get();

        type(bind, R.id.etPhoneNum, "13700137000");
        click(bind, R.id.btnNext);
        clickDialogButton("好");
        waitForRequest(server, "/v5/Verify/sendBindMobileCode");
        assertEquals("13700137000", server.requests("/v5/Verify/sendBindMobileCode").get(0).params.get("mobile"));

        waitUntil("the code screen", () -> shadowOf(bind).peekNextStartedActivity() != null);
        Intent toCode = shadowOf(bind).getNextStartedActivity();
        assertEquals(VerifyCodeActivity.class.getName(), toCode.getComponent().getClassName());
        assertEquals(2, toCode.getIntExtra("intent_code_type", 0));
        assertEquals("13700137000", toCode.getStringExtra("intent_phone_num"));
    }
}
