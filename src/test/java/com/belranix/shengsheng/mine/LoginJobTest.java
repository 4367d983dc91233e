/*
 * Checks login from the "my" tab with phone and password. It covers what is sent, what is stored
 * on success, the server's message on failure, the input checks that stop a request, and the sex
 * prompt for accounts without one. Each test registers the login answer before opening the login
 * screen, types both fields, clicks the button, and then waits for the screen to finish or for a
 * dialog or toast. AccountPrefs and AccountManager are read afterwards to see what the login
 * stored.
 */
package com.belranix.shengsheng.mine;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.mine.MineTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.utils.AccountManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import cn.evterix.lib.utils.StringUtils;

/**
 * Logging in from the "my" tab with phone and password, and the rules around it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    private static String LOGIN = "/v5/Account/login";

    @Rule
    public final StandIn server = new StandIn();

    /**
     * Polls until the activity is finishing, which is how a successful login is expected to close
     * the screen.
     */
    private void waitForFinish(final Activity activity) throws Exception {
        waitUntil("the login screen to close", () -> activity.isFinishing());
    }

    @Test
    public void logsInWithPhoneAndPassword() throws Exception {
        answerData(server, I_HOST, LOGIN, "{\"ticket_id\":\"t-42\",\"account_id\":\"42\",\"nickname\":\"小红\","
                + "\"sex_type\":\"2\",\"is_bind_mobile\":1,\"is_check_mobile\":1,\"bind_info\":1}");
        XjbLoginActivity login = openLogin();

        type(login, R.id.xjb_login_name, "13800138000");
        type(login, R.id.xjb_login_psd, "secret1");
        click(login, R.id.xjb_login_but);
        waitForFinish(login);

        Map<String, String> sent = server.requests(LOGIN).get(0).params;
        assertEquals("13800138000", sent.get("username"));
        // The password goes out as StringUtils.encodePassword of the typed text.
        assertEquals(StringUtils.encodePassword("secret1"), sent.get("password"));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("t-42", AccountPrefs.getInstance().getTicketId());
        assertEquals("小红", AccountPrefs.getInstance().getNickName());
        assertTrue(AccountManager.isUserAccount());
        // the login itself connects the chat service with the new ticket (the looper runs what is
        // due while its clock stays still, so the main screen's deferred start-up can't send it)
        for (int i = 0; i < 300 && server.requests("/v2/IM/getIMToken").isEmpty(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals("t-42", server.requests("/v2/IM/getIMToken").get(0).params.get("ticket_id"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysLoggedOut() throws Exception {
        // The whole body carries a password_error status, so the screen is expected to show the
        // msg field as its dialog title.
        server.answerBody(I_HOST, LOGIN, "{\"response_status\":\"password_error\",\"msg\":\"密码不对哦\",\"info\":{}}");
        XjbLoginActivity login = openLogin();

        type(login, R.id.xjb_login_name, "13800138000");
        type(login, R.id.xjb_login_psd, "wrong12");
        click(login, R.id.xjb_login_but);
        waitUntil("the error dialog", () -> "密码不对哦".equals(latestDialogTitle()));

        assertFalse(login.isFinishing());
        assertFalse(AccountManager.isUserAccount());
        assertEquals("", AccountPrefs.getInstance().getTicketId());
        // the user can try again
        assertTrue(login.findViewById(R.id.xjb_login_but).isClickable());
    }

    @Test
    public void checksTheInputBeforeAsking() throws Exception {
        XjbLoginActivity login = openLogin();

        type(login, R.id.xjb_login_name, "");
        type(login, R.id.xjb_login_psd, "secret1");
        click(login, R.id.xjb_login_but);
        // Each failing check shows its toast without sending anything; the lines at the end
        // confirm that no login request reached the server.
        assertEquals(login.getString(R.string.account_email_noempty), latestToast());

        type(login, R.id.xjb_login_name, "13800138000");
        type(login, R.id.xjb_login_psd, "");
        click(login, R.id.xjb_login_but);
        assertEquals(login.getString(R.string.account_password_noempty), latestToast());

        // 6 to 20 characters
        type(login, R.id.xjb_login_psd, "12345");
        click(login, R.id.xjb_login_but);
        assertEquals("密码错误，请重新输入", latestToast());
        // 21 characters is one past the upper limit, just as 12345 above is one short of the lower
        // limit.
        type(login, R.id.xjb_login_psd, "123456789012345678901");
        click(login, R.id.xjb_login_but);
        assertEquals("密码错误，请重新输入", latestToast());

        // Gives a late request time to arrive before the request list is checked for emptiness.
        Thread.sleep(300);
        idle();
        assertTrue(server.requests(LOGIN).isEmpty());
    }

    @Test
    public void anAccountWithoutSexIsAskedForItAndTheChoiceIsSaved() throws Exception {
        // An empty sex_type makes the login ask for a sex before it finishes.
        answerData(server, I_HOST, LOGIN, "{\"ticket_id\":\"t-7\",\"account_id\":\"7\",\"nickname\":\"阿木\",\"sex_type\":\"\"}");
        XjbLoginActivity login = openLogin();

        type(login, R.id.xjb_login_name, "13800138000");
        type(login, R.id.xjb_login_psd, "secret1");
        click(login, R.id.xjb_login_but);
        waitUntil("the sex prompt", () -> "请选择您的性别".equals(latestDialogTitle()));
        assertFalse(login.isFinishing());

        // Choosing the first option saves sex 1 both locally and through setAccountInfoByUser.
        // Only after that does the login finish with RESULT_OK.
        clickDialogButton("男");
        server.waitForRequest("/v5/Info/setAccountInfoByUser");

        assertEquals("1", AccountPrefs.getInstance().getSexType());
        assertEquals("1", server.requests("/v5/Info/setAccountInfoByUser").get(0).params.get("sex"));
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }
}
