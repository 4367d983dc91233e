/*
 * Drives the app's RongCloud IM session and keeps the local friend list in step with the server.
 * connect either registers a guest first or goes straight to the IM token request, and
 * connectRongIm, given a token, installs the push and message listeners before opening the
 * connection. syncFriends chooses between the friend uuid list and the history friend list, and
 * parseFriendListResponse merges the uuid list into the stored list. Friend saves, removals and
 * detail fetches all go through one single-thread executor, so they run in submission order.
 * Incoming contact notifications change that list and post EventBus events, and messages arriving
 * while the app is in the background can raise a system notification.
 */
package com.belranix.shengsheng.imchat.core;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.evterix.lib.utils.DeviceInfoUtils;
import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.CurrentActivityHolder;
import com.belranix.shengsheng.app.SplashActivity;
import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventFriendRelationChange;
import com.belranix.shengsheng.event.EventMessageReach;
import com.belranix.shengsheng.event.EventMessageReachRefresh;
import com.belranix.shengsheng.forum.model.ForumTaskInfo;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.imchat.ChatMessageActivity;
import com.belranix.shengsheng.imchat.MessageHomeActivity;
import com.belranix.shengsheng.imchat.model.FriendInfoEntity;
import com.belranix.shengsheng.pub.NotificationHelper;
import com.belranix.shengsheng.pub.model.XjbModel;
import com.belranix.shengsheng.receiver.NotifyReceiver;
import com.belranix.shengsheng.utils.AccountManager;

