package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.forum.ForumTestSupport.answer;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.PermissionSettings;
import com.belranix.shengsheng.imchat.ChatMessageActivity;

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

import standin.StandInServer;

/**
 * Job 2.22: a user's page, opened from their avatar, shows who they are and their tabs, and its
 * private-message button opens a chat with them.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        answer(data, "i.cn.appservice.example", "/v5/Home/getProfile",
                "{\"data\":{\"account_id\":\"2002\",\"nickname\":\"小红\",\"avatar\":\"a.jpg\",\"account_level\":\"6\","
                        + "\"sex_type\":\"2\",\"account_actor\":\"0\",\"user_type\":\"1\"}}");
        server = StandInServer.start(data);
        ForumTestSupport.loggedIn("t-1");
        // what the account's privileges answer gives a user allowed to send private messages
        PermissionSettings.getInstance().setMailEnable(true);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void showsTheUserAndOpensAChatWithThem() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class);
        intent.putExtra("intent_personal_center_account_id", "2002");
        intent.putExtra("intent_personal_center_tab_value", "tab_type_info");
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup().get();

        View root = center.getWindow().getDecorView();
        waitForText(center.findViewById(R.id.tvPersonalCenterNickName), "小红");
        assertEquals("2002", server.requests("/v5/Home/getProfile").get(0).params.get("account_id"));
        waitForText(center.findViewById(R.id.pagerSlidingTabStrip), "资料");
        waitForText(center.findViewById(R.id.pagerSlidingTabStrip), "打卡");

        center.findViewById(R.id.tvPersonalCenterLetter).performClick();
        ForumTestSupport.idle();
        Intent chat = shadowOf(center).getNextStartedActivity();
        assertNotNull("no chat was opened", chat);
        assertEquals(ChatMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2002", chat.getStringExtra("INTENT_MESSAGE_CHATING_ID"));
        assertEquals("小红", chat.getStringExtra("INTENT_MESSAGE_CHATING_NAME"));
    }
}
