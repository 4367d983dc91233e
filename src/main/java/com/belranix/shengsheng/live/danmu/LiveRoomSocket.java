/*
 * Keeps one process-wide socket.io connection for live rooms. It builds the socket URL from the
 * configured address and the account ticket, connects behind a 3 s in-flight guard, and joins a
 * room by registering the room event listeners before emitting "join". A 15 s timer task retries
 * the join until any room event arrives and cancels it. The listener classes in this package read
 * and write the package-private flags and counters directly. Repeated failures go through
 * reinitSocket, which re-requests the socket address and rejoins the remembered room.
 */
package com.belranix.shengsheng.live.danmu;

import android.text.TextUtils;
import android.util.Log;

import java.net.URISyntaxException;
import java.util.Timer;
import java.util.TimerTask;

import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppRequests;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.utils.AccountManager;

public class LiveRoomSocket {

    public static final String TAG = LiveRoomSocket.class.getSimpleName();

    /**
     * volatile so the double-checked locking in getInstance never sees a partly built instance.
     */
    private static volatile LiveRoomSocket instance;

    /**
     * Null until initSocket succeeds. disconnect sets it back to null, so the next connect()
     * builds a new one.
     */
    io.socket.client.Socket socket;

    /**
     * True from socket.connect() until the connect or error callback, a poll tick, cancelJoinTimer
     * or an exception clears it.
     */
    boolean connecting = false;

    /**
     * Sent as the ticket_id query parameter. It is empty when the account is not a user account.
     */
    private String ticketId = "";

    /**
     * The room that should be joined. An empty value means none, and the listeners and poll check
     * it before rejoining.
     */
    String roomUuid = "";

    /**
     * Wall-clock milliseconds of the last connect start and the last join emit, used for the 3 s
     * and 15 s spacing guards.
     */
    private long lastConnectTime, lastJoinTime;

    /**
     * Lets joinRoom skip restarting the poll when it is already running for the same room.
     */
    private boolean joinTimerStarted = false;

    /**
     * When true, joinRoom asks AppRequests for the socket address before subscribing.
     */
    boolean needRequestAddr = false;

    /**
     * One Timer thread runs every join task. Tasks are cancelled one by one, so the timer itself
     * stays usable.
     */
    private final Timer timer = new Timer();

    private TimerTask joinTask;

    /**
     * Set by disconnects and connect errors, and cleared by initSocket and disconnect().
     * ConnectListener reads it to decide whether the address must be fetched again.
     */
    boolean needReconnect = false;

    /**
     * Both counters reach the >10 limits in JoinPollTask and ConnectErrorListener. resetCounters
     * zeroes them.
     */
    int pollCount = 0, connectErrorCount = 0;

    private SocketEventCallback connectListener = new ConnectListener(this);

    private SocketEventCallback connectErrorListener = new ConnectErrorListener(this);

    private SocketEventCallback disconnectListener = new DisconnectListener(this);

    /**
     * Each listener is created once, so the same instance given to on() can later be given to
     * off().
     */
    private SocketEventCallback chatListener = new ChatListener(this),
            systemBroadcastListener = new SystemBroadcastListener(this),
            jinListener = new JinListener(this), giftListener = new GiftListener(this),
            danListener = new DanListener(this), adminListener = new AdminListener(this),
            cheerListener = new CheerListener(this), roomInfoListener = new RoomInfoListener(this),
            devoteInfoListener = new DevoteInfoListener(this), transportListener = new TransportListener(this);

    public static LiveRoomSocket getInstance() {
        // The first check avoids locking on every call; the second stops two threads from both
        // constructing.
        if (instance == null) {
            synchronized (LiveRoomSocket.class) {
                if (instance == null) {
                    instance = new LiveRoomSocket();
                }
            }
        }

        return instance;
    }

    private LiveRoomSocket() {

    }

