package com.belranix.shengsheng.imchat;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.imchat.ChatTestSupport.*;
import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belranix.shengsheng.R;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat jobs, each from a chat notification that opens the message centre (5.1): the service
 * chat connects the IM client with the server's token and syncs the friend list (5.3, 5.9); a
 * friend's message, the reply and the unread count (5.2); stranger conversations (5.5); the friend
 * list (5.4).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        answerChat(server, "1", "0");
    }

    @Test
    public void serviceChatConnectsAndSends() throws Exception {
        MessageHomeActivity home = openMessageCentre();
        ChatMessageActivity chat = openServiceChat(server, home);
        assertEquals("t-1", server.requests("/IM/getIMToken").get(0).params.get("ticket_id"));
        assertTrue(server.requests("/IM/getFriendInfoByUuid").get(0).params.get("uuid").startsWith("2002"));

        send(chat, "请问有货吗");
        Message sent = RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.CUSTOMER_SERVICE,
                ChatMessageActivity.chatingId, 1).get(0);
        assertEquals(Message.SentStatus.SENT, sent.getSentStatus());
    }

    @Test
    public void friendWritesAndIsAnswered() throws Exception {
        MessageHomeActivity home = messageCentreWith(server, "2002", "小红", "在吗");
        waitUntil("the friend's row with one unread message", () -> {
            View row = row(home, "小红");
            return row != null
                    && "1".equals(((TextView) row.findViewById(R.id.tvMessageCount)).getText().toString())
                    && "在吗".equals(((TextView) row.findViewById(R.id.tvMessageContent)).getText().toString());
        });

        row(home, "小红").performClick();
        ChatMessageActivity chat = startNext(ChatMessageActivity.class);
        waitUntil("the friend's message in the chat", () -> {
            layout(chat);
            return findText(chat.findViewById(R.id.listviewChat), "在吗") != null;
        });
        send(chat, "在的");
        assertEquals(0, RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, "2002"));
        Message reply = RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "2002", 1).get(0);
        assertEquals("在的", ((TextMessage) reply.getContent()).getContent());
        assertEquals(Message.SentStatus.SENT, reply.getSentStatus());
    }

    @Test
    public void strangersAreListedApart() throws Exception {
        MessageHomeActivity home = messageCentreWith(server, "3003", "路人", "你好呀");
        waitUntil("the stranger row", () -> row(home, "陌生人") != null);
        assertEquals(null, row(home, "路人"));

        row(home, "陌生人").performClick();
        StrangerMessageListActivity strangers = startNext(StrangerMessageListActivity.class);
        waitUntil("the stranger's conversation", () -> {
            layout(strangers);
            View row = rowWithText((RecyclerView) strangers.findViewById(R.id.recyclerMessageList), "路人");
            return row != null && findText(row, "你好呀") != null;
        });
    }

    @Test
    public void friendListOpensAChat() throws Exception {
        server.answer(MSG_HOST, "/v2/IM/getFriendList", keyed("{\"list\":[{\"uuid\":\"2002\",\"account_name\":\"小红\",\"avatar\":\"a.png\"},{\"uuid\":\"2003\",\"account_name\":\"小刚\",\"avatar\":\"b.png\"}]}"));
        MessageHomeActivity home = openMessageCentre();
        openServiceChat(server, home).finish();
        // The message centre drops a refresh within 400 ms of the last one.
        Thread.sleep(500);
        comeBackTo(home);
        waitUntil("the friends row", () -> row(home, "我的好友") != null);
        row(home, "我的好友").performClick();
        FriendListActivity friends = startNext(FriendListActivity.class);
        RecyclerView list = (RecyclerView) friends.findViewById(R.id.act_friend_list_rv);
        waitUntil("both friends", () -> {
            layout(friends);
            return rowWithText(list, "小红") != null && rowWithText(list, "小刚") != null;
        });
        assertEquals("1", server.requests("/IM/getFriendList").get(0).params.get("page"));

        rowWithText(list, "小刚").findViewById(R.id.imgChat).performClick();
        ChatMessageActivity chat = startNext(ChatMessageActivity.class);
        assertEquals("2003", ChatMessageActivity.chatingId);
        send(chat, "你好");
    }
}
