package com.belranix.shengsheng.imchat;

import static com.belranix.shengsheng.imchat.ChatTestSupport.MSG_HOST;
import static com.belranix.shengsheng.imchat.ChatTestSupport.answer;
import static com.belranix.shengsheng.imchat.ChatTestSupport.findText;
import static com.belranix.shengsheng.imchat.ChatTestSupport.keyed;
import static com.belranix.shengsheng.imchat.ChatTestSupport.layout;
import static com.belranix.shengsheng.imchat.ChatTestSupport.openStarted;
import static com.belranix.shengsheng.imchat.ChatTestSupport.rowWithText;
import static com.belranix.shengsheng.imchat.ChatTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.utils.AppPreferences;

import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

import standin.StandInServer;

/**
 * Jobs 5.7 and 5.6: the message settings from the message centre's top-right button, with the
 * server's push switches; turning stranger greetings off saves all four switches; the blacklist
 * lists the blocked users and takes one off.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSettingsJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File data;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        RongIMClient.reset();
        data = folder.newFolder("data");
        server = StandInServer.start(data);
        ChatTestSupport.loggedIn("t-1", "1001");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
        RongIMClient.reset();
    }

    @Test
    public void pushSwitchesAndBlacklist() throws Exception {
        answer(data, "i.cn.appservice.example", "/v4/Info/getAccountPushConfig",
                "{\"data\":{\"is_stranger_on\":\"1\",\"is_reviews_on\":\"0\",\"is_replies_on\":\"1\",\"is_re_replies_on\":\"1\",\"is_scheduled\":\"0\"}}");
        answer(data, MSG_HOST, "/v2/IM/getBlackList",
                keyed("{\"list\":[{\"uuid\":\"4004\",\"account_name\":\"坏人\",\"avatar\":\"x.png\"},{\"uuid\":\"4005\",\"account_name\":\"骗子\",\"avatar\":\"y.png\"}]}"));
        answer(data, MSG_HOST, "/v2/IM/removeBlackList", keyed("{}"));

        Thread.sleep(800);
        AppPreferences.setNotifyJumpUrl("m=im&a=message_home");
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup().get();
        MessageHomeActivity home = openStarted(nav, MessageHomeActivity.class);
        home.findViewById(R.id.top_right_button).performClick();
        final MessageSettingActivity settings = openStarted(home, MessageSettingActivity.class);

        final CheckBox stranger = (CheckBox) settings.findViewById(R.id.ckStrangerReceiveSetting);
        waitUntil("the server's switches", () -> stranger.isChecked() && ((CheckBox) settings.findViewById(R.id.cbRereplies)).isChecked());
        assertEquals(false, ((CheckBox) settings.findViewById(R.id.cbReview)).isChecked());

        stranger.performClick();
        waitUntil("the saved switches", () -> !server.requests("/Info/setAccountPushConfig").isEmpty());
        Map<String, String> saved = server.requests("/Info/setAccountPushConfig").get(0).params;
        assertEquals("0", saved.get("is_stranger_on"));
        assertEquals("0", saved.get("is_reviews_on"));
        assertEquals("1", saved.get("is_replies_on"));
        assertEquals("1", saved.get("is_re_replies_on"));

        settings.findViewById(R.id.rlBlackList).performClick();
        final MessageBlackListActivity blacklist = openStarted(settings, MessageBlackListActivity.class);
        final ListView list = (ListView) blacklist.findViewById(R.id.listViewBlackList);
        waitUntil("both blocked users", () -> {
            layout(blacklist);
            return rowWithText(list, "坏人") != null && rowWithText(list, "骗子") != null;
        });
        rowWithText(list, "坏人").findViewById(R.id.tvRemoveFromBlack).performClick();
        waitUntil("the unblocked user gone", () -> {
            layout(blacklist);
            return rowWithText(list, "坏人") == null && findText(list, "骗子") != null;
        });
        assertEquals("4004", server.requests("/IM/removeBlackList").get(0).params.get("uuid"));
    }
}
