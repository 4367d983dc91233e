/*
 * Checks the profile step of a first third-party sign-in, with the screen started directly with a
 * ThirdUserInfo in its intent. On opening, the screen asks isExistNickname about the given
 * nickname: "0" lets the user complete, while "1" shows a prompt and disables completion.
 * Completing first asks to confirm the sex, then sends thirdReg with the account type, open id and
 * sex from that ThirdUserInfo, and stores the returned session.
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
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.mine.model.ThirdUserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * The profile step of a first QQ/Weibo/WeChat sign-in: the sign-in SDK stand-ins answer
 * "cancelled", so the screen is started here with the account they would have given.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyRegisterTest {
    @Rule
    public final StandIn server = new StandIn();

    /**
     * Every test opens the screen with this same account, so the request fields the tests assert
     * trace back here.
     */
    private CompleteInfoWithThirdAccountActivity open() {
        ThirdUserInfo qq = new ThirdUserInfo();
        qq.setAccount_type("QQ");
        qq.setOpen_id("OPEN-1");
        qq.setNickname("企鹅");
        // The sex is set as the int 2 and reaches the request as the string "2".
        qq.setSex_type(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompleteInfoWithThirdAccountActivity.class);
        intent.putExtra("intent_third_info", qq);
        return start(CompleteInfoWithThirdAccountActivity.class, intent);
    }

    @Test
    public void registersWithTheThirdPartyProfile() throws Exception {
        // This is registered before opening because the nickname check runs as soon as the screen
        // starts.
        answerData(server, I_HOST, "/v5/Info/isExistNickname", "{\"exist_nickname\":\"0\"}");
        answerData(server, I_HOST, "/v5/ThirdLogin/thirdReg", "{\"ticket_id\":\"t-qq\",\"account_id\":\"9\",\"nickname\":\"企鹅\",\"sex_type\":\"2\"}");
        CompleteInfoWithThirdAccountActivity profile = open();

        click(profile, R.id.btnComplete);
        // the sex cannot change later, so it is confirmed first
        clickDialogButton("确定");
        waitUntil("the registration", () -> profile.isFinishing());

        Map<String, String> sent = server.requests("/v5/ThirdLogin/thirdReg").get(0).params;
        assertEquals("QQ", sent.get("type"));
        assertEquals("OPEN-1", sent.get("open_id"));
        assertEquals("2", sent.get("sex_type"));
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        assertEquals("t-qq", AccountPrefs.getInstance().getTicketId());
    }

    @Test
    public void aNicknameInUseBlocksTheRegistration() throws Exception {
        answerData(server, I_HOST, "/v5/Info/isExistNickname", "{\"exist_nickname\":\"1\"}");
        CompleteInfoWithThirdAccountActivity profile = open();

        // No click is needed; the prompt comes from the check at start-up alone.
        waitUntil("the nickname check", () -> profile.findViewById(R.id.tvLimitPrompt).getVisibility() == View.VISIBLE);
        assertEquals("昵称已存在", ((TextView) profile.findViewById(R.id.tvLimitPrompt)).getText().toString());
        assertFalse(profile.findViewById(R.id.btnComplete).isEnabled());
        assertTrue(server.requests("/v5/ThirdLogin/thirdReg").isEmpty());
    }
}