    /**
     * Returns true only when a socket address is configured and the socket was built with its
     * connection listeners. An empty address starts refreshLiveSocket and returns false. A
     * malformed URI is printed and also returns false. The socket is not connected here.
     */
    public synchronized boolean initSocket() {
        needReconnect = false;

        try {
            // The field is read as it stands; its emptiness is the only test made.
            if (StringUtils.isEmpty(ApiUrls.ExternalUrls.emptyUrl)) {
                Logger.warn(TAG, "initSocket() >> Socket URL地址 is null");
                AppRequests.refreshLiveSocket();
            } else {
                connecting = false;
                if (AccountManager.isUserAccount()) {
                    ticketId = AccountPrefs.getInstance().getTicketId();
                } else {
                    ticketId = "";
                }

                Logger.info(TAG, "initSocket()->ticket_id=" + (TextUtils.isEmpty(ticketId) ? "" : "***")
                        + ", account_type=" + AccountPrefs.getInstance().getAccountType());

                io.socket.client.IO.Options options = new io.socket.client.IO.Options();
                socket = io.socket.client.IO.socket(buildSocketUrl(ApiUrls.ExternalUrls.emptyUrl) + "ticket_id=" + ticketId, options);

                // 注册socket连接监听
                socket.on("connect", connectListener);

                // 注册socket异常监听
                addSocketListener("connect_error", connectErrorListener);

                // 注册socket超时监听
                addSocketListener("connect_timeout", connectErrorListener);

                // 注册socket连接断开监听
                addSocketListener("disconnect", disconnectListener);

                // 请求头监听
                addManagerListener("transport", transportListener);

                // 一切成功
                return true;
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        return false;
    }

    /** 添加监听 */
    private synchronized void addSocketListener(String eventName, io.socket.emitter.Emitter.Listener listener) {
        // The check is on the event name, not the listener. Any existing handler for the event
        // blocks the add, and repeated subscribeRoom calls register nothing twice.
        if (!socket.hasListeners(eventName)) {
            socket.on(eventName, listener);
        }
    }

    /** 添加Manager监听 */
    private synchronized void addManagerListener(String eventName, io.socket.emitter.Emitter.Listener listener) {
        // Same rule, applied to the underlying Manager from socket.io(), which is where
        // "transport" events are emitted.
        if (!socket.io().hasListeners(eventName)) {
            socket.io().on(eventName, listener);
        }
    }

    /** 移除监听 */
    private synchronized void removeSocketListener(String eventName, io.socket.emitter.Emitter.Listener listener) {
        // off() with a listener removes only that instance, leaving other handlers for the event
        // in place.
        if (socket.hasListeners(eventName)) {
            socket.off(eventName, listener);
        }
    }

    private String buildSocketUrl(String url) {
        StringBuffer buffer = new StringBuffer();
        if (!url.startsWith("http://")) {
            buffer.append("http://");
        }

        buffer.append(url);
        buffer.append("/io.socket?");
        return buffer.toString();
    }

    public synchronized void connect() {
        try {
            // A missing socket is built first. If the address is still unknown, this call gives
            // up, and the refresh started in initSocket has to finish before a later call can
            // succeed.
            if (socket == null) {
                Logger.info(TAG, "connect()->mSocket == null");

                if (!initSocket()) {
                    Logger.warn(TAG, "connect()->initSocket失败 return");

                    return;
                }
            }

            if (socket.connected()) {
                Logger.info(TAG, "connect()->mSocket.connected() >> IM已连接，不重新连接");
            } else {
                long nowTime = System.currentTimeMillis();
                // A connect starts when none is in flight, or when the last one began more than
                // 3000 ms ago. For example, with a start at 10000 and still connecting, a call at
                // 12000 is refused and one at 13001 proceeds.
                if (!connecting || (lastConnectTime + 3000 < nowTime)) {// 没有连接
                    lastConnectTime = nowTime;
                    connecting = true;
                    socket.connect();
                    Logger.info(TAG, "connect() >> 开始IM连接");
                } else {
                    if (connecting) {
                        Logger.warn(TAG, "connect() >> IM正在连接,请骚等~");
                    } else {
                        Logger.warn(TAG, "connect() >> 两次连接间隔时间太短,请骚等~");
                    }
                }
            }
        } catch (Exception e) {
            // Any exception clears the in-flight flag so the next call can try again at once.
            connecting = false;
            Logger.warn(TAG, "connect() >> 异常");
            e.printStackTrace();
        }
    }

    public boolean isConnected() {
        return socket != null && socket.connected();
    }

    /**
     * Stops polling and clears needReconnect, then closes the socket, removes every listener from
     * it and drops it. roomUuid is kept.
     */
    public synchronized void disconnect() {
        if (socket == null) {
            Logger.warn(TAG, "disconnect() -> mSocket == null");
        } else {
            needReconnect = false;
            cancelJoinTimer();

            Logger.info(TAG, "disconnect() IM 断开连接");
            socket.disconnect();
            socket.off();
            socket = null;
        }
    }

    /**
     * Passes true so ReinitCallback also refreshes the room info after the new address arrives.
     */
    public synchronized void onUserTypeChange() {
        Logger.info(TAG, "invokeIMUserChange() 用户类型改变 account_type="
                + AccountPrefs.getInstance().getAccountType());
        reinitSocket(true);
    }

    /**
     * Joins immediately when connected and the 15 s spacing allows, either after fetching the
     * address or directly. When not connected it starts a connect, and ConnectListener calls back
     * here. In every case it ensures the poll runs and then records the room.
     */
    public void joinRoom(String roomUuid) {
        if (TextUtils.isEmpty(roomUuid)) {
            Logger.warn(TAG, "join() roomUuid is null 加入房间为空");
            return;
        }

        // Entering from no room starts the failure counters and the address flag fresh.
        if (TextUtils.isEmpty(this.roomUuid)) {
            resetCounters();
            needRequestAddr = false;
        }

        if (socket != null && socket.connected()) {// 条件OK
            long now = System.currentTimeMillis();
            // Joins when at least 15000 ms have passed, with 100 ms slack. For example, a last
            // join at 20000 allows 34950, because 35000 <= 35050. After leaveRoom, lastJoinTime is
            // 0, so the next join always passes.
            if ((lastJoinTime + 15000 <= now + 100)) {// 两次加入房间时间间隔
                lastJoinTime = now;

                Logger.info(TAG, "join() 加入房间:" + roomUuid + ", 时间:" + now);
                if (needRequestAddr) {// 需要通过接口获取一次IM地址
                    Logger.info(TAG, "join() -> XjbServiceHelper.requestIMAddr()");

                    // RoomJoinCallback subscribes or rejoins once the address request answers.
                    AppRequests.requestLiveSocket(false, new RoomJoinCallback(this, roomUuid));
                } else {
                    subscribeRoom(roomUuid);
                }
            } else {
                Logger.warn(TAG, "join() 加入房间间隔时间太短,不允许加入");
            }
        } else {
            Logger.warn(TAG, "join() -> connect() IM未连接, 正在重新连接");

            // Nothing is emitted now. The join happens when ConnectListener runs, or on a poll
            // tick.
            connect();
        }

        // this.roomUuid still holds the previous room here, so a room change restarts the poll.
        if (!joinTimerStarted || !roomUuid.equals(this.roomUuid)) {
            startJoinTimer();// 轮询未开始或房间号改变时开启轮询
        }

        // Recorded last, even when the join was refused or deferred, so listeners and the poll can
        // retry it.
        this.roomUuid = roomUuid;
    }

    /** 监听房间 */
    final void subscribeRoom(String roomUuid) {
        // 聊天相关
        addSocketListener("chat", chatListener);

        // 监听系统消息
        addSocketListener("systemBroadcast", systemBroadcastListener);

        // 监听禁言消息
        addSocketListener("jin", jinListener);

        // 监听送礼物
        addSocketListener("gift", giftListener);

        // 监听弹幕
        addSocketListener("dan", danListener);

        // 监听房管消息
        addSocketListener("admin", adminListener);

        // 监听喝彩
        addSocketListener("cheer", cheerListener);

        // 监听房间信息
        addSocketListener("roomInfo", roomInfoListener);

        // 监听送礼排行推送
        addSocketListener("devoteUserInfo", devoteInfoListener);

        // The join is emitted only after every room listener is registered, so the first pushes
        // are not missed. The caller must have a non-null socket.
        socket.emit("join", roomUuid);// 加入房间
    }

    /**
     * Acts only when roomId is the room currently held; any other id is ignored. Zeroing
     * lastJoinTime lets the next join skip the 15 s spacing.
     */
    public void leaveRoom(String roomId) {
        if (!TextUtils.isEmpty(roomUuid) && roomUuid.equals(roomId)) {
            cancelJoinTimer();

            Logger.info(TAG, "leave() roomUuid:" + roomId);

            unsubscribeRoom(roomId);

            roomUuid = "";
            lastJoinTime = 0;
        }
    }

    /** 取消监听房间 */
    private void unsubscribeRoom(String roomUuid) {
        // Without a socket there is nothing to unregister or notify.
        if (socket == null || TextUtils.isEmpty(roomUuid)) {
            return;
        }

        Logger.info(TAG, "leaveRoomAndOnEvent() 离开房间:" + roomUuid);

        // 聊天相关
        removeSocketListener("chat", chatListener);

        // 监听系统消息
        removeSocketListener("systemBroadcast", systemBroadcastListener);

        // 监听禁言消息
        removeSocketListener("jin", jinListener);

        // 监听送礼物
        removeSocketListener("gift", giftListener);

        // 监听弹幕
        removeSocketListener("dan", danListener);

        // 监听房管消息
        removeSocketListener("admin", adminListener);

        // 监听喝彩
        removeSocketListener("cheer", cheerListener);

        // 监听房间信息
        removeSocketListener("roomInfo", roomInfoListener);

        // 监听送礼排行推送
        removeSocketListener("devoteUserInfo", devoteInfoListener);

        // The leave is emitted after the listeners are removed, so no further room events reach
        // the EventBus.
        socket.emit("leave", roomUuid);
    }

    /** 定时加入直播间 */
    protected synchronized void startJoinTimer() {
        // The flag is set before scheduling so joinRoom sees the poll as running.
        joinTimerStarted = true;
        Logger.info(TAG, "startTimerJoinHost() 轮询开始[加入房间],延迟15000开始轮询");

        // Any earlier task is cancelled so at most one poll runs. A cancelled TimerTask cannot be
        // scheduled again, so a new one is made.
        if (joinTask != null) {
            joinTask.cancel();
            joinTask = null;
        }

        joinTask = new JoinPollTask(this);
        // The first tick comes after 15000 ms, then every 15000 ms until cancelled.
        timer.schedule(joinTask, 15000, 15000);
    }

    /** 取消轮询 */
    protected synchronized void cancelJoinTimer() {
        // Cancelling also zeroes the counters and clears connecting and joinTimerStarted, so a
        // later joinRoom starts a fresh poll.
        resetCounters();
        connecting = false;
        joinTimerStarted = false;
        if (joinTask != null) {
            Logger.info(TAG, "cancelTimerJoinHost() 轮询结束[加入房间]");
            joinTask.cancel();
            joinTask = null;
        }
    }

    /** 重置轮询初始值 */
    final void resetJoinTimer() {
        // Stops the poll outright; nothing here schedules it again.
        cancelJoinTimer();
    }

    /**
     * Zeroes the counters, then asks AppRequests for the socket address. ReinitCallback rebuilds
     * the socket if needed and rejoins the room when the answer arrives.
     */
    private synchronized void reinitSocket(final boolean reinitSocket) {
        Log.i(TAG, "reInitSocket: 重新调用socket url api");
        resetCounters();
        AppRequests.requestLiveSocket(reinitSocket, new ReinitCallback(this, reinitSocket));
    }

    /**
     * Used by the failure limits; false means the room info is not refetched.
     */
    final synchronized void reconnectSocket() {
        reinitSocket(false);
    }

    private void resetCounters() {
        connectErrorCount = 0;
        pollCount = 0;
    }

}
