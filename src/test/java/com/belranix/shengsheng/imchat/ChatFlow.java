package com.belranix.shengsheng.imchat;

import static com.belranix.shengsheng.imchat.ChatTestSupport.findText;
import static com.belranix.shengsheng.imchat.ChatTestSupport.layout;
import static com.belranix.shengsheng.imchat.ChatTestSupport.openStarted;
import static com.belranix.shengsheng.imchat.ChatTestSupport.rowWithText;
import static com.belranix.shengsheng.imchat.ChatTestSupport.waitUntil;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.utils.AppPreferences;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import org.robolectric.Robolectric;


import standin.StandInServer;

/** The ways a user goes through the chat screens, shared by the chat tests. */
final class ChatFlow {
    private ChatFlow() {
    }

    /** The message centre, opened the way a chat notification opens it. */
    static MessageHomeActivity openMessageCentre() throws InterruptedException {
        // The router ignores a second route within 700 ms of the last one.
        Thread.sleep(800);
        AppPreferences.setNotifyJumpUrl("m=im&a=message_home");
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup().get();
        MessageHomeActivity home = openStarted(nav, MessageHomeActivity.class);
        layout(home);
        return home;
    }

    static View row(MessageHomeActivity home, String text) {
        layout(home);
        return rowWithText((RecyclerView) home.findViewById(R.id.recyclerMessageList), text);
    }

    /** Opens the service chat from the message centre and waits until it has connected the IM client. */
    static ChatMessageActivity openServiceChat(final StandInServer server, final MessageHomeActivity home) throws Exception {
        waitUntil("the service row", () -> row(home, "商城客服") != null);
        row(home, "商城客服").performClick();
        ChatMessageActivity chat = openStarted(home, ChatMessageActivity.class);
        waitUntil("the IM connection and the friend sync", () -> "1001".equals(RongIMClient.getInstance().getCurrentUserId()) && !server.requests("/IM/getFriendInfoByUuid").isEmpty());
        return chat;
    }

    static void send(final ChatMessageActivity chat, final String text) throws Exception {
        ((EditText) chat.findViewById(R.id.edtContent)).setText(text);
        chat.findViewById(R.id.tvSend).performClick();
        final ListView messages = (ListView) chat.findViewById(R.id.listviewChat);
        waitUntil("\"" + text + "\" in the chat", () -> {
            layout(chat);
            return findText(messages, text) != null;
        });
    }

    /** A message from the peer; the message centre drops a refresh within 400 ms of the last one. */
    static void receive(Message message) throws InterruptedException {
        Thread.sleep(500);
        RongIMClient.injectReceivedMessage(message);
    }

    static Message incoming(String from, String name, String text) {
        TextMessage content = new TextMessage(text);
        content.setUserInfo(new UserInfo(from, name, android.net.Uri.parse("http://img.example/" + from + ".png")));
        return Message.obtain(from, Conversation.ConversationType.PRIVATE, content);
    }

}
