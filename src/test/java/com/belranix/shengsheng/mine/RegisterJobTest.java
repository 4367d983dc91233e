package com.belranix.shengsheng.mine;

import static com.belranix.shengsheng.mine.MineTestSupport.ACCOUNT_HOST;
import static com.belranix.shengsheng.mine.MineTestSupport.answer;
import static com.belranix.shengsheng.mine.MineTestSupport.click;
import static com.belranix.shengsheng.mine.MineTestSupport.clickAndOpen;
import static com.belranix.shengsheng.mine.MineTestSupport.clickDialogButton;
import static com.belranix.shengsheng.mine.MineTestSupport.idle;
import static com.belranix.shengsheng.mine.MineTestSupport.latestDialogTitle;
import static com.belranix.shengsheng.mine.MineTestSupport.openMyTab;
import static com.belranix.shengsheng.mine.MineTestSupport.type;
import static com.belranix.shengsheng.mine.MineTestSupport.waitForRequest;
import static com.belranix.shengsheng.mine.MineTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.NavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

import cn.evterix.lib.utils.StringUtils;
import standin.StandInServer;

/**
 * Job 3.3: registering from the "my" tab with a phone, its SMS code and the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {
    private static final String SEND_CODE = "/v5/Verify/sendRegisterCode";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File data;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        server = MineTestSupport.startServer(data);
        MineTestSupport.guest();
    }

    @After
    public void tearDown() {
        MineTestSupport.cleanUp();
    }

    private XjbLoginActivity openRegister() {
        NavigationActivity nav = openMyTab();
        XjbLoginActivity register = clickAndOpen(nav, nav.findViewById(R.id.btnRegister), XjbLoginActivity.class);
        // the tab switch runs once the screen is laid out
        idle();
        return register;
    }

    @Test
    public void registersWithPhoneCodeAndProfile() throws Exception {
        answer(data, ACCOUNT_HOST, "/v5/Verify/checkRegCode", "{\"is_bind_mobile\":0,\"is_check_mobile\":0}");
        answer(data, ACCOUNT_HOST, "/v5/Account/reg", "{\"ticket_id\":\"t-new\",\"account_id\":\"77\",\"nickname\":\"新用户\",\"sex_type\":\"1\"}");
        final XjbLoginActivity register = openRegister();
        assertEquals(View.VISIBLE, register.findViewById(R.id.llRegister).getVisibility());

        type(register, R.id.etPhoneNum, "13800138000");
        assertTrue(register.findViewById(R.id.btnRegister).isEnabled());
        click(register, R.id.btnRegister);
        clickDialogButton("好");
        waitForRequest(server, SEND_CODE);
        assertEquals("13800138000", server.requests(SEND_CODE).get(0).params.get("mobile"));

        waitUntil("the code screen", () -> shadowOf(register).peekNextStartedActivity() != null);
        Intent toCode = shadowOf(register).getNextStartedActivity();
        assertEquals(VerifyCodeActivity.class.getName(), toCode.getComponent().getClassName());
        final VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class, toCode).setup().get();

        type(verify, R.id.etVerifyCode, "246810");
        click(verify, R.id.btnCommit);
        waitForRequest(server, "/v5/Verify/checkRegCode");
        assertEquals("246810", server.requests("/v5/Verify/checkRegCode").get(0).params.get("verify"));
        waitUntil("the profile screen", () -> shadowOf(verify).peekNextStartedActivity() != null);
        Intent toProfile = shadowOf(verify).getNextStartedActivity();
        assertEquals(CompleteInfoActivity.class.getName(), toProfile.getComponent().getClassName());
        final CompleteInfoActivity profile = Robolectric.buildActivity(CompleteInfoActivity.class, toProfile).setup().get();

        type(profile, R.id.etNickname, "新用户");
        type(profile, R.id.etPassword, "abc123");
        click(profile, R.id.btnComplete);
        waitUntil("registration to finish", () -> profile.isFinishing());

        Map<String, String> sent = server.requests("/v5/Account/reg").get(0).params;
        assertEquals("13800138000", sent.get("mobile"));
        assertEquals("新用户", sent.get("nickname"));
        assertEquals("1", sent.get("sex_type"));
        assertEquals(StringUtils.encodePassword("abc123"), sent.get("password"));
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        assertEquals("t-new", AccountPrefs.getInstance().getTicketId());
        assertEquals("13800138000", AccountPrefs.getInstance().getAccountName());
    }

    @Test
    public void anInvalidPhoneIsRefusedWithoutSendingACode() throws Exception {
        XjbLoginActivity register = openRegister();

        type(register, R.id.etPhoneNum, "12345");
        click(register, R.id.btnRegister);

        String title = latestDialogTitle();
        assertNotNull(title);
        assertTrue(title, title.startsWith("手机号码错误"));
        Thread.sleep(300);
        idle();
        assertTrue(server.requests(SEND_CODE).isEmpty());
    }

    @Test
    public void anAlreadyRegisteredPhoneCanLogInDirectly() throws Exception {
        answer(data, ACCOUNT_HOST, "/v5/Verify/checkRegCode", "{\"ticket_id\":\"t-old\",\"account_id\":\"5\",\"nickname\":\"老用户\","
                + "\"sex_type\":\"2\",\"is_bind_mobile\":1,\"is_check_mobile\":1}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyCodeActivity.class);
        intent.putExtra("intent_code_type", 1);
        intent.putExtra("intent_phone_num", "13900139000");
        final VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class, intent).setup().get();

        type(verify, R.id.etVerifyCode, "111111");
        click(verify, R.id.btnCommit);
        waitUntil("the registered-phone prompt", () -> {
            String title = latestDialogTitle();
            return title != null && title.startsWith("该手机号码已经注册");
        });
        clickDialogButton("登录账号");

        assertTrue(verify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertEquals("t-old", AccountPrefs.getInstance().getTicketId());
    }

    @Test
    public void theProfileNeedsANicknameAndASixToEighteenCharacterPassword() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompleteInfoActivity.class);
        intent.putExtra("intent_phone_num", "13800138000");
        CompleteInfoActivity profile = Robolectric.buildActivity(CompleteInfoActivity.class, intent).setup().get();

        type(profile, R.id.etPassword, "abc123");
        click(profile, R.id.btnComplete);
        assertEquals("昵称不能为空", MineTestSupport.latestToast());

        type(profile, R.id.etNickname, "新用户");
        type(profile, R.id.etPassword, "abc12");
        click(profile, R.id.btnComplete);
        assertEquals("密码长度应为 6~18 位，请重试", MineTestSupport.latestToast());
        type(profile, R.id.etPassword, "abcdefghij123456789");
        click(profile, R.id.btnComplete);
        assertEquals("密码长度应为 6~18 位，请重试", MineTestSupport.latestToast());

        Thread.sleep(300);
        idle();
        assertTrue(server.requests("/v5/Account/reg").isEmpty());
    }
}
