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
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.shengsheng.R;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.StandInServer;

/**
 * The chat jobs, each from a chat notification that opens the message centre (5.1): the service
 * chat connects the IM client with the server's token and syncs the friend list (5.3, 5.9); a
 * friend's message, the reply and the unread count (5.2); stranger conversations (5.5); the friend
 * list (5.4).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {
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
        answer(data, "i.cn.appservice.example", "/v5/Info/getAccountPriv",
                "{\"data\":{\"priv_option\":{\"letter_enable\":\"1\",\"say_hello\":\"1\",\"say_hello_num\":\"1\"}}}");
        answer(data, MSG_HOST, "/v2/IM/getIMToken", keyed("{\"im_token\":\"1001@tok\"}"));
        answer(data, MSG_HOST, "/v2/IM/getHistoryFriendList", keyed("{\"list\":[\"2002\"]}"));
        answer(data, MSG_HOST, "/v2/IM/getFriendInfoByUuid", keyed("{\"list\":[{\"uuid\":\"2002\",\"account_name\":\"小红\",\"avatar\":\"a.png\",\"is_history\":\"0\"}]}"));
    }

    @After
    public void tearDown() {
        StandInServer.stop();
        RongIMClient.reset();
    }

    @Test
    public void serviceChatConnectsAndSends() throws Exception {
        MessageHomeActivity home = ChatFlow.openMessageCentre();
        ChatMessageActivity chat = ChatFlow.openServiceChat(server, home);
        assertEquals("t-1", server.requests("/IM/getIMToken").get(0).params.get("ticket_id"));
        assertTrue(server.requests("/IM/getFriendInfoByUuid").get(0).params.get("uuid").startsWith("2002"));

        ChatFlow.send(chat, "请问有货吗");
        Message sent = RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.CUSTOMER_SERVICE,
                ChatMessageActivity.chatingId, 1).get(0);
        assertEquals(Message.SentStatus.SENT, sent.getSentStatus());
    }

    @Test
    public void friendWritesAndIsAnswered() throws Exception {
        final MessageHomeActivity home = ChatFlow.openMessageCentre();
        ChatFlow.openServiceChat(server, home).finish();

        ChatFlow.receive(ChatFlow.incoming("2002", "小红", "在吗"));
        waitUntil("the friend's row with one unread message", () -> {
            View row = ChatFlow.row(home, "小红");
            return row != null
                    && "1".equals(((TextView) row.findViewById(R.id.tvMessageCount)).getText().toString())
                    && "在吗".equals(((TextView) row.findViewById(R.id.tvMessageContent)).getText().toString());
        });

        ChatFlow.row(home, "小红").performClick();
        final ChatMessageActivity chat = openStarted(home, ChatMessageActivity.class);
        waitUntil("the friend's message in the chat", () -> {
            layout(chat);
            return findText(chat.findViewById(R.id.listviewChat), "在吗") != null;
        });
        ChatFlow.send(chat, "在的");
        assertEquals(0, RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, "2002"));
        Message reply = RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "2002", 1).get(0);
        assertEquals("在的", ((TextMessage) reply.getContent()).getContent());
        assertEquals(Message.SentStatus.SENT, reply.getSentStatus());
    }

    @Test
    public void strangersAreListedApart() throws Exception {
        // The stranger screen opens only for AccountManager.isLoggedIn(), which also asks for the host flag.
        com.belranix.shengsheng.app.AccountPrefs.getInstance().setHost(true);
        final MessageHomeActivity home = ChatFlow.openMessageCentre();
        ChatFlow.openServiceChat(server, home).finish();
        ChatFlow.receive(ChatFlow.incoming("3003", "路人", "你好呀"));
        waitUntil("the stranger row", () -> ChatFlow.row(home, "陌生人") != null);
        assertEquals(null, ChatFlow.row(home, "路人"));

        ChatFlow.row(home, "陌生人").performClick();
        final StrangerMessageListActivity strangers = openStarted(home, StrangerMessageListActivity.class);
        waitUntil("the stranger's conversation", () -> {
            layout(strangers);
            View row = rowWithText((RecyclerView) strangers.findViewById(R.id.recyclerMessageList), "路人");
            return row != null && findText(row, "你好呀") != null;
        });
    }

    @Test
    public void friendListOpensAChat() throws Exception {
        answer(data, MSG_HOST, "/v2/IM/getFriendList", keyed("{\"list\":[{\"uuid\":\"2002\",\"account_name\":\"小红\",\"avatar\":\"a.png\"},{\"uuid\":\"2003\",\"account_name\":\"小刚\",\"avatar\":\"b.png\"}]}"));
        final MessageHomeActivity home = ChatFlow.openMessageCentre();
        ChatFlow.openServiceChat(server, home).finish();
        // The message centre drops a refresh within 400 ms of the last one.
        Thread.sleep(500);
        ChatTestSupport.comeBackTo(home);
        waitUntil("the friends row", () -> ChatFlow.row(home, "我的好友") != null);
        ChatFlow.row(home, "我的好友").performClick();
        final FriendListActivity friends = openStarted(home, FriendListActivity.class);
        final RecyclerView list = (RecyclerView) friends.findViewById(R.id.act_friend_list_rv);
        waitUntil("both friends", () -> {
            layout(friends);
            return rowWithText(list, "小红") != null && rowWithText(list, "小刚") != null;
        });
        assertEquals("1", server.requests("/IM/getFriendList").get(0).params.get("page"));

        rowWithText(list, "小刚").findViewById(R.id.imgChat).performClick();
        ChatMessageActivity chat = openStarted(friends, ChatMessageActivity.class);
        assertEquals("2003", ChatMessageActivity.chatingId);
        ChatFlow.send(chat, "你好");
    }
}
