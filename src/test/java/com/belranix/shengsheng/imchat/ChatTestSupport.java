/*
 * Shared steps for the chat tests. answerChat resets the IM client and answers the account, token
 * and friend endpoints. openMessageCentre reaches the centre the way a notification does, and
 * openServiceChat then waits for the client connection and the friend sync, which
 * messageCentreWith does before receive injects a message. Answers from MSG_HOST are wrapped by
 * keyed so the app's check accepts them.
 */
package com.belranix.shengsheng.imchat;

import static com.belranix.shengsheng.app.AppTestSupport.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.utils.AppPreferences;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * What the chat tests share: the IM answers (which carry the key the app checks), and the ways a
 * user goes through the chat screens.
 */
final class ChatTestSupport {
    static final String MSG_HOST = "msg.cn.appservice.example";

    private ChatTestSupport() {
    }

    /** An info whose "data" carries the key the app verifies (hash of the data text and the salt). */
    static String keyed(String data) {
        // The key is the first 12 characters of the hash of the data text with the salt appended;
        // json_length is the data's character count, so for data {} it is 2.
        String key = StringUtils.hash(data + "YOUR_RESPONSE_KEY_SALT").substring(0, 12);
        return "{\"data\":" + data + ",\"extra\":{\"key\":\"" + key + "\",\"json_length\":" + data.length() + "}}";
    }

    /**
     * User 1001, allowed to write letters (with pictures and gifts) and to greet this many
     * strangers, with an IM token and one friend, 小红 (2002), whose chat history the server keeps
     * or not ("1" or "0").
     */
    static void answerChat(StandIn server, String sayHelloNum, String isHistory) throws Exception {
        // Reset first so no user, conversation or injected peer state is left from an earlier
        // test.
        RongIMClient.reset();
        loggedIn("t-1", "1001");
        // Letter, picture, gift and greeting privileges all on, with the greeting limit given by
        // the caller.
        server.answer(I_HOST, "/v5/Info/getAccountPriv", "{\"data\":{\"priv_option\":{\"letter_enable\":\"1\",\"letter_img\":\"1\",\"is_gift\":\"1\",\"say_hello\":\"1\","
                + "\"say_hello_num\":\"" + sayHelloNum + "\"}}}");
        server.answer(MSG_HOST, "/v2/IM/getIMToken", keyed("{\"im_token\":\"1001@tok\"}"));
        // 2002 is the only history friend; the tests treat any other sender as a stranger.
        server.answer(MSG_HOST, "/v2/IM/getHistoryFriendList", keyed("{\"list\":[\"2002\"]}"));
        server.answer(MSG_HOST, "/v2/IM/getFriendInfoByUuid", keyed("{\"list\":[{\"uuid\":\"2002\",\"account_name\":\"小红\","
                + "\"avatar\":\"a.png\",\"is_history\":\"" + isHistory + "\"}]}"));
    }

    /** The message centre, opened the way a chat notification opens it. */
    static MessageHomeActivity openMessageCentre() throws InterruptedException {
        // Without a pause here the service row at times never shows: the centre's refresh gate and
        // the chat stand-in go by the wall clock.
        Thread.sleep(800);
        // Set before openMain so starting the main screen goes on to the message centre, which
        // startNext then picks up.
        AppPreferences.setNotifyJumpUrl("m=im&a=message_home");
        openMain();
        MessageHomeActivity home = startNext(MessageHomeActivity.class);
        layout(home);
        return home;
    }

    /** The message centre after the service chat connected, and a message from this peer. */
    static MessageHomeActivity messageCentreWith(StandIn server, String from, String name, String text) throws Exception {
        MessageHomeActivity home = openMessageCentre();
        // The service chat is opened and closed first because openServiceChat waits for the
        // connection as 1001 and the friend sync.
        openServiceChat(server, home).finish();
        receive(incoming(from, name, text));
        return home;
    }

    static View row(MessageHomeActivity home, String text) {
        // Layout first so the list's rows reflect the adapter's latest data.
        layout(home);
        return rowWithText((RecyclerView) home.findViewById(R.id.recyclerMessageList), text);
    }

    /** Opens the service chat from the message centre and waits until it has connected the IM client. */
    static ChatMessageActivity openServiceChat(StandIn server, MessageHomeActivity home) throws Exception {
        waitUntil("the service row", () -> row(home, "商城客服") != null);
        row(home, "商城客服").performClick();
        ChatMessageActivity chat = startNext(ChatMessageActivity.class);
        // Both must hold: the client is connected as 1001, and at least one friend-info request
        // has been recorded.
        waitUntil("the IM connection and the friend sync", () -> "1001".equals(RongIMClient.getInstance().getCurrentUserId())
                && !server.requests("/IM/getFriendInfoByUuid").isEmpty());
        return chat;
    }

    static void send(ChatMessageActivity chat, String text) throws Exception {
        ((EditText) chat.findViewById(R.id.edtContent)).setText(text);
        chat.findViewById(R.id.tvSend).performClick();
        ListView messages = (ListView) chat.findViewById(R.id.listviewChat);
        // Returns only once the text shows in the chat list, so tests can read the IM store right
        // after.
        waitUntil("\"" + text + "\" in the chat", () -> {
            layout(chat);
            return findText(messages, text) != null;
        });
    }

    /** A message from the peer; the message centre drops a refresh within 400 ms of the last one. */
    static void receive(Message message) throws InterruptedException {
        // 500 ms is past the 400 ms gate, so each injected message gets its own refresh.
        Thread.sleep(500);
        RongIMClient.injectReceivedMessage(message);
    }

    static Message incoming(String from, String name, String text) {
        TextMessage content = new TextMessage(text);
        // The sender's user info carries a picture URL built from the sender id, and the
        // conversation's target is the sender.
        content.setUserInfo(new UserInfo(from, name, android.net.Uri.parse("http://img.example/" + from + ".png")));
        return Message.obtain(from, Conversation.ConversationType.PRIVATE, content);
    }
}
