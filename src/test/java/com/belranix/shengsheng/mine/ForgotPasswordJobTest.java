package com.belranix.shengsheng.mine;

import static com.belranix.shengsheng.mine.MineTestSupport.ACCOUNT_HOST;
import static com.belranix.shengsheng.mine.MineTestSupport.answerBody;
import static com.belranix.shengsheng.mine.MineTestSupport.click;
import static com.belranix.shengsheng.mine.MineTestSupport.clickAndOpen;
import static com.belranix.shengsheng.mine.MineTestSupport.latestDialogTitle;
import static com.belranix.shengsheng.mine.MineTestSupport.openMyTab;
import static com.belranix.shengsheng.mine.MineTestSupport.type;
import static com.belranix.shengsheng.mine.MineTestSupport.waitForRequest;
import static com.belranix.shengsheng.mine.MineTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
 * Job 3.4: resetting a forgotten login password by SMS code, from the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordJobTest {
    private static final String RESET = "/v5/Account/resetPassword";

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

    private Intent toRetrieve;

    private RetrievePasswordActivity openForgotPassword(XjbLoginActivity[] login) {
        NavigationActivity nav = openMyTab();
        login[0] = clickAndOpen(nav, nav.findViewById(R.id.btnLogin), XjbLoginActivity.class);
        RetrievePasswordActivity retrieve = clickAndOpen(login[0], login[0].findViewById(R.id.tvForgetPassword), RetrievePasswordActivity.class);
        toRetrieve = MineTestSupport.lastOpened;
        return retrieve;
    }

    @Test
    public void resetsThePasswordAndReturnsThePhoneToTheLogin() throws Exception {
        XjbLoginActivity[] login = new XjbLoginActivity[1];
        final RetrievePasswordActivity retrieve = openForgotPassword(login);

        type(retrieve, R.id.etTelNum, "13800138000");
        assertTrue(retrieve.findViewById(R.id.btnGetVerifyCode).isEnabled());
        click(retrieve, R.id.btnGetVerifyCode);
        waitForRequest(server, "/v5/Verify/sendResetPasswordCode");
        assertEquals("13800138000", server.requests("/v5/Verify/sendResetPasswordCode").get(0).params.get("mobile"));

        type(retrieve, R.id.etVerifyCode, "135790");
        type(retrieve, R.id.etnewPassword, "newpass1");
        click(retrieve, R.id.btnReset);
        waitUntil("the reset", () -> retrieve.isFinishing());
        Map<String, String> sent = server.requests(RESET).get(0).params;
        assertEquals("135790", sent.get("verify"));
        assertEquals(StringUtils.encryptPassword("newpass1"), sent.get("password"));

        Intent result = shadowOf(retrieve).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(retrieve).getResultCode());
        shadowOf(login[0]).receiveResult(toRetrieve, Activity.RESULT_OK, result);
        assertEquals("13800138000", ((TextView) login[0].findViewById(R.id.xjb_login_name)).getText().toString());
        assertEquals("", ((TextView) login[0].findViewById(R.id.xjb_login_psd)).getText().toString());
    }

    @Test
    public void anUnregisteredPhoneIsOfferedRegistration() throws Exception {
        answerBody(data, ACCOUNT_HOST, RESET, "{\"response_status\":\"unreg_mobile\",\"msg\":\"该手机号未注册\",\"info\":{}}");
        XjbLoginActivity[] login = new XjbLoginActivity[1];
        final RetrievePasswordActivity retrieve = openForgotPassword(login);

        type(retrieve, R.id.etTelNum, "13800138000");
        type(retrieve, R.id.etVerifyCode, "135790");
        type(retrieve, R.id.etnewPassword, "newpass1");
        click(retrieve, R.id.btnReset);
        waitUntil("the registration offer", () -> "该手机号未注册".equals(latestDialogTitle()));
        assertFalse(retrieve.isFinishing());
    }
}
