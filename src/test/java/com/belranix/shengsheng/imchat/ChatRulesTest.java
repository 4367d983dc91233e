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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.imchat.core.TqContactNotificationMessage;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import standin.StandInServer;

/**
 * The rules the chat jobs rest on: a message the peer refuses is marked failed; a stranger gets
 * one greeting (a friend request) and no more until answered; a friend who ends the friendship
 * leaves the friend rows; a system notice is kept and counted on the system row, a show-only one
 * is neither.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {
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
                "{\"data\":{\"priv_option\":{\"letter_enable\":\"1\",\"say_hello\":\"1\",\"say_hello_num\":\"3\"}}}");
        answer(data, MSG_HOST, "/v2/IM/getIMToken", keyed("{\"im_token\":\"1001@tok\"}"));
        answer(data, MSG_HOST, "/v2/IM/getHistoryFriendList", keyed("{\"list\":[\"2002\"]}"));
        answer(data, MSG_HOST, "/v2/IM/getFriendInfoByUuid", keyed("{\"list\":[{\"uuid\":\"2002\",\"account_name\":\"小红\",\"avatar\":\"a.png\",\"is_history\":\"0\"}]}"));
    }

    @After
    public void tearDown() {
        StandInServer.stop();
        RongIMClient.reset();
    }

    /** The message centre after the service chat connected, with a row for the one who wrote. */
    private MessageHomeActivity homeWithMessageFrom(String from, String name, String text) throws Exception {
        final MessageHomeActivity home = ChatFlow.openMessageCentre();
        ChatFlow.openServiceChat(server, home).finish();
        ChatFlow.receive(ChatFlow.incoming(from, name, text));
        return home;
    }

    private static void waitForRow(final MessageHomeActivity home, final String text) throws Exception {
        waitUntil("the row " + text, () -> ChatFlow.row(home, text) != null);
    }

    @Test
    public void aMessageThePeerRefusesIsMarkedFailed() throws Exception {
        MessageHomeActivity home = homeWithMessageFrom("2002", "小红", "在吗");
        waitForRow(home, "小红");
        ChatFlow.row(home, "小红").performClick();
        final ChatMessageActivity chat = openStarted(home, ChatMessageActivity.class);
        RongIMClient.injectBlockedByPeer("2002", true);

        ((EditText) chat.findViewById(R.id.edtContent)).setText("还在吗");
        chat.findViewById(R.id.tvSend).performClick();
        final ListView messages = (ListView) chat.findViewById(R.id.listviewChat);
        waitUntil("the refused message with its error mark", () -> {
            layout(chat);
            View row = rowWithText(messages, "还在吗");
            return row != null && row.findViewById(R.id.imgSendError).getVisibility() == View.VISIBLE;
        });
        assertEquals(chat.getString(R.string.im_notice_is_beblocked), ShadowToast.getTextOfLatestToast());
        Message refused = RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "2002", 1).get(0);
        assertEquals(Message.SentStatus.FAILED, refused.getSentStatus());
    }

    @Test
    public void aStrangerGetsOneGreeting() throws Exception {
        // The stranger screen opens only for AccountManager.isLoggedIn(), which also asks for the host flag.
        AccountPrefs.getInstance().setHost(true);
        MessageHomeActivity home = homeWithMessageFrom("3003", "路人", "你好呀");
        waitForRow(home, "陌生人");
        ChatFlow.row(home, "陌生人").performClick();
        final StrangerMessageListActivity strangers = openStarted(home, StrangerMessageListActivity.class);
        final RecyclerView list = (RecyclerView) strangers.findViewById(R.id.recyclerMessageList);
        waitUntil("the stranger's row", () -> {
            layout(strangers);
            return rowWithText(list, "路人") != null;
        });
        rowWithText(list, "路人").performClick();
        final ChatMessageActivity chat = openStarted(strangers, ChatMessageActivity.class);

        ChatFlow.send(chat, "交个朋友吧");
        List<Message> sent = RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "3003", 1);
        TqContactNotificationMessage request = (TqContactNotificationMessage) sent.get(0).getContent();
        assertEquals("Request", request.getOperation());
        assertEquals("1001", request.getSourceUserId());
        assertEquals("3003", request.getTargetUserId());

        ((EditText) chat.findViewById(R.id.edtContent)).setText("在吗在吗");
        chat.findViewById(R.id.tvSend).performClick();
        ChatTestSupport.idle();
        assertEquals(chat.getString(R.string.im_notice_say_hello_already), ShadowToast.getTextOfLatestToast());
        layout(chat);
        assertNull(findText(chat.findViewById(R.id.listviewChat), "在吗在吗"));
        assertEquals(2, RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "3003", 10).size());
    }

    @Test
    public void aFriendWhoEndsTheFriendshipLeavesTheFriendRows() throws Exception {
        final MessageHomeActivity home = homeWithMessageFrom("2002", "小红", "在吗");
        waitForRow(home, "小红");

        Message release = Message.obtain("2002", Conversation.ConversationType.PRIVATE,
                TqContactNotificationMessage.obtain("TQ_OPERATION_RELEASE_FRIENDSHIP", "2002", "1001", "与对方解除好友关系"));
        ChatFlow.receive(release);
        waitUntil("the friend's row gone", () -> ChatFlow.row(home, "小红") == null);
        assertTrue(com.belranix.shengsheng.imchat.core.ChatSessionStore.getFriends().isEmpty());
    }

    private static Message systemMessage(String target, android.os.Parcelable.Creator<?> creator, String extra) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeString(extra);
        parcel.setDataPosition(0);
        io.rong.imlib.model.MessageContent content = (io.rong.imlib.model.MessageContent) creator.createFromParcel(parcel);
        parcel.recycle();
        return Message.obtain(target, Conversation.ConversationType.SYSTEM, content);
    }

    @Test
    public void systemNoticesAreCountedShowOnlyOnesAreNot() throws Exception {
        final MessageHomeActivity home = ChatFlow.openMessageCentre();
        ChatFlow.openServiceChat(server, home).finish();

        ChatFlow.receive(systemMessage("taqu_only_show", com.belranix.shengsheng.imchat.core.TaQuOnlyShowMessageContent.CREATOR,
                "{\"type\":2}"));
        ChatFlow.receive(systemMessage("taqu_sysms", com.belranix.shengsheng.imchat.core.TaquPersistCountMessageContent.CREATOR,
                "{\"type\":2,\"data\":[{\"title\":\"新品上架\",\"content\":\"快来看看\",\"pic_url\":\"\",\"relaction\":\"\"}]}"));
        waitUntil("the system row with one unread notice", () -> {
            View row = ChatFlow.row(home, "系统通知");
            return row != null && "1".equals(((android.widget.TextView) row.findViewById(R.id.tvMessageCount)).getText().toString());
        });
        assertTrue(RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.SYSTEM, "taqu_only_show", 10).isEmpty());
    }
}
