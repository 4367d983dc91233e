/*
 * Covers a user's page opened by account id. Setup answers the profile request, signs in and turns
 * on the private-message permission. open() starts the page with the account id and the info tab,
 * and waits for the tab strip before returning it. The tests click the letter button and check one
 * of two outcomes. Either a chat activity starts with the user's id and nickname, or, when
 * messaging is off or the page is the user's own, nothing starts and a dialog or toast explains
 * why. A third test opens a user whose type brings an experiences tab.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.PermissionSettings;
import com.belranix.shengsheng.imchat.ChatMessageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A user's page, opened from their avatar, shows who they are and their tabs, and its
 * private-message button opens a chat with them.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        server.answer("i.cn.appservice.example", "/v5/Home/getProfile",
                "{\"data\":{\"account_id\":\"2002\",\"nickname\":\"小红\",\"avatar\":\"a.jpg\",\"account_level\":\"6\","
                        + "\"sex_type\":\"2\",\"account_actor\":\"0\",\"user_type\":\"1\"}}");
        loggedIn("t-1");
        // what the account's privileges answer gives a user allowed to send private messages
        PermissionSettings.getInstance().setMailEnable(true);
    }

    @Test
    public void showsTheUserAndOpensAChatWithThem() throws Exception {
        PersonalCenterActivity center = open("2002");
        assertEquals("小红", ((TextView) center.findViewById(R.id.tvPersonalCenterNickName)).getText().toString());
        // The profile request carries the account id passed to open().
        assertEquals("2002", server.requests("/v5/Home/getProfile").get(0).params.get("account_id"));
        // 打卡 is awaited as one of the tabs the user's page offers.
        waitForText(center.findViewById(R.id.pagerSlidingTabStrip), "打卡");

        center.findViewById(R.id.tvPersonalCenterLetter).performClick();
        idle();
        // getNextStartedActivity hands back the intent the page started, so the chat is checked
        // through its intent without running it.
        Intent chat = shadowOf(center).getNextStartedActivity();
        assertNotNull("no chat was opened", chat);
        assertEquals(ChatMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is keyed by the profile's account id and nickname, placed in these two extras.
        assertEquals("2002", chat.getStringExtra("INTENT_MESSAGE_CHATING_ID"));
        assertEquals("小红", chat.getStringExtra("INTENT_MESSAGE_CHATING_NAME"));
    }

    @Test
    public void noChatBelowTheLevelNorWithOneself() throws Exception {
        // Setup turned the permission on, so it is turned off here before the page opens.
        PermissionSettings.getInstance().setMailEnable(false);
        PersonalCenterActivity center = open("2002");
        center.findViewById(R.id.tvPersonalCenterLetter).performClick();
        idle();
        assertNull(shadowOf(center).getNextStartedActivity());
        Dialog gate = ShadowDialog.getLatestDialog();
        // The profile still reports level 6, yet the gate dialog shows. The permission flag, not
        // account_level, is what decides here.
        assertEquals("要5级才可以私信呢，去练练级吧~", ((TextView) gate.findViewById(R.id.textContent)).getText().toString());

        // the signed-in user (小明) on their own page
        PermissionSettings.getInstance().setMailEnable(true);
        // Account 1001 is the signed-in user's own id, so the same button now meets the self check
        // instead of the gate.
        server.answer("i.cn.appservice.example", "/v5/Home/getProfile",
                "{\"data\":{\"account_id\":\"1001\",\"nickname\":\"小明\",\"account_level\":\"6\",\"sex_type\":\"1\"}}");
        PersonalCenterActivity own = open("1001");
        own.findViewById(R.id.tvPersonalCenterLetter).performClick();
        idle();
        assertNull(shadowOf(own).getNextStartedActivity());
        // The toast uses its own view, so its text is read from the toast_tv view inside it.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv);
        assertEquals("不能向自己发私信哦~", toast.getText().toString());
    }

    @Test
    public void beautyCertifiedUserShowsTheirExperiences() throws Exception {
        // This profile has user_type "2", while the earlier ones have "1" or none, and the
        // experiences tab is expected for it.
        server.answer("i.cn.appservice.example", "/v5/Home/getProfile",
                "{\"data\":{\"account_id\":\"2003\",\"nickname\":\"美美\",\"sex_type\":\"2\",\"user_type\":\"2\"}}");
        server.answer(BBS_HOST, "/v4/Guide/getAccountGuideList",
                "{\"data\":{\"count\":\"3\",\"list\":[{\"id\":\"g1\",\"title\":\"春日妆容\",\"review_count\":\"4\"},"
                        + "{\"id\":\"g2\",\"title\":\"防晒测评\"},{\"id\":\"g3\",\"title\":\"卸妆心得\"}]}}");
        PersonalCenterActivity center = open("2003");
        // waitForText returns the tab's view, which is clicked to move the pager to the
        // experiences page.
        waitForText(center.findViewById(R.id.pagerSlidingTabStrip), "体验").performClick();
        View page = center.findViewById(R.id.viewPagerPersonalCenter);
        // All three titles in the guide list answer must show on the page, including entries
        // without a review_count.
        waitForText(page, "春日妆容");
        waitForText(page, "防晒测评");
        waitForText(page, "卸妆心得");
    }

    private PersonalCenterActivity open(String accountId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class);
        // These two extras choose the account and the tab the page opens on.
        intent.putExtra("intent_personal_center_account_id", accountId);
        intent.putExtra("intent_personal_center_tab_value", "tab_type_info");
        PersonalCenterActivity center = start(PersonalCenterActivity.class, intent);
        // Waiting for the 资料 tab means the tabs are laid out before any test acts on the page.
        waitForText(center.findViewById(R.id.pagerSlidingTabStrip), "资料");
        return center;
    }
}