import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class ImConnectionManager {

    /**
     * Both branches end at the same token request: without a ticket the guest registration runs
     * first, and GuestRegisterCallback calls connectRongCloud once it succeeds.
     */
    public static void connect() {
        if (StringUtils.isEmpty(AccountPrefs.getInstance().getTicketId())) {
            RequestSender2.sendAccount(new GuestRegisterCallback());
        } else {
            connectRongCloud();
        }
    }

    //链接融云
    static void connectRongCloud() {
        // The current ticket is the only parameter, and the request is built with
        // NEVER_READ_CACHE, so a cached token reply is not read. ImTokenCallback handles the
        // result.
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        Logger.info("connectRY ticket_id=====>***");
        Logger.info("connectRY uuid=====>" + AccountPrefs.getInstance().getAccountId());

        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ImUrls.imTokenUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                .params(params).readCache(ReadCacheEnum.NEVER_READ_CACHE).build(), new ImTokenCallback());
    }

    //同步通讯录
    public static void syncFriends() {
        // Only user accounts sync, so a guest sends neither request. When ChatSessionStore reports
        // a cached friend list, the uuid list is fetched and diffed against it; otherwise the
        // history friend list is requested instead.
        if (AccountManager.isUserAccount()) {
            if (ChatSessionStore.isFriendListCached()) {
                requestFriendList();
            } else {
                requestMoveFriendList();
            }
        }
    }

    //获取好友列表，并与本地对比更新本地好友列表
    public static void requestFriendList() {
        // Without a ticket nothing is sent and no callback runs. The reply goes to
        // FriendListCallback.
        if (!StringUtils.isEmpty(AccountPrefs.getInstance().getTicketId())) {
            HashMap<String, String> params = new HashMap<>();
            params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            Logger.debug("ticket_id=====>***");

            RequestSender2.send(new RequestBuild.Builder(ApiUrls.ImUrls.friendUuidListUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                    .params(params).readCache(ReadCacheEnum.NEVER_READ_CACHE).build(), new FriendListCallback());
        }
    }

    /**
     * Merges the server's uuid list into the local list in two passes. First, local entries marked
     * friend that the server no longer lists are turned into stranger but stay in the list.
     * Second, server uuids not yet present are appended. Both contains checks rely on
     * FriendInfoEntity.equals. Example: local {A friend, B friend} and server {A, C} gives A
     * unchanged, B stranger and C appended, so the saved list is {A, B, C}.
     */
    static void parseFriendListResponse(ResponseModel responseModel) throws Exception {
        ImResponseParser.parseFriendUuids(responseModel);

        // The cast matches the ArrayList of uuid-only entities that parseFriendUuids stores as the
        // response object.
        ArrayList<FriendInfoEntity> newFriendInfoList = (ArrayList<FriendInfoEntity>) responseModel.getResponseObject();
        ArrayList<FriendInfoEntity> friendInfoList = ChatSessionStore.getFriendList();
        for (FriendInfoEntity friendInfo : friendInfoList) {
            if (friendInfo.getRelationType().equals(FriendInfoEntity.RelationType.friend) && !newFriendInfoList.contains(friendInfo)) {
                friendInfo.setRelationType(FriendInfoEntity.RelationType.stranger);
            }
        }
        for (FriendInfoEntity friendInfo : newFriendInfoList) {
            if (!friendInfoList.contains(friendInfo)) {
                // Appended entries hold only what parseFriendUuids set on them, the uuid.
                friendInfoList.add(friendInfo); // Add uuid friends contact
            }
        }
        // Save local database
        ChatSessionStore.saveFriendList(friendInfoList);
    }

    //获取历史好友，并与本地对比更新本地数据库中历史好友
    public static void requestMoveFriendList() {
        // The user-account check is repeated here because this method is public and can be called
        // without going through syncFriends. The reply goes to MoveRelationCallback.
        if (AccountManager.isUserAccount()) {
            if (!StringUtils.isEmpty(AccountPrefs.getInstance().getTicketId())) {
                HashMap<String, String> params = new HashMap<>();
                params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
                Logger.debug("requestRomoteMoveFriendList ticket_id=====>***");

                RequestSender2.send(new RequestBuild.Builder(ApiUrls.ImUrls.historyFriendListUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                        .params(params).readCache(ReadCacheEnum.NEVER_READ_CACHE).build(), new MoveRelationCallback());
            }
        }
    }

    /**
     * The push and message listeners are set before connect is called, so they are already in
     * place once the connection opens. RongConnectCallback receives the connection result.
     */
    static void connectRongIm(String imToken) {
        RongIMClient.setOnReceivePushMessageListener(new PushMessageListener());

        /* 融云SDK事件监听处理 */
        RongIMClient.setOnReceiveMessageListener(new MessageReceiveListener());

        // 建立与服务器的连接
        RongIMClient.connect(imToken, new RongConnectCallback());

    }

    public static void logout() {
        RongIMClient.getInstance().logout();
    }

    /**
     * 根据用户的通知设置来选择是否在推送通知上显示内容
     *
     * @param text the text
     */
    private static void notifyIfNotQuiet(Intent intent, String text) {
        // A null or empty text posts nothing. Otherwise the quiet-hours setting is queried, and
        // QuietHoursCallback receives the intent and text so it can call showNotification later.
        if (!TextUtils.isEmpty(text)) {
            RongIMClient.getInstance().getNotificationQuietHours(new QuietHoursCallback(intent, text));
        }
    }

    /**
     * 显示通知
     */
    static void showNotification(Intent intent, String text) {
        XjbApplication context = XjbApplication.getInstance();
        // Notification id 0 is fixed, so each new notification replaces the previous one instead
        // of stacking. Request code 0 with FLAG_UPDATE_CURRENT likewise reuses a single
        // PendingIntent and updates its extras with the latest intent.
        NotificationHelper.getNotificationManager(context).notify(0, NotifyReceiver.buildNotification(context, "通知", text, PendingIntent
                .getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)));
    }

    /**
     * 删除系统消息
     */
    private static void deleteMessage(Message message) {
        // Deletes the local copy of the contact notification by its message id, and
        // ReachRefreshCallback handles the outcome.
        RongIMClient.getInstance().deleteMessages(new int[]{message.getMessageId()},
                new ReachRefreshCallback());
    }

    /**
     * A single worker thread, so friend saves, removals and detail requests run off the caller's
     * thread, one at a time and in the order they were queued.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void addFriendAsync(FriendInfoEntity item) {
        executor.execute(new FriendInfoSaveThread(item));
    }

    public static void removeFriendAsync(String remindText) {
        // MessageReceiveListener passes the source user id of the released or blocked contact
        // here.
        executor.execute(new FriendInfoCreateThread(remindText));
    }

    /**
     * 根据UUID获取好友信息详细资料
     */
    public static void fetchFriendDetail(String mUuid) {
        // Without a ticket nothing is queued. Otherwise the request waits behind any pending save
        // or removal on the executor.
        if (!StringUtils.isEmpty(AccountPrefs.getInstance().getTicketId())) {
            executor.execute(new FriendUuidRequestThread(mUuid));
        }
    }

    /**
     * Fetch all friend details.
     */
    static void fetchAllFriendDetails() {
        // Only the run method of FriendDetailBatchThread executes, on the executor's worker; the
        // Thread object is used as a Runnable and is never started itself.
        executor.execute(new FriendDetailBatchThread());
    }

    /**
     * 分片获取全部好友信息详细资料(批量获取限制24个)
     */
    static void requestFriendDetails(String batchString, int index) {
        // batchString is a comma-separated uuid list, with at most 24 per call from
        // FriendDetailBatchThread. It is sent by POST, and FriendDetailCallback merges the reply
        // into the local friend list through ImResponseParser.updateFriendList.
        if (!StringUtils.isEmpty(AccountPrefs.getInstance().getTicketId())) {

            HashMap<String, String> params = new HashMap<>();
            params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            params.put("uuid", batchString);

            RequestSender2.send(new RequestBuild.Builder(ApiUrls.ImUrls.friendInfoByUuidUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                    .params(params).readCache(ReadCacheEnum.NEVER_READ_CACHE).method(HttpMethodEnum.POST).build(), new FriendDetailCallback());
        }
    }

    //监听连接状态
    static class ConnectionStatusListener implements RongIMClient.ConnectionStatusListener {

        @Override
        public void onChanged(ConnectionStatus bCode) {
            // Only these two states lead to any action; every other status is ignored.
            switch (bCode) {
                case DISCONNECTED:// 断开连接。
                    XjbModel.getInstance().setStartCustomService(false);
                    break;
                case KICKED_OFFLINE_BY_OTHER_CLIENT:// 用户账户在其他设备登录，本机会被踢掉线
                    // Logout and reconnect run on the main Looper, so this callback thread returns.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // connect() reads the ticket again after logout, so it takes the guest
                            // or token path based on whatever state the logout left.
                            AccountManager.logout();//处理登出
                            connect();//重新获取融云token，登陆融云
                        }
                    });
                    break;
            }
        }
    }

    // 消息通知监听
    private static class PushMessageListener implements RongIMClient.OnReceivePushMessageListener {

        /**
         * Returns true only when the app is in the background and notifications are enabled,
         * whether or not a notification ends up being posted; otherwise it returns false.
         */
        @Override
        public boolean onReceivePushMessage(PushNotificationMessage msg) {
            String title = msg.getTargetId();
            Intent intent = new Intent(XjbApplication.getInstance(), SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("notification_data", "m=im&a=message_home");
            if (!DeviceInfoUtils.isAppInForeground(XjbApplication.getInstance()) && ChatSessionStore.isNotifyEnabled()) {
                // Only SYSTEM pushes from taqu_remind or taqu_sysms pass their push content. Every
                // other push passes null, which notifyIfNotQuiet drops, so nothing is posted for
                // it.
                if (msg.getConversationType() == Conversation.ConversationType.SYSTEM && msg.getTargetId().equals("taqu_remind")) {
                    notifyIfNotQuiet(intent, msg.getPushContent());
                } else if (msg.getConversationType() == Conversation.ConversationType.SYSTEM && msg.getTargetId().equals("taqu_sysms")) {
                    notifyIfNotQuiet(intent, msg.getPushContent());
                } else {
                    notifyIfNotQuiet(intent, null);
                }

                return true;
            }
            return false;
        }
    }

    private static class MessageReceiveListener implements RongIMClient.OnReceiveMessageListener {

        /**
         * 收到消息的处理。
         */
        @Override
        public boolean onReceived(final Message message, int left) {
            // Returns false on every path, including the two early returns for removed contacts.
            Logger.info("onReceived=" + message.toString());
            final String title = message.getTargetId();
            // This intent, which carries the chat target id, is used by each notification raised
            // below; task messages shown in the foreground do not use it.
            Intent intent = new Intent(XjbApplication.getInstance(), MessageHomeActivity.class);
            intent.putExtra("INTENT_MESSAGE_CHATING_ID", title);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            MessageContent messageContent = message.getContent();

            // 通信录监听
            if (message.getConversationType() == Conversation.ConversationType.PRIVATE && messageContent instanceof TqContactNotificationMessage) {
                TqContactNotificationMessage contactMsg = (TqContactNotificationMessage) messageContent;
                UserInfo info = contactMsg.getUserInfo();
                // The sender is stored right away from the message's user info, if any (name and
                // avatar stay empty without it). The detail fetch then refreshes it from the server.
                if (contactMsg.getOperation().equals("AcceptResponse")) { //对方已接受好友请求
                    FriendInfoEntity friendInfo = new FriendInfoEntity(message.getSenderUserId(), info != null ? info.getName() : null,
                            info != null && info.getPortraitUri() != null ? info.getPortraitUri().toString() : null);
                    // Because the executor has a single worker, the save queued here finishes
                    // before the detail request queued on the next line starts.
                    addFriendAsync(friendInfo); //保存本地好友列表
                    fetchFriendDetail(title); //获取一下该好友的信息，并更新本地
                    EventBus.getDefault().post(new EventFriendRelationChange().setType(EventFriendRelationChange.ChangeType.add).setTargetId(title));//广播好友变更通知
                } else if (contactMsg.getOperation().equals("Request")) {
                    Logger.debug("有人请求加你为好友");
                    EventBus.getDefault().post(new EventMessageReachRefresh());//发送一个未读消息刷新事件
                    EventBus.getDefault().post(new EventFriendRelationChange().setType(EventFriendRelationChange.ChangeType.beRequire));//广播好友请求通知
                } else {
                    // For the release and block operations, the source user id chooses the entry
                    // to remove, the system message is deleted, and the method returns early,
                    // which skips the chat forwarding and notification code below. Any other
                    // operation changes nothing and falls through.
                    String removetUid = ((TqContactNotificationMessage) messageContent).getSourceUserId();
                    if (contactMsg.getOperation().equals("TQ_OPERATION_RELEASE_FRIENDSHIP")) {
                        removeFriendAsync(removetUid); // 从本地好友列表中删除
                        deleteMessage(message); //删除系统消息
                        EventBus.getDefault().post(new EventFriendRelationChange().setType(EventFriendRelationChange.ChangeType.delete).setTargetId(title));//广播好友变更通知
                        return false;
                    } else if (contactMsg.getOperation().equals("TQ_OPERATION_BLACK_FRIEND")) {
                        removeFriendAsync(removetUid); // 从本地好友列表中删除
                        deleteMessage(message);
                        EventBus.getDefault().post(new EventFriendRelationChange().setType(EventFriendRelationChange.ChangeType.delete).setTargetId(title));//广播好友变更通知
                        return false;
                    }
                }
            } else {
                //刷新未读消息
                EventBus.getDefault().post(new EventMessageReachRefresh());
            }

            // The message is forwarded to the open chat screen only when both its sender and its
            // conversation type match ChatMessageActivity's static chat state.
            if (message.getSenderUserId().equals(ChatMessageActivity.chatingId) && ChatMessageActivity.conversationType == message.getConversationType()) {
                EventBus.getDefault().post(new EventMessageReach(message));
            }

            if (!DeviceInfoUtils.isAppInForeground(XjbApplication.getInstance())) {
                // Notifications must be enabled, and a friend Request also needs the
                // request-notification switch. For example, a Request with that switch off posts
                // nothing, while any other message ignores the switch.
                if (ChatSessionStore.isNotifyEnabled() && (!(messageContent instanceof TqContactNotificationMessage)
                        || !((TqContactNotificationMessage) messageContent).getOperation().equals("Request")
                        || ChatSessionStore.isRequestNotifyEnabled())) {
                    // The target id together with the content type chooses the text: reminder
                    // contact messages show their own message, task and persist messages go
                    // through their JSON extras, and anything else gets a generic line.
                    if (message.getConversationType() == Conversation.ConversationType.SYSTEM && messageContent instanceof TqContactNotificationMessage && message.getTargetId().equals("taqu_remind")) {
                        notifyIfNotQuiet(intent, ((TqContactNotificationMessage) messageContent).getMessage());
                    } else if (message.getConversationType() == Conversation.ConversationType.SYSTEM && messageContent instanceof TaQuOnlyShowMessageContent && message.getTargetId().equals("taqu_only_show")) {
                        notifyTaskMessage(intent, messageContent);
                    } else if (message.getConversationType() == Conversation.ConversationType.SYSTEM && messageContent instanceof TaquPersistCountMessageContent && message.getTargetId().equals("taqu_sysms")) {
                        notifyPersistMessage(intent, messageContent);
                    } else {
                        notifyIfNotQuiet(intent, "你收到了一条新的消息");
                    }
                }
            } else {
                // In the foreground no system notification is posted; only task messages are
                // shown, inside the current screen.
                if (message.getConversationType() == Conversation.ConversationType.SYSTEM && messageContent instanceof TaQuOnlyShowMessageContent && message.getTargetId().equals("taqu_only_show")) {
                    showTaskMessage(messageContent);

                }
            }

            return false;
        }
    }

    /**
     * A notification is posted only when extra is a JSON object with type 1 and data.is_local_push
     * equal to "1". The text is the fixed generic line. A JSONException is printed and swallowed.
     */
    private static void notifyPersistMessage(Intent intent, MessageContent msgContent) {

        TaquPersistCountMessageContent taquPersistCountMessageContent = (TaquPersistCountMessageContent) msgContent;
        String extra = taquPersistCountMessageContent.getExtra();
        if (StringUtils.isNotEmpty(extra)) {
            if (StringUtils.isJsonObject(extra)) {
                try {
                    JSONObject extraJSONObj = NBSJSONObjectInstrumentation.init(extra);
                    int type = extraJSONObj.optInt("type");
                    if (type == 1) {
                        JSONObject dataJSONObj = extraJSONObj.optJSONObject("data");
                        String is_local_push = dataJSONObj.optString("is_local_push");
                        if ("1".equals(is_local_push)) {
                            String content = dataJSONObj.optString("content");
                            notifyIfNotQuiet(intent, "你收到了一条新的消息");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * A type 1 extra carries a forum task, and its title becomes the notification text. Other
     * types, empty extras and non-JSON extras post nothing.
     */
    private static void notifyTaskMessage(Intent intent, MessageContent msgContent) {

        TaQuOnlyShowMessageContent taQuOnlyShowMessageContent = (TaQuOnlyShowMessageContent) msgContent;
        String extra = taQuOnlyShowMessageContent.getExtra();
        if (StringUtils.isNotEmpty(extra)) {
            if (StringUtils.isJsonObject(extra)) {
                try {
                    JSONObject extraJSONObj = NBSJSONObjectInstrumentation.init(extra);
                    int type = extraJSONObj.optInt("type");

                    if (type == 1) {
                        ForumTaskInfo task = parseForumTask(extraJSONObj);
                        if (task != null) {
                            notifyIfNotQuiet(intent, task.getTitle());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }
    }

    /**
     * Copies id, title and relation from the data object. optString turns missing keys into empty
     * strings, and relation is stored through setRelaction.
     */
    private static ForumTaskInfo parseForumTask(JSONObject extraJSONObj) {
        JSONObject dataJSONObj = extraJSONObj.optJSONObject("data");

        ForumTaskInfo task = new ForumTaskInfo();
        task.setId(dataJSONObj.optString("id"));
        task.setTitle(dataJSONObj.optString("title"));
        task.setRelaction(dataJSONObj.optString("relation"));

        return task;
    }

    /**
     * The foreground counterpart of notifyTaskMessage: it uses the same type 1 parse, but shows
     * the task in the current activity, and only if that activity is a BaseActivity. Otherwise the
     * task is dropped.
     */
    private static void showTaskMessage(MessageContent msgContent) {

        TaQuOnlyShowMessageContent taQuOnlyShowMessageContent = (TaQuOnlyShowMessageContent) msgContent;
        String extra = taQuOnlyShowMessageContent.getExtra();
        if (StringUtils.isNotEmpty(extra)) {
            if (StringUtils.isJsonObject(extra)) {
                try {
                    JSONObject extraJSONObj = NBSJSONObjectInstrumentation.init(extra);
                    int type = extraJSONObj.optInt("type");

                    if (type == 1) {
                        ForumTaskInfo task = parseForumTask(extraJSONObj);

                        Activity activity = CurrentActivityHolder.getInstance().getActivity();
                        if (task != null && activity != null && activity instanceof BaseActivity) {
                            BaseActivity baseActivity = (BaseActivity) activity;
                            baseActivity.showTaskView(task);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }
    }
}
