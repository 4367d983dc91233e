/*
 * Runs the message settings, opened from the centre's top-right button, against answered push
 * switches and a two-user blacklist. It then checks what the app sends when a switch flips and
 * when a user is unblocked. The test sets up only a login plus the push-config, blacklist and
 * removal answers, with no answerChat.
 */
package com.belranix.shengsheng.imchat;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.imchat.ChatTestSupport.*;
import static org.junit.Assert.*;

import android.widget.CheckBox;
import android.widget.ListView;

import com.belranix.shengsheng.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The message settings from the message centre's top-right button, with the
 * server's push switches; turning stranger greetings off saves all four switches; the blacklist
 * lists the blocked users and takes one off.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSettingsJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Test
    public void pushSwitchesAndBlacklist() throws Exception {
        loggedIn("t-1", "1001");
        // Stranger greetings, replies and re-replies on; reviews off.
        server.answer(I_HOST, "/v4/Info/getAccountPushConfig",
                "{\"data\":{\"is_stranger_on\":\"1\",\"is_reviews_on\":\"0\",\"is_replies_on\":\"1\",\"is_re_replies_on\":\"1\",\"is_scheduled\":\"0\"}}");
        server.answer(MSG_HOST, "/v2/IM/getBlackList",
                keyed("{\"list\":[{\"uuid\":\"4004\",\"account_name\":\"坏人\",\"avatar\":\"x.png\"},{\"uuid\":\"4005\",\"account_name\":\"骗子\",\"avatar\":\"y.png\"}]}"));
        server.answer(MSG_HOST, "/v2/IM/removeBlackList", keyed("{}"));

        MessageSettingActivity settings = clickAndOpen(openMessageCentre().findViewById(R.id.top_right_button),
                MessageSettingActivity.class);

        CheckBox stranger = (CheckBox) settings.findViewById(R.id.ckStrangerReceiveSetting);
        // The boxes become checked only after the server's answer arrives; the reviews box must
        // stay unchecked.
        waitUntil("the server's switches", () -> stranger.isChecked() && ((CheckBox) settings.findViewById(R.id.cbRereplies)).isChecked());
        assertEquals(false, ((CheckBox) settings.findViewById(R.id.cbReview)).isChecked());

        stranger.performClick();
        // Turning greetings off sends all four switches: the changed one as 0 and the other three
        // as the server gave them.
        Map<String, String> saved = server.waitForRequest("/Info/setAccountPushConfig").params;
        assertEquals("0", saved.get("is_stranger_on"));
        assertEquals("0", saved.get("is_reviews_on"));
        assertEquals("1", saved.get("is_replies_on"));
        assertEquals("1", saved.get("is_re_replies_on"));

        settings.findViewById(R.id.rlBlackList).performClick();
        MessageBlackListActivity blacklist = startNext(MessageBlackListActivity.class);
        ListView list = (ListView) blacklist.findViewById(R.id.listViewBlackList);
        waitUntil("both blocked users", () -> {
            layout(blacklist);
            return rowWithText(list, "坏人") != null && rowWithText(list, "骗子") != null;
        });
        // Removing 坏人 sends uuid 4004 and drops only that row; 骗子 stays.
        rowWithText(list, "坏人").findViewById(R.id.tvRemoveFromBlack).performClick();
        waitUntil("the unblocked user gone", () -> {
            layout(blacklist);
            return rowWithText(list, "坏人") == null && findText(list, "骗子") != null;
        });
        assertEquals("4004", server.requests("/IM/removeBlackList").get(0).params.get("uuid"));
    }
}
