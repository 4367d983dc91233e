package com.belranix.shengsheng.imchat;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.imchat.ChatTestSupport.*;
import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.imchat.core.TqContactNotificationMessage;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The rules the chat jobs rest on: a message the peer refuses is marked failed; a stranger gets
 * one greeting (a friend request) and no more until answered; a friend who ends the friendship
 * leaves the friend rows; a system notice is kept and counted on the system row, a show-only one
 * is neither.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        answerChat(server, "3", "0");
    }

    /**
     * Rows load asynchronously, so clicking straight away could find null; this polls until a row
     * with the text exists.
     */
    private static void waitForRow(final MessageHomeActivity home, final String text) throws Exception {
        waitUntil("the row " + text, () -> row(home, text) != null);
    }

    @Test
    public void aMessageThePeerRefusesIsMarkedFailed() throws Exception {
        MessageHomeActivity home = messageCentreWith(server, "2002", "小红", "在吗");
        waitForRow(home, "小红");
        row(home, "小红").performClick();
        ChatMessageActivity chat = startNext(ChatMessageActivity.class);
        // The refusal is injected after the chat has opened, so it applies to the message sent
        // below.
        RongIMClient.injectBlockedByPeer("2002", true);

        ((EditText) chat.findViewById(R.id.edtContent)).setText("还在吗");
        chat.findViewById(R.id.tvSend).performClick();
        ListView messages = (ListView) chat.findViewById(R.id.listviewChat);
        // The failure and its error mark arrive after the send returns, so this polls, re-laying
        // out the chat each time so the ListView has current rows to search.
        waitUntil("the refused message with its error mark", () -> {
            layout(chat);
            View row = rowWithText(messages, "还在吗");
            return row != null && row.findViewById(R.id.imgSendError).getVisibility() == View.VISIBLE;
        });
        assertEquals(chat.getString(R.string.im_notice_is_beblocked), ShadowToast.getTextOfLatestToast());
        // Asking for the single latest message gives the one just sent; its stored status must be
        // FAILED as well as its row being marked.
        Message refused = RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "2002", 1).get(0);
        assertEquals(Message.SentStatus.FAILED, refused.getSentStatus());
    }

    @Test
    public void aStrangerGetsOneGreeting() throws Exception {
        MessageHomeActivity home = messageCentreWith(server, "3003", "路人", "你好呀");
        // A peer who is not a friend is reached through the "陌生人" row and the stranger list, not
        // by a row with the peer's name.
        waitForRow(home, "陌生人");
        row(home, "陌生人").performClick();
        StrangerMessageListActivity strangers = startNext(StrangerMessageListActivity.class);
        RecyclerView list = (RecyclerView) strangers.findViewById(R.id.recyclerMessageList);
        waitUntil("the stranger's row", () -> {
            layout(strangers);
            return rowWithText(list, "路人") != null;
        });
        rowWithText(list, "路人").performClick();
        ChatMessageActivity chat = startNext(ChatMessageActivity.class);

        // The first message to a stranger is stored as a friend request with operation "Request",
        // from the logged-in user 1001 to 3003.
        send(chat, "交个朋友吧");
        List<Message> sent = RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "3003", 1);
        TqContactNotificationMessage request = (TqContactNotificationMessage) sent.get(0).getContent();
        assertEquals("Request", request.getOperation());
        assertEquals("1001", request.getSourceUserId());
        assertEquals("3003", request.getTargetUserId());

        ((EditText) chat.findViewById(R.id.edtContent)).setText("在吗在吗");
        chat.findViewById(R.id.tvSend).performClick();
        idle();
        assertEquals(chat.getString(R.string.im_notice_say_hello_already), ShadowToast.getTextOfLatestToast());
        layout(chat);
        assertNull(findText(chat.findViewById(R.id.listviewChat), "在吗在吗"));
        // The conversation still holds only 2 stored messages, so the refused text was not saved
        // either.
        assertEquals(2, RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "3003", 10).size());
    }

    @Test
    public void aFriendWhoEndsTheFriendshipLeavesTheFriendRows() throws Exception {
        MessageHomeActivity home = messageCentreWith(server, "2002", "小红", "在吗");
        waitForRow(home, "小红");

        // A release notice from 2002 to 1001, delivered as a private message, must remove 小红's row
        // and leave ChatSessionStore with no friends.
        Message release = Message.obtain("2002", Conversation.ConversationType.PRIVATE,
                TqContactNotificationMessage.obtain("TQ_OPERATION_RELEASE_FRIENDSHIP", "2002", "1001", "与对方解除好友关系"));
        receive(release);
        waitUntil("the friend's row gone", () -> row(home, "小红") == null);
        assertTrue(com.belranix.shengsheng.imchat.core.ChatSessionStore.getFriends().isEmpty());
    }

    @Test
    public void aStrangerWhoAcceptsTheRequestBecomesAFriend() throws Exception {
        messageCentreWith(server, "3003", "路人", "你好呀");
        // An "AcceptResponse" notice from the stranger must put 3003 among the friends in
        // ChatSessionStore; only the store is checked, not the screen.
        receive(Message.obtain("3003", Conversation.ConversationType.PRIVATE,
                TqContactNotificationMessage.obtain("AcceptResponse", "3003", "1001", "对方已接受你的好友请求")));
        waitUntil("路人 among the friends", () -> com.belranix.shengsheng.imchat.core.ChatSessionStore.getFriend("3003") != null);
    }

    /**
     * The extra is written as the parcel's only string, and the position is rewound to 0 so
     * createFromParcel reads it back from the start. The parcel is then recycled, and the content
     * is wrapped as a SYSTEM message to the target id.
     */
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
        MessageHomeActivity home = openMessageCentre();
        openServiceChat(server, home).finish();

        // A show-only notice goes to "taqu_only_show" and a counted one to "taqu_sysms". The
        // system row must show exactly "1" unread, and the show-only id must hold no stored
        // messages.
        receive(systemMessage("taqu_only_show", com.belranix.shengsheng.imchat.core.TaQuOnlyShowMessageContent.CREATOR,
                "{\"type\":2}"));
        receive(systemMessage("taqu_sysms", com.belranix.shengsheng.imchat.core.TaquPersistCountMessageContent.CREATOR,
                "{\"type\":2,\"data\":[{\"title\":\"新品上架\",\"content\":\"快来看看\",\"pic_url\":\"\",\"relaction\":\"\"}]}"));
        waitUntil("the system row with one unread notice", () -> {
            View row = row(home, "系统通知");
            return row != null && "1".equals(((android.widget.TextView) row.findViewById(R.id.tvMessageCount)).getText().toString());
        });
        assertTrue(RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.SYSTEM, "taqu_only_show", 10).isEmpty());
    }
}
