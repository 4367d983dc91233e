// Stand-in for the RongCloud IMLib client (io.rong.imlib.RongIMClient): a small IM service that lives
// inside the process. Nothing goes over the network.
//
// How it behaves:
//  - init(context, appKey) keeps the key; connect(token, cb) succeeds for any non-empty token. The user id
//    it reports (onSuccess(userId), getCurrentUserId()) is the token up to its first '@' (the whole token
//    when it has none), so a token server can hand out "<userId>" or "<userId>@<anything>".
//    An empty token answers onTokenIncorrect().
//  - Each connected user has an in-memory store (static, per process): conversations keyed by type +
//    target id, their messages, unread counts, the top flag, a blacklist and the quiet hours.
//  - sendMessage / sendImageMessage store the message and answer: first the stored Message (the
//    ResultCallback / onAttached), then sent (onSuccess(messageId)) or failed (not connected, or the peer
//    has blocked this user: REJECTED_BY_BLACKLIST).
//  - Every callback runs on the main looper (posted), as the real SDK delivers them; synchronous
//    methods answer directly. Under Robolectric, idle the main looper to run them.
//
// Hooks for tests (public static, plainly named):
//  - injectReceivedMessage(Message): a message arrives from the peer. It is stored (if its content's
//    @MessageTag persists it), counted as unread (if counted) and handed to the OnReceiveMessageListener
//    on the main looper. Messages from users in this user's blacklist are dropped.
//  - injectPushNotification(PushNotificationMessage): hands it to the OnReceivePushMessageListener.
//  - injectConnectionStatus(status): sets the status and calls the ConnectionStatusListener on a new
//    worker thread (returned, so a test can join it), as the SDK does.
//  - injectBlockedByPeer(peerId, blocked): the peer has (or no longer has) this user in its blacklist.
//  - reset(): forgets every store, listener, user and connection.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.CustomServiceMode;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongIMClient {

    /**
     * Only three codes and no getValue() here; RongCloud IMLib's ErrorCode has many more, each
     * with a numeric value.
     */
    public enum ErrorCode {
        IPC_DISCONNECT, PARAMETER_ERROR, REJECTED_BY_BLACKLIST
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST(0), NOT_IN_BLACK_LIST(1);

        private final int value;

        BlacklistStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public interface ConnectionStatusListener {
        /**
         * Only three statuses here; RongCloud IMLib's ConnectionStatus also has others, such as
         * CONNECTING and NETWORK_UNAVAILABLE.
         */
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface OnReceivePushMessageListener {
        boolean onReceivePushMessage(PushNotificationMessage message);
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public static abstract class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    /** Image sends report through the Message-based methods; the id-based ones are not used for them. */
    public static abstract class SendImageMessageCallback extends SendMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onProgress(Message message, int progress);

        public abstract void onSuccess(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        @Override
        public void onSuccess(Integer messageId) {
        }

        @Override
        public void onError(Integer messageId, ErrorCode errorCode) {
        }
    }

    public static abstract class GetNotificationQuietHoursCallback {
        public abstract void onSuccess(String startTime, int spanMinutes);

        public abstract void onError(ErrorCode errorCode);
    }

    /** One user's local data. */
    private static final class Store {
        final Map<String, Conv> conversations = new LinkedHashMap<String, Conv>();
        final Set<String> blacklist = new HashSet<String>();
        final Set<String> blockedBy = new HashSet<String>();
        String quietStart;
        int quietSpan;
    }

    private static final class Conv {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<Message>();
        boolean listed;
        boolean top;
        int unread;

        Conv(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    private static final RongIMClient instance = new RongIMClient();
    private static final Map<String, Store> stores = new HashMap<String, Store>();
    private static Context appContext;
    private static String appKey;
    private static String currentUserId;
    private static ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private static ConnectionStatusListener statusListener;
    private static OnReceiveMessageListener receiveListener;
    private static OnReceivePushMessageListener pushListener;
    private static int lastMessageId;
    private static long lastTime;
    private static Handler mainHandler;

    private RongIMClient() {
    }

    // ---------------------------------------------------------------- set-up and connection

    public static void init(Context context, String key) {
        appContext = context.getApplicationContext();
        appKey = key;
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        if (token == null || token.length() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onTokenIncorrect();
                }
            });
            return instance;
        }
        int at = token.indexOf('@');
        final String userId = at >= 0 ? token.substring(0, at) : token;
        synchronized (RongIMClient.class) {
            currentUserId = userId;
            status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
            store();
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(userId);
            }
        });
        return instance;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        // This only checks for @MessageTag and records nothing. RongCloud IMLib registers the
        // class so that received messages of that type can be decoded. Here, injected messages
        // arrive already built whether or not their type was registered.
        if (type.getAnnotation(MessageTag.class) == null) {
            throw new AnnotationNotFoundException("no @MessageTag on " + type.getName());
        }
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setOnReceivePushMessageListener(OnReceivePushMessageListener listener) {
        pushListener = listener;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void logout() {
        synchronized (RongIMClient.class) {
            currentUserId = null;
            status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        }
    }

    // ---------------------------------------------------------------- conversations

    public void getConversationList(final ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        withStore(callback, store -> {
            List<Conversation> list = new ArrayList<Conversation>();
            List<Conv> convs = new ArrayList<Conv>();
            for (Conv conv : store.conversations.values()) {
                if (conv.listed && (types == null || types.length == 0 || contains(types, conv.type))) {
                    convs.add(conv);
                }
            }
            Collections.sort(convs, new Comparator<Conv>() {
                @Override
                public int compare(Conv a, Conv b) {
                    if (a.top != b.top) return a.top ? -1 : 1;
                    long ta = lastTime(a), tb = lastTime(b);
                    return ta == tb ? 0 : (ta > tb ? -1 : 1);
                }
            });
            for (Conv conv : convs) list.add(snapshot(conv));
            return list;
        });
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        withStore(callback, store -> {
            Conv conv = store.conversations.get(key(type, targetId));
            return conv != null && conv.listed ? snapshot(conv) : null;
        });
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> callback) {
        withStore(callback, store -> {
            Conv conv = conv(store, type, targetId);
            conv.listed = true;
            conv.top = isTop;
            return Boolean.TRUE;
        });
    }

    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        synchronized (RongIMClient.class) {
            Store store = store();
            if (store == null) return false;
            Conv conv = store.conversations.get(key(type, targetId));
            if (conv == null || !conv.listed) return false;
            conv.listed = false;
            conv.top = false;
            return true;
        }
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        withStore(callback, store -> removeConversation(type, targetId));
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        withStore(callback, store -> {
            Conv conv = store.conversations.get(key(type, targetId));
            if (conv != null) {
                conv.messages.clear();
                conv.unread = 0;
            }
            return Boolean.TRUE;
        });
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        withStore(callback, store -> {
            boolean deleted = false;
            Set<Integer> ids = new HashSet<Integer>();
            for (int id : messageIds) ids.add(id);
            for (Conv conv : store.conversations.values()) {
                for (Iterator<Message> it = conv.messages.iterator(); it.hasNext(); ) {
                    if (ids.contains(it.next().getMessageId())) {
                        it.remove();
                        deleted = true;
                    }
                }
            }
            return deleted;
        });
    }

    // ---------------------------------------------------------------- unread counts

    public int getUnreadCount(Conversation.ConversationType type, String targetId) {
        synchronized (RongIMClient.class) {
            Store store = store();
            if (store == null) return 0;
            Conv conv = store.conversations.get(key(type, targetId));
            return conv == null ? 0 : conv.unread;
        }
    }

    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        synchronized (RongIMClient.class) {
            Store store = store();
            if (store == null) return false;
            Conv conv = store.conversations.get(key(type, targetId));
            if (conv != null) conv.unread = 0;
            return true;
        }
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        withStore(callback, store -> clearMessagesUnreadStatus(type, targetId));
    }

    // ---------------------------------------------------------------- history

    /** The newest {@code count} messages, newest first. */
    public List<Message> getLatestMessages(Conversation.ConversationType type, String targetId, int count) {
        return older(type, targetId, Integer.MAX_VALUE, count);
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        withStore(callback, store -> getLatestMessages(type, targetId, count));
    }

    /** Up to {@code count} messages older than {@code oldestMessageId} (-1: from the newest), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        withStore(callback, store -> older(type, targetId, oldestMessageId < 0 ? Integer.MAX_VALUE : oldestMessageId, count));
    }

    private static List<Message> older(Conversation.ConversationType type, String targetId, int beforeId, int count) {
        List<Message> result = new ArrayList<Message>();
        synchronized (RongIMClient.class) {
            Store store = store();
            if (store == null) return result;
            Conv conv = store.conversations.get(key(type, targetId));
            if (conv == null) return result;
            for (int i = conv.messages.size() - 1; i >= 0 && result.size() < count; i--) {
                Message message = conv.messages.get(i);
                if (message.getMessageId() < beforeId) result.add(message);
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- sending

    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                               String pushData, SendMessageCallback callback, ResultCallback<Message> resultCallback) {
        if (type == null || targetId == null || content == null) {
            fail(resultCallback, ErrorCode.PARAMETER_ERROR);
            return null;
        }
        Message message = outgoing(type, targetId, content, persisted(content));
        succeed(resultCallback, message);
        deliver(message, callback);
        return message;
    }

    /** Sends a stored (e.g. failed) message again, keeping its id; one never stored is stored now. */
    public void sendMessage(Message message, String pushContent, String pushData, SendMessageCallback callback,
                            ResultCallback<Message> resultCallback) {
        message.setSentStatus(Message.SentStatus.SENDING);
        synchronized (RongIMClient.class) {
            Store store = store();
            if (store != null && persisted(message.getContent())) {
                Conv conv = conv(store, message.getConversationType(), message.getTargetId());
                conv.listed = true;
                if (!conv.messages.contains(message)) {
                    if (message.getMessageId() == 0) message.setMessageId(++lastMessageId);
                    if (message.getSenderUserId() == null) message.setSenderUserId(currentUserId);
                    conv.messages.add(message);
                }
            }
        }
        succeed(resultCallback, message);
        deliver(message, callback);
    }

    /**
     * There is no file server: the "upload" takes the local file itself as the remote copy, reporting
     * 100% progress before success.
     */
    public void sendImageMessage(Conversation.ConversationType type, String targetId, ImageMessage content, String pushContent,
                                 String pushData, final SendImageMessageCallback callback) {
        final Message message = outgoing(type, targetId, content, true);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onAttached(message);
            }
        });
        deliver(message, callback);
    }

    /** A new outgoing message from the connected user, stored in its conversation when {@code keep}. */
    private static Message outgoing(Conversation.ConversationType type, String targetId, MessageContent content, boolean keep) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENDING);
        synchronized (RongIMClient.class) {
            message.setSenderUserId(currentUserId);
            message.setMessageId(++lastMessageId);
            message.setSentTime(now());
            Store store = store();
            if (store != null && keep) {
                Conv conv = conv(store, type, targetId);
                conv.listed = true;
                conv.messages.add(message);
            }
        }
        return message;
    }

    private static void deliver(final Message message, final SendMessageCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                ErrorCode error = null;
                synchronized (RongIMClient.class) {
                    Store store = store();
                    if (store == null || status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                        error = ErrorCode.IPC_DISCONNECT;
                    } else if (message.getConversationType() == Conversation.ConversationType.PRIVATE
                            && store.blockedBy.contains(message.getTargetId())) {
                        error = ErrorCode.REJECTED_BY_BLACKLIST;
                    }
                    if (error == null && message.getContent() instanceof ImageMessage) {
                        ImageMessage image = (ImageMessage) message.getContent();
                        if (image.getRemoteUri() == null) image.setRemoteUri(image.getLocalUri());
                    }
                    message.setSentStatus(error == null ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
                }
                if (callback instanceof SendImageMessageCallback) {
                    SendImageMessageCallback imageCallback = (SendImageMessageCallback) callback;
                    if (error == null) {
                        imageCallback.onProgress(message, 100);
                        imageCallback.onSuccess(message);
                    } else {
                        imageCallback.onError(message, error);
                    }
                } else if (callback != null) {
                    if (error == null) {
                        callback.onSuccess(message.getMessageId());
                    } else {
                        callback.onError(message.getMessageId(), error);
                    }
                }
            }
        });
    }

    // ---------------------------------------------------------------- blacklist

    public void addToBlacklist(String userId, OperationCallback callback) {
        withStore(callback, store -> store.blacklist.add(userId));
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        withStore(callback, store -> store.blacklist.remove(userId));
    }

    public void getBlacklistStatus(String userId, ResultCallback<BlacklistStatus> callback) {
        withStore(callback, store -> store.blacklist.contains(userId) ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST);
    }

    // ---------------------------------------------------------------- quiet hours

    public void setNotificationQuietHours(String startTime, int spanMinutes, OperationCallback callback) {
        withStore(callback, store -> quietHours(store, startTime, spanMinutes));
    }

    public void removeNotificationQuietHours(OperationCallback callback) {
        withStore(callback, store -> quietHours(store, null, 0));
    }

    private static Store quietHours(Store store, String startTime, int spanMinutes) {
        store.quietStart = startTime;
        store.quietSpan = spanMinutes;
        return store;
    }

    /** No quiet hours set: onSuccess("", 0). */
    public void getNotificationQuietHours(final GetNotificationQuietHoursCallback callback) {
        final String start;
        final int span;
        synchronized (RongIMClient.class) {
            Store store = store();
            if (store == null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onError(ErrorCode.IPC_DISCONNECT);
                    }
                });
                return;
            }
            start = store.quietStart == null ? "" : store.quietStart;
            span = store.quietSpan;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(start, span);
            }
        });
    }

    // ---------------------------------------------------------------- customer service

    /** The in-process service answers at once and serves in human mode. */
    public void startCustomService(String kefuId, final ICustomServiceListener listener) {
        if (store() == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onError(ErrorCode.IPC_DISCONNECT.ordinal(), ErrorCode.IPC_DISCONNECT.name());
                }
            });
            return;
        }
        synchronized (RongIMClient.class) {
            serviceListeners.put(kefuId, listener);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess(new CustomServiceConfig());
                    listener.onModeChanged(CustomServiceMode.CUSTOM_SERVICE_MODE_HUMAN);
                }
            }
        });
    }

    public void switchToHumanMode(String kefuId) {
        final ICustomServiceListener listener;
        synchronized (RongIMClient.class) {
            listener = serviceListeners.get(kefuId);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onModeChanged(CustomServiceMode.CUSTOM_SERVICE_MODE_HUMAN);
            }
        });
    }

    private static final Map<String, ICustomServiceListener> serviceListeners = new HashMap<String, ICustomServiceListener>();

    // ---------------------------------------------------------------- hooks for tests

    /**
     * A message arrives for the connected user. Unset fields are filled: a new message id, direction
     * RECEIVE, sent/received time now, sender = target id. Returns false (and drops it) when nobody is
     * connected or the sender is in this user's blacklist.
     */
    public static boolean injectReceivedMessage(final Message message) {
        synchronized (RongIMClient.class) {
            Store store = store();
            if (store == null) return false;
            if (message.getSenderUserId() == null) message.setSenderUserId(message.getTargetId());
            if (store.blacklist.contains(message.getSenderUserId())) return false;
            message.setMessageId(++lastMessageId);
            message.setMessageDirection(Message.MessageDirection.RECEIVE);
            long time = now();
            if (message.getSentTime() == 0) message.setSentTime(time);
            message.setReceivedTime(time);
            if (persisted(message.getContent())) {
                Conv conv = conv(store, message.getConversationType(), message.getTargetId());
                conv.listed = true;
                conv.messages.add(message);
                if (counted(message.getContent())) conv.unread++;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                // Here left is always 0. The SDK passes how many messages of the current batch are
                // still to come.
                if (receiveListener != null) receiveListener.onReceived(message, 0);
            }
        });
        return true;
    }

    public static void injectPushNotification(final PushNotificationMessage message) {
        post(new Runnable() {
            @Override
            public void run() {
                if (pushListener != null) pushListener.onReceivePushMessage(message);
            }
        });
    }

    public static Thread injectConnectionStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        synchronized (RongIMClient.class) {
            status = newStatus;
        }
        final ConnectionStatusListener listener = statusListener;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onChanged(newStatus);
            }
        }, "RongIMClient-status");
        thread.start();
        return thread;
    }

    public static void injectBlockedByPeer(String peerId, boolean blocked) {
        synchronized (RongIMClient.class) {
            Store store = store();
            if (store == null) return;
            if (blocked) store.blockedBy.add(peerId);
            else store.blockedBy.remove(peerId);
        }
    }

    public static void reset() {
        synchronized (RongIMClient.class) {
            stores.clear();
            serviceListeners.clear();
            currentUserId = null;
            status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
            statusListener = null;
            receiveListener = null;
            pushListener = null;
        }
    }

    // ---------------------------------------------------------------- helpers

    private static Store store() {
        synchronized (RongIMClient.class) {
            if (currentUserId == null) return null;
            Store store = stores.get(currentUserId);
            if (store == null) {
                store = new Store();
                stores.put(currentUserId, store);
            }
            return store;
        }
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    private static Conv conv(Store store, Conversation.ConversationType type, String targetId) {
        String key = key(type, targetId);
        Conv conv = store.conversations.get(key);
        if (conv == null) {
            conv = new Conv(type, targetId);
            store.conversations.put(key, conv);
        }
        return conv;
    }

    private static long lastTime(Conv conv) {
        if (conv.messages.isEmpty()) return 0;
        Message last = conv.messages.get(conv.messages.size() - 1);
        return Math.max(last.getSentTime(), last.getReceivedTime());
    }

    private static Conversation snapshot(Conv conv) {
        Conversation conversation = new Conversation(conv.type, conv.targetId);
        conversation.setTop(conv.top);
        conversation.setUnreadMessageCount(conv.unread);
        if (!conv.messages.isEmpty()) {
            Message last = conv.messages.get(conv.messages.size() - 1);
            conversation.setLatestMessage(last.getContent());
            conversation.setLatestMessageId(last.getMessageId());
            conversation.setSenderUserId(last.getSenderUserId());
            conversation.setSentTime(last.getSentTime());
            conversation.setReceivedTime(last.getReceivedTime());
        }
        return conversation;
    }

    private static boolean contains(Conversation.ConversationType[] types, Conversation.ConversationType type) {
        for (Conversation.ConversationType t : types) {
            if (t == type) return true;
        }
        return false;
    }

    private static boolean persisted(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null || (tag.flag() & MessageTag.ISPERSISTED) != 0;
    }

    private static boolean counted(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null || (tag.flag() & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED;
    }

    private static long now() {
        long time = System.currentTimeMillis();
        if (time <= lastTime) time = lastTime + 1;
        lastTime = time;
        return time;
    }

    private static void post(Runnable runnable) {
        synchronized (RongIMClient.class) {
            if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }

    private static <T> void succeed(final ResultCallback<T> callback, final T value) {
        if (callback == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }

    private static void fail(final ResultCallback<?> callback, final ErrorCode errorCode) {
        if (callback == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(errorCode);
            }
        });
    }

    /** What a call does with the connected user's store, under the lock; its result is the answer. */
    private interface StoreWork<T> {
        T run(Store store);
    }

    /** Runs {@code work} on the connected user's store and answers its result; IPC_DISCONNECT when nobody is connected. */
    private static <T> void withStore(ResultCallback<T> callback, StoreWork<? extends T> work) {
        T result;
        synchronized (RongIMClient.class) {
            Store store = store();
            if (store == null) {
                fail(callback, ErrorCode.IPC_DISCONNECT);
                return;
            }
            result = work.run(store);
        }
        succeed(callback, result);
    }

    /** As above, for a call that answers onSuccess() without a value. */
    private static void withStore(final OperationCallback callback, StoreWork<?> work) {
        withStore(callback == null ? null : new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object ignored) {
                callback.onSuccess();
            }

            @Override
            public void onError(ErrorCode errorCode) {
                callback.onError(errorCode);
            }
        }, work);
    }
}
