/*
 * Runs the chat screens under Robolectric against StandIn and the IM client, into which the tests
 * inject incoming messages and connection states. setUp queues the chat answers through answerChat
 * before any screen opens. Each test then opens the message centre, either directly or with an
 * incoming message, and moves on with startNext to a chat, the stranger list or the friend list.
 * Checks read both the screens, through layout and text lookups, and the IM client's own records:
 * latest messages, sent status, unread counts and the current user id. Most steps wait with
 * waitUntil because connecting, delivery and list refreshes finish after the action that starts
 * them.
 */
package com.belranix.shengsheng.imchat;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.imchat.ChatTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.view.ForumGiftDialog;
import com.belranix.shengsheng.pub.model.XjbModel;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat jobs, each from a chat notification that opens the message centre (5.1): the main
 * screen connects the IM client (5.9); the service chat connects it with the server's token, syncs
 * the friend list and starts the service (5.3, 5.9), and lists the FAQ (5.3); a friend's message,
 * the reply and the unread count, a picture and a gift (5.2); a chat shows only its own rows (the
 * service chat no blacklist tip, a friend's chat no help, notice or send-goods rows); stranger
 * conversations (5.5); the friend list (5.4).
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
        // The IM token must be requested with the signed-in ticket t-1.
        assertEquals("t-1", server.requests("/IM/getIMToken").get(0).params.get("ticket_id"));
        // startsWith, not equals: the friend lookup uuid only has to begin with 2002.
        assertTrue(server.requests("/IM/getFriendInfoByUuid").get(0).params.get("uuid").startsWith("2002"));
        assertTrue(XjbModel.getInstance().isStartCustomService());
        // The transfer-failed toast must not be the latest one; any other toast, or none, passes.
        assertNotEquals("转接失败...请稍后重试...", latestToast());

        send(chat, "请问有货吗");
        // chatingId is the static id of the open chat, so the newest customer-service message in
        // it is the one just sent.
        Message sent = RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.CUSTOMER_SERVICE,
                ChatMessageActivity.chatingId, 1).get(0);
        assertEquals(Message.SentStatus.SENT, sent.getSentStatus());
    }

    @Test
    public void aFingerOnSendSendsWithTheSmileysOpen() throws Exception {
        ChatMessageActivity chat = openServiceChat(server, openMessageCentre());
        layout(chat);
        // The imgKnown control is tapped first, then text is typed, then the smiley panel opened,
        // so send is pressed while the panel is open.
        tapAt(chat.findViewById(R.id.imgKnown));
        type(chat, R.id.edtContent, "请问有货吗");
        layout(chat);
        tapAt(chat.findViewById(R.id.btnFace));
        layout(chat);
        tapAt(chat.findViewById(R.id.tvSend));
        // Layout runs inside the wait because new list rows exist only after the list is laid out
        // again.
        waitUntil("the message in the chat", () -> {
            layout(chat);
            return findText(chat.findViewById(R.id.listviewChat), "请问有货吗") != null;
        });
    }

    @Test
    public void theMainScreenConnectsTheChatService() throws Exception {
        MessageHomeActivity home = openMessageCentre();
        // Waiting for user id 1001 makes sure the connection is up before a message is received.
        waitUntil("the IM connection", () -> "1001".equals(RongIMClient.getInstance().getCurrentUserId()));
        receive(incoming("2002", "小红", "在吗"));
        waitUntil("the friend's conversation", () -> row(home, "小红") != null);
    }

    @Test
    public void aKickOfflineLogsOutAndFreesTheChatThread() throws Exception {
        openMessageCentre();
        waitUntil("the IM connection", () -> "1001".equals(RongIMClient.getInstance().getCurrentUserId()));
        // injectConnectionStatus returns the thread that delivers the status; joining for at most
        // 5000 ms and finding it finished shows the handler returned instead of blocking that
        // thread.
        Thread kick = RongIMClient.injectConnectionStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        kick.join(5000);
        assertFalse(kick.isAlive());
        idle();
        // An empty ticket id after idle means the kick logged the account out.
        assertEquals("", com.belranix.shengsheng.app.AccountPrefs.getInstance().getTicketId());
    }

    @Test
    public void theServiceChatListsTheFaq() throws Exception {
        // The FAQ is answered on MSG_HOST, not BBS_HOST.
        server.answer(MSG_HOST, "/v2/IM/getFAQ", "{\"data\":{\"list\":[\"几天发货？\",\"怎么退货？\"]}}");
        ChatMessageActivity chat = openServiceChat(server, openMessageCentre());
        // The problem button must be pressed for the FAQ list to be filled; both questions have to
        // appear in it.
        chat.findViewById(R.id.btnProblem).performClick();
        ListView problems = (ListView) chat.findViewById(R.id.listProblem);
        waitUntil("the questions", () -> {
            layout(chat);
            return findText(problems, "几天发货？") != null && findText(problems, "怎么退货？") != null;
        });
    }

    @Test
    public void aPictureAndAGiftShowInTheChat() throws Exception {
        loggedInWithMobile("t-1");
        // The gift endpoints are answered on a host name given in full rather than through a host
        // constant.
        server.answer("bbs.cn.appservice.example", "/v4/Gift/getGift",
                "{\"data\":[{\"id\":\"g1\",\"type\":2,\"tqcoin\":10,\"gift_name\":\"玫瑰\"}]}");
        server.answer("bbs.cn.appservice.example", "/v4/Gift/giveGift", "{\"data\":{\"qu_coin\":70}}");
        MessageHomeActivity home = messageCentreWith(server, "2002", "小红", "在吗");
        waitUntil("the friend's row", () -> row(home, "小红") != null);
        row(home, "小红").performClick();
        ChatMessageActivity chat = startNext(ChatMessageActivity.class);
        ListView messages = (ListView) chat.findViewById(R.id.listviewChat);

        chat.findViewById(R.id.btnOperAlbum).performClick();
        // A three-byte file is written and handed back under result_output as the result of the
        // activity the album button started.
        File picture = server.newFile("p.jpg");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result_output", new ArrayList<>(Arrays.asList(picture.getPath()))));
        waitUntil("the picture in the chat", () -> {
            layout(chat);
            return messages.findViewById(R.id.imgPic) != null;
        });

        chat.findViewById(R.id.btnOperGift).performClick();
        ForumGiftDialog gifts = waitForDialog(ForumGiftDialog.class);
        GridView grid = (GridView) gifts.findViewById(R.id.gridView);
        // The gift is chosen by its price text 10, the tqcoin of g1, and clickRow clicks the grid
        // row holding that text.
        clickRow(grid, waitForText(grid, "10"));
        gifts.findViewById(R.id.btnSendGift).performClick();
        waitUntil("the gift in the chat", () -> {
            layout(chat);
            return findText(messages, "玫瑰") != null;
        });
    }

    @Test
    public void friendWritesAndIsAnswered() throws Exception {
        MessageHomeActivity home = messageCentreWith(server, "2002", "小红", "在吗");
        // The row must show an unread count of 1 and the message text together, checked inside one
        // wait since both update later.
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
        // Sending the reply from the open chat leaves no unread messages from 2002.
        assertEquals(0, RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, "2002"));
        Message reply = RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "2002", 1).get(0);
        assertEquals("在的", ((TextMessage) reply.getContent()).getContent());
        // The reply must be the newest private message to 2002, with the typed text and a sent
        // status.
        assertEquals(Message.SentStatus.SENT, reply.getSentStatus());
    }

    @Test
    public void eachChatShowsOnlyItsOwnRows() throws Exception {
        MessageHomeActivity home = openMessageCentre();
        ChatMessageActivity service = openServiceChat(server, home);
        // The service chat must not show the blacklist tip, and its extra panel offers goods but
        // no gifts.
        assertFalse(texts(root(service)).contains("请先将对方从你的黑名单中移除~"));
        service.findViewById(R.id.btnMultiFunction).performClick();
        assertTrue(texts(root(service)).contains("商品") && !texts(root(service)).contains("礼物"));
        // Finishing the service chat leaves the message centre in front for the friend's row.
        service.finish();
        receive(incoming("2002", "小红", "在吗"));
        waitUntil("the friend's row", () -> row(home, "小红") != null);
        row(home, "小红").performClick();
        ChatMessageActivity friend = startNext(ChatMessageActivity.class);
        friend.findViewById(R.id.btnMultiFunction).performClick();
        List<String> shown = texts(root(friend));
        assertTrue(shown.contains("礼物") && !shown.contains("商品"));
        // None of the help, feedback, notice or send-goods texts may appear anywhere in the
        // friend's chat.
        for (String text : new String[] {"帮助中心", "意见反馈", "您暂时没有收到系统通知~", "发送商品"}) {
            assertFalse(text, shown.contains(text));
        }
    }

    @Test
    public void strangersAreListedApart() throws Exception {
        MessageHomeActivity home = messageCentreWith(server, "3003", "路人", "你好呀");
        // A second stranger, one who has no picture.
        Message noPicture = incoming("3004", "过客", "嗨");
        // The sender's UserInfo is set with a null picture, and the stranger list must still show
        // this conversation.
        noPicture.getContent().setUserInfo(new UserInfo("3004", "过客", null));
        receive(noPicture);
        waitUntil("the stranger row", () -> row(home, "陌生人") != null);
        // Strangers are grouped under the 陌生人 row, so the centre has no row of its own for 路人.
        assertEquals(null, row(home, "路人"));

        row(home, "陌生人").performClick();
        StrangerMessageListActivity strangers = startNext(StrangerMessageListActivity.class);
        waitUntil("the stranger's conversation", () -> {
            layout(strangers);
            // The stranger's row must show both the name and the last message text.
            View row = rowWithText((RecyclerView) strangers.findViewById(R.id.recyclerMessageList), "路人");
            return row != null && findText(row, "你好呀") != null;
        });
        RecyclerView list = (RecyclerView) strangers.findViewById(R.id.recyclerMessageList);
        waitUntil("the stranger without a picture", () -> {
            layout(strangers);
            return rowWithText(list, "过客") != null;
        });
        // Opening the chat of the stranger without a picture must still show that stranger's
        // message.
        rowWithText(list, "过客").performClick();
        ChatMessageActivity chat = startNext(ChatMessageActivity.class);
        waitUntil("the message of the stranger without a picture", () -> {
            layout(chat);
            return findText(chat.findViewById(R.id.listviewChat), "嗨") != null;
        });
    }

    @Test
    public void friendListOpensAChat() throws Exception {
        // keyed wraps the friend list before it is queued on MSG_HOST; two friends are listed.
        server.answer(MSG_HOST, "/v2/IM/getFriendList", keyed("{\"list\":[{\"uuid\":\"2002\",\"account_name\":\"小红\",\"avatar\":\"a.png\"},{\"uuid\":\"2003\",\"account_name\":\"小刚\",\"avatar\":\"b.png\"}]}"));
        MessageHomeActivity home = openMessageCentre();
        openServiceChat(server, home).finish();
        // The message centre drops a refresh within 400 ms of the last one.
        Thread.sleep(500);
        // comeBackTo returns to the centre after the wait, so its refresh is not dropped and the
        // friends row can appear.
        comeBackTo(home);
        waitUntil("the friends row", () -> row(home, "我的好友") != null);
        // The friends row must span the list's full width, as the friend rows checked below do.
        assertEquals(home.findViewById(R.id.recyclerMessageList).getWidth(), row(home, "我的好友").getWidth());
        row(home, "我的好友").performClick();
        FriendListActivity friends = startNext(FriendListActivity.class);
        RecyclerView list = (RecyclerView) friends.findViewById(R.id.act_friend_list_rv);
        waitUntil("both friends", () -> {
            layout(friends);
            return rowWithText(list, "小红") != null && rowWithText(list, "小刚") != null;
        });
        // The friend list is first fetched from page 1.
        assertEquals("1", server.requests("/IM/getFriendList").get(0).params.get("page"));
        assertEquals(list.getWidth(), rowWithText(list, "小刚").getWidth());

        rowWithText(list, "小刚").findViewById(R.id.imgChat).performClick();
        ChatMessageActivity chat = startNext(ChatMessageActivity.class);
        // chatingId is 2003 because the chat was opened from the second friend's button, not the
        // first.
        assertEquals("2003", ChatMessageActivity.chatingId);
        send(chat, "你好");
    }
}
