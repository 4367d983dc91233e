/*
 * Runs the shared screen of a live room for both the host side and the audience side. Subclasses
 * supply isHost and the network hooks, then call setContentView with a layout that holds the
 * message list, loading view and danmu area. This class wires chat, gift banners, cheers, sharing
 * and the mobile-data warning around that layout. Room messages arrive as EventBus events on the
 * main thread and are appended to msgList through addMessage. The list follows the newest entry
 * unless a touch has moved it away from the bottom. Local cheer counts are reconciled with
 * room-info totals so that cheers not yet shown get replayed. onCreate must run before
 * setContentView, because the subclass layout is inflated into a frame found in onCreate.
 */
package com.belranix.shengsheng.live.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventEnabledState;
import com.belranix.shengsheng.forum.model.EventNetChangeInfo;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.live.adapter.IMsgAdapter;
import com.belranix.shengsheng.live.danmu.DanmuManager;
import com.belranix.shengsheng.live.danmu.GiftBannerManager;
import com.belranix.shengsheng.live.danmu.ShakeCheerController;
import com.belranix.shengsheng.live.model.DividerItemDecoration;
import com.belranix.shengsheng.live.model.GiftInfo;
import com.belranix.shengsheng.live.model.LiveGiftInfo;
import com.belranix.shengsheng.live.model.event.EventMsgAdmin;
import com.belranix.shengsheng.live.model.event.EventMsgBase;
import com.belranix.shengsheng.live.model.event.EventMsgChat;
import com.belranix.shengsheng.live.model.event.EventMsgCheer;
import com.belranix.shengsheng.live.model.event.EventMsgDan;
import com.belranix.shengsheng.live.model.event.EventMsgDevoteInfo;
import com.belranix.shengsheng.live.model.event.EventMsgGift;
import com.belranix.shengsheng.live.model.event.EventMsgJin;
import com.belranix.shengsheng.live.model.event.EventMsgRoomInfo;
import com.belranix.shengsheng.live.model.event.EventMsgSystemBroadcast;
import com.belranix.shengsheng.live.model.event.EventShare;
import com.belranix.shengsheng.live.view.SharePopupWindow;
import com.belranix.shengsheng.live.view.UserInfoDialog;
import com.belranix.shengsheng.pub.model.ShareInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.ClickUtils;
import com.belranix.shengsheng.utils.ToastUtils;
import com.belranix.shengsheng.widget.BaseLiveLayout;
import com.belranix.shengsheng.widget.CustomDialog;
import com.belranix.shengsheng.widget.LiveGiftDialog;
import com.belranix.shengsheng.widget.LiveLoadingView;
import com.belranix.shengsheng.widget.cheerView.CheerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.NetworkUtils;
import cn.evterix.lib.utils.ViewUtils;
import de.greenrobot.event.EventBus;

public abstract class BaseLiveActivity extends BaseBlankActivity implements View.OnClickListener, IMsgAdapter.OnMsgClickListener,
        ShakeCheerController.CheerListener, BaseLiveLayout.KeyboardVisibilityListener, LiveGiftDialog.GiftDialogVisibilityListener,
        LiveGiftDialog.GiftSelectListener {

    static final String TAG = BaseLiveActivity.class.getSimpleName();

    /**
     * Vertical gap for the danmu area, in dp. initDanView converts it to pixels and stores it in
     * danOffset.
     */
    private static final int DANMU_TOP_OFFSET = 42;
    private IMsgAdapter msgAdapter;
    protected RecyclerView msgRecyclerView;
    private BaseLiveLayout contentLayout;
    private FrameLayout rootFrameLayout;
    private View giftDisplayView;

    protected LiveGiftDialog roomManager;
    private ShakeCheerController cheerManager;
    private GiftBannerManager giftDisplayManager;

    private int scrollDefault = 1;
    private MsgTouchListener touchListener;
    /**
     * 0 means addMessage scrolls to the newest message. MsgTouchListener sets 1 when a touch lands
     * while the list is not at the bottom, and addMessage then leaves the position alone.
     */
    int scrollMode;

    private LinearLayoutManager msgLayoutManager;

    int danOffset;
    private DanmuManager danManager;
    RelativeLayout danLayout;
    private LiveLoadingView loadingView;

    private Handler scrollHandler = new Handler();

    //记录最近一次的超级爱心数据
    private int lastCheerNum;
    /**
     * Small cheers reported by onCheerBatch since the last room-info event. The room-info handler
     * subtracts them from the server delta and then resets the count to zero.
     */
    private int smallCheerCount;
    /**
     * Incoming cheer events counted since the last room-info event. Each one is weighted as 5 in
     * the reconciliation and reset there.
     */
    private int bigCheerCount;
    /**
     * Big cheers from local batches that have not yet been matched by an incoming cheer event.
     * While it is above zero, incoming events decrement it instead of calling showLikeItem.
     */
    private int pendingBigCheer;

    private AccountPrefs userSession;
    /**
     * Cached from AccountPrefs in onCreate and refreshed on EventEnabledState. It decides whether
     * incoming gifts are the user's own and stamps gifts built in onGiftSelected.
     */
    private String currentAccountUuid;
    private String currentNickName;
    private String currentAvatar;

    /**
     * Room owner id, taken from the HOST_UUID intent extra. It falls back to the current account
     * when the extra is absent, which is the host's own room.
     */
    private String hostUuid;
    /**
     * Backing list for the message adapter. It is created in setContentView, so any message event
     * handled before that call would fail on a null list.
     */
    private List<EventMsgBase> msgList;
    private Runnable autoScrollRunnable = new ResetCounterTask(this);
    private ArrayMap<String, LiveGiftInfo> giftInfoMap;

    boolean networkFlag = true;
    private CustomDialog mobileDataDialog;
    private String mobileDataWarnMessage;
    private String mobileDataConfirmText;

    private final Timer refreshTimer = new Timer();
    /**
     * Guarded by the synchronized cancelHideMsgTask. Chat and room-info events cancel it so that
     * fresh activity keeps the list from being hidden.
     */
    private TimerTask hideMsgListTask;

    /**
     * Keyed by sender account id. Each value stores the last paid gift id and its running combo
     * count as a string.
     */
    private HashMap<String, GiftInfo> giftComboMap = new HashMap<>();
    private boolean isResumed = true;

    protected UserInfoDialog userCardView;
    boolean shareLoading = false;
    protected ShareInfo shareInfo;

    private SharePopupWindow sharePopup;
    boolean visibleFlag = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Super's setContentView installs the base frame. Subclasses must use the overridden
        // setContentView below to place their own layout inside rootFrameLayout.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_msg_base);
        setSwipeEnable(false);

        userSession = AccountPrefs.getInstance();
        currentAccountUuid = userSession.getAccountId();
        currentNickName = userSession.getNickName();
        currentAvatar = userSession.getAvatar();

        rootFrameLayout = (FrameLayout) findViewById(R.id.fraLayoutCt);
        contentLayout = (BaseLiveLayout) findViewById(R.id.contentView);
        contentLayout.setOnClickListener(this);
        contentLayout.setOnKeyboardVisibilityChangedListener(this);
        // Registered before any subclass layout exists. Message handlers depend on msgList and the
        // adapter from setContentView being in place before messages arrive.
        EventBus.getDefault().register(this);

        hostUuid = getIntent().getStringExtra("HOST_UUID");
        if (hostUuid == null) {
            hostUuid = currentAccountUuid;
        }

        roomManager = new LiveGiftDialog(this, this, this, hostUuid);
        roomManager.startLoading();

        giftDisplayView = findViewById(R.id.layoutGiftDisplay);
        giftDisplayManager = new GiftBannerManager(this, giftDisplayView);

        cheerManager = new ShakeCheerController(this, hostUuid);
        cheerManager.setCheerView((CheerView) findViewById(R.id.cheerView));
        cheerManager.setListener(this);

        Resources res = getResources();
        // The host and audience get different warning and confirm texts. Both are read once here
        // and reused whenever the dialog is built.
        if (isHost()) {
            mobileDataWarnMessage = res.getString(R.string.confirm_host_use_mobile_data_msg);
            mobileDataConfirmText = res.getString(R.string.continue_to_live);
        } else {
            mobileDataWarnMessage = res.getString(R.string.confirm_audience_use_mobile_data_msg);
            mobileDataConfirmText = res.getString(R.string.continue_to_watch);
        }

        // If the device is already on mobile data at startup, the subclass network hook runs first
        // and then the warning is shown. The same pair runs in the network-change handler.
        if (NetworkUtils.isMobile(this)) {
            onNetworkConnected();
            showMobileDataDialog();
        }
    }

    void setCheerVisible(boolean cheerEnable) {
        cheerManager.setCheerVisible(cheerEnable);
    }

    /**
     * Synchronized because the task belongs to a java.util.Timer, whose thread is separate from
     * the main thread that calls this method. Clearing the reference also lets a new task be
     * scheduled later.
     */
    protected synchronized void cancelHideMsgTask() {
        if (hideMsgListTask != null) {
            hideMsgListTask.cancel();
            hideMsgListTask = null;
        }
    }


    @Override
    public void setContentView(int layoutResID) {
        // Inflates the subclass layout into the base frame instead of replacing the window
        // content. Its views are then looked up by id, so the layout must contain list_msg,
        // loadingViewId and relLayoutDan.
        getLayoutInflater().inflate(layoutResID, rootFrameLayout, true);

        loadingView = (LiveLoadingView) rootFrameLayout.findViewById(R.id.loadingViewId);
        msgRecyclerView = (RecyclerView) findViewById(R.id.list_msg);
        touchListener = new MsgTouchListener();
        msgLayoutManager = new LinearLayoutManager(this);

        // Stacking from the end keeps a short list pinned to the bottom, like a chat view.
        msgLayoutManager.setStackFromEnd(true);
        msgRecyclerView.setLayoutManager(msgLayoutManager);
        msgRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        msgList = new ArrayList<>();
        msgAdapter = new IMsgAdapter();
        msgRecyclerView.setAdapter(msgAdapter);
        msgRecyclerView.setOnClickListener(this);
        // The touch listener only observes touches in order to switch scrollMode. It never
        // consumes events.
        msgRecyclerView.addOnItemTouchListener(touchListener);
        msgAdapter.setListener(this);
        initDanView();
    }

    public void setMsgListVisible(boolean visible) {
        if (msgRecyclerView != null) {
            ViewUtils.setVisible(msgRecyclerView, visible);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        onViewClicked(v);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Clicking the background content view adds one small cheer. ClickUtils.isClickAllowed
     * throttles repeated taps. Subclasses that override this should call super to keep that
     * behaviour.
     */
    protected void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.contentView:
                if (ClickUtils.isClickAllowed()) {
                    cheerManager.addCheerType1();
                }
                break;
        }
    }

    public void showLoading() {
        ViewUtils.setVisible(loadingView, true);
    }

    public void hideLoading() {
        ViewUtils.setVisible(loadingView, false);
    }

    public abstract boolean isHost();

    public String getHostUuid() {
        return hostUuid;
    }

    /**
     * Built lazily once from roomManager.getGifts(), mapping gift id to gift info. Later calls
     * return the same map, so gifts loaded after the first call are not added.
     */
    public ArrayMap<String, LiveGiftInfo> getGiftInfoMap() {
        if (giftInfoMap == null) {
            giftInfoMap = new ArrayMap<>();
            for (LiveGiftInfo giftInfo : roomManager.getGifts()) {
                giftInfoMap.put(giftInfo.getGid(), giftInfo);
            }
        }
        return giftInfoMap;
    }

    public LiveGiftDialog getRoomManager() {
        return roomManager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        cheerManager.onResume();
        // Each resume reloads the room data, and onPause and onStop stop its countdown. This keeps
        // the countdown running only while the screen is in front.
        roomManager.refreshData();
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so the network handler stops showing the mobile-data dialog
        // once the screen is leaving.
        isResumed = false;
        super.onPause();
        cheerManager.onPause();
        roomManager.stopCountdown();
    }

    @Override
    protected void onStop() {
        super.onStop();
        roomManager.stopCountdown();
    }

    public void setCheerEnabled(boolean enabled) {
        if (cheerManager != null) {
            cheerManager.setEnabled(enabled);
        }
    }

    private void initDanView() {
        danOffset = DensityUtils.dip2px(this, DANMU_TOP_OFFSET);
        danLayout = (RelativeLayout) findViewById(R.id.relLayoutDan);
        danManager = new DanmuManager(this);
        danManager.setListener(new DanmuViewCallback(this));
    }

    /**
     * Posts one chat message for the room in this.hostUuid. needRetry chooses READ_CACHE_FIRST
     * instead of NEVER_READ_CACHE. The response is handled by ResponseToastCallback.
     */
    protected void sendMsg(final boolean needRetry, final String hostUuid, final String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", this.hostUuid);
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("message", content);

        Logger.d(TAG, "room_id:" + hostUuid + ",msg:" + content);

        // The URL is a static field read through a typed null reference. Java resolves static
        // members by the declared type, so nothing is dereferenced.
        RequestBuild build = new RequestBuild.Builder(((ApiUrls.RoomUrls) null).instantMessageUrl,
                EnumContainer.EnumSecureModule.LIVE)
                .setParams(params)
                .setReadCache(needRetry ? ReadCacheEnum.READ_CACHE_FIRST : ReadCacheEnum.NEVER_READ_CACHE)
                .build();
        RequestSender2.send(build, new ResponseToastCallback(this));
    }

    /**
     * True when the last adapter item is fully visible. With an empty adapter both sides are -1,
     * because RecyclerView.NO_POSITION equals -1, so an empty list counts as at the bottom.
     */
    private boolean isListAtBottom() {
        return msgLayoutManager.findLastCompletelyVisibleItemPosition() == msgAdapter.getItemCount() - 1;
    }

    /**
     * 系统广播
     */
    public void onEventMainThread(EventMsgSystemBroadcast msg) {
        Logger.d(TAG, "system broadcast:" + msg.getMsgContent());
        addMessage(msg);
    }

    /**
     * 禁言
     */
    public void onEventMainThread(EventMsgJin msg) {
        Logger.d(TAG, "msg jinyan:" + msg.getMsgContent());
        addMessage(msg);
    }

    public boolean isCurrentAccount(String accountUuid) {
        return currentAccountUuid.equals(accountUuid);
    }

    /**
     * 礼物
     */
    public void onEventMainThread(EventMsgGift msg) {
        Logger.d(TAG, "msg gift:" + msg.getMsgContent());
        // The user's own gifts are skipped here because onGiftSelected has already added them
        // locally. This avoids a duplicate row and banner.
        if (!isCurrentAccount(msg.getAccountUuid())) {
            ArrayMap<String, LiveGiftInfo> infoArrayMap = getGiftInfoMap();
            if (infoArrayMap != null) {
                LiveGiftInfo info = infoArrayMap.get(msg.getGiftId());
                // A gift id that is missing from the gift map is treated like a free gift. It is
                // listed in chat but gets no combo count and no banner.
                if (info == null || info.isFreeGift()) {
                    msg.setIsFree(true);
                } else {
                    msg.setCombo(computeGiftCombo(msg));
                    msg.setIsFree(false);
                    giftDisplayManager.showGift(msg);
                }
            }
            addMessage(msg);
        }
    }

    public void onEventMainThread(EventEnabledState enabledState) {
        currentAccountUuid = userSession.getAccountId();
        giftDisplayManager.refreshMyUuid();
        currentNickName = userSession.getNickName();
        currentAvatar = userSession.getAvatar();
    }

    /**
     * Trims first, so the list never goes over 300 entries. Only scrollMode 0 jumps the view to
     * the newest item.
     */
    private void addMessage(EventMsgBase msg) {
        trimMsgList();
        msgList.add(msg);
        msgAdapter.setMessages(msgList);
        if (scrollMode == 0) {
            msgRecyclerView.scrollToPosition(msgAdapter.getItemCount() - 1);
        }
    }

    /**
     * Counts consecutive identical paid gifts per sender. For example, A sends g1 three times and
     * gets combos 1, 2 and 3, then sends g2 and the combo restarts at 1. The first gift from a new
     * sender creates an entry with combo 1. Integer.valueOf would throw on a non-numeric stored
     * combo, but this method only ever stores numbers.
     */
    private String computeGiftCombo(EventMsgGift msg) {
        GiftInfo giftInfo = giftComboMap.get(msg.getAccountUuid());
        if (giftInfo != null) {
            if (msg.getGiftId().equals(giftInfo.getGiftId())) {
                int combo = Integer.valueOf(giftInfo.getGiftCombo());
                combo++;
                giftInfo.setGiftCombo(String.valueOf(combo));
            } else {
                giftInfo.setGiftCombo(String.valueOf(1));
                giftInfo.setGiftId(msg.getGiftId());
            }
        } else {
            giftInfo = new GiftInfo();
            giftInfo.setGiftId(msg.getGiftId());
            giftInfo.setGiftCombo(String.valueOf(1));
            giftComboMap.put(msg.getAccountUuid(), giftInfo);
        }
        return giftInfo.getGiftCombo();
    }

    /**
     * 弹幕
     */
    public void onEventMainThread(EventMsgDan msg) {
        Logger.d(TAG, "msg danmu:" + msg.getMsgContent());
        addMessage(msg);
        if (danManager != null) {
            danManager.addMessage(msg, hostUuid);
        }
    }

    /**
     * 聊天消息
     */
    public void onEventMainThread(EventMsgChat msg) {
        Logger.d(TAG, "message content:" + msg.getMsgContent() + "is scroll to bottom:" + isListAtBottom());
        cancelHideMsgTask();
        addMessage(msg);
    }

    /**
     * Once the list holds 300 messages, the oldest 150 are dropped in one go. The next add then
     * leaves 151 entries. This keeps memory bounded without trimming on every message.
     */
    private void trimMsgList() {
        if (msgList.size() >= 300) {
            for (int i = 0; i < 150; i++) {
                msgList.remove(0);
            }
        }
    }

    /**
     * 房管
     */
    public void onEventMainThread(EventMsgAdmin msg) {
        Logger.d(TAG, "msg fangguan:" + msg.getMsgContent());
        addMessage(msg);
    }

    /**
     * 爱心
     */
    public void onEventMainThread(EventMsgCheer msg) {
        // Every incoming cheer event is counted for reconciliation. Only events not already
        // matched by pendingBigCheer trigger showLikeItem.
        bigCheerCount++;
        Logger.d(TAG, "onEventMainThread big cheer:" + pendingBigCheer);
        if (pendingBigCheer > 0) {
            pendingBigCheer--;
        } else {
            cheerManager.showLikeItem();
        }
    }

    /**
     * 房间信息
     */
    public void onEventMainThread(EventMsgRoomInfo msg) {
        cancelHideMsgTask();
        // The total comes as a string, and parseInt throws NumberFormatException if it is not
        // numeric.
        int cheerNum = Integer.parseInt(msg.getCheerTotal());
        Logger.d(TAG, "cheerTotal:" + cheerNum + ",lastCheerNum:" + lastCheerNum + ",bigCheerTotal:" + bigCheerCount
                + ",smallCheer:" + smallCheerCount);
        int lastLeftCount = 0;
        // The first report only sets the baseline, because lastCheerNum starts at 0. Later reports
        // compare the server increase with what was already accounted for locally.
        if (lastCheerNum != 0) {
            // each big cheer counts as 5
            lastLeftCount = cheerNum - lastCheerNum - bigCheerCount * 5 - smallCheerCount;
            if (lastLeftCount > 0) {
                cheerManager.postPendingCheers(lastLeftCount);
            }
        }
        Logger.d(TAG, "cheerTotal:" + cheerNum + ",lastCheerNum:" + lastCheerNum);
        // When local counts run ahead of the server, the baseline is raised by the overshoot.
        // Example: total 105 with the same counts gives -8, so lastCheerNum becomes 113 and those
        // 8 are not replayed next time.
        if (lastLeftCount < 0) {
            lastCheerNum = cheerNum - lastLeftCount;
        } else {
            lastCheerNum = cheerNum;
        }
        // Both interval counters restart for the next room-info report.
        smallCheerCount = 0;
        bigCheerCount = 0;
    }

    public void onEventMainThread(List<EventMsgDevoteInfo> msg) {
    }

    public void onEventMainThread(EventNetChangeInfo event) {
        // The warning is raised only on a switch to mobile data while networkFlag is set and the
        // screen is resumed. Other changes are just logged.
        if (event.isMobile() && networkFlag && isResumed) {
            onNetworkConnected();
            showMobileDataDialog();
        }
        if (event.isNetworkConnected()) {
            Logger.d(TAG, "isNetworkConnected");
        } else {
            Logger.d(TAG, "isNetworkDisconnected");
        }
    }

    /**
     * The dialog is created once and reused. Touching outside does not close it, so the user must
     * pick one of the buttons. A second call while it is showing does nothing.
     */
    public void showMobileDataDialog() {
        if (mobileDataDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle(R.string.mobile_data_warn);
            builder.setMessage(mobileDataWarnMessage);
            builder.setPositiveButton(R.string.back_text, new MobileDataFinishDialogListener(this));
            builder.setNegativeButton(mobileDataConfirmText, new ResetDialogClickListener(this));
            mobileDataDialog = builder.create();
            mobileDataDialog.setCanceledOnTouchOutside(false);
        }
        if (!mobileDataDialog.isShowing()) {
            mobileDataDialog.show();
        }
    }

    /**
     * Hides or shows the cheer view, the danmu layer and the gift banner together.
     */
    public void setOverlayVisible(boolean visible) {
        cheerManager.setCheerVisible(visible);
        ViewUtils.setVisible(danLayout, visible);
        ViewUtils.setVisible(giftDisplayView, visible);
    }


    @Override
    protected void onDestroy() {
        // Releases helpers and unregisters from EventBus so no more events reach a destroyed
        // activity. It also cancels any pending hide task.
        super.onDestroy();
        cheerManager.onDestroy();
        if (danManager != null) {
            danManager.release();
        }
        if (roomManager != null) {
            roomManager.release();
        }
        EventBus.getDefault().unregister(this);
        cancelHideMsgTask();
    }


    class MsgTouchListener implements RecyclerView.OnItemTouchListener {

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // On down or move away from the bottom, auto-scroll is paused and
                    // autoScrollRunnable is scheduled 4000 ms later. Earlier postings are removed
                    // first, so only the latest is pending. A touch at the bottom resumes
                    // following.
                    if (!isListAtBottom()) {
                        scrollMode = 1;
                        if (scrollHandler != null) {
                            scrollHandler.removeCallbacks(autoScrollRunnable);
                        }
                        scrollHandler.postDelayed(autoScrollRunnable, 4000);
                    } else {
                        scrollMode = 0;
                    }
                    break;
            }
            // Returning false leaves scrolling and item clicks to the RecyclerView.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            Logger.d(TAG, "onTouchEvent");
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    @Override
    public void onItemClick(int position, EventMsgBase msg) {
        // Only audience taps on messages are tracked.
        if (!isHost()) {
            AnalyticsUtils.trackEvent(this, "OPT_LIVEONLINE_WATCH_MESSAGE");//观众点击消息
        }

        if (msg != null) {
            Logger.d(TAG, "onItemClick:" + position);
            if (msg instanceof EventMsgChat) {
                EventMsgChat msg1 = (EventMsgChat) msg;
                // For chat rows, the host's own message opened by the host shows the plain
                // profile. The host's message seen by others shows the managed profile, kept in
                // userCardView. Any other sender's message shows that sender in the hosted
                // profile. Nothing opens when hostUuid is empty.
                if (!TextUtils.isEmpty(hostUuid)) {
                    if (msg1.getAccountUuid().equals(hostUuid) &&
                            hostUuid.equals(AccountPrefs.getInstance().getAccountId())) {
                        //主播点击自己
                        UserInfoDialog.showProfile(this, hostUuid);
                    } else if (msg1.getAccountUuid().equals(hostUuid)) {
                        userCardView = UserInfoDialog.showManagedProfile(this, hostUuid);
                    } else {
                        UserInfoDialog.showHostedProfile(this, hostUuid, msg1.getAccountUuid());
                    }
                }
            } else if (msg instanceof EventMsgCheer) {
                EventMsgCheer msg1 = (EventMsgCheer) msg;
                UserInfoDialog.showHostedProfile(this, hostUuid, msg1.getAccountUuid());
            } else if (msg instanceof EventMsgDan) {
                EventMsgDan msg1 = (EventMsgDan) msg;
                UserInfoDialog.showHostedProfile(this, hostUuid, msg1.getAccountUuid());
            } else if (msg instanceof EventMsgGift) {
                EventMsgGift msg1 = (EventMsgGift) msg;
                UserInfoDialog.showHostedProfile(this, hostUuid, msg1.getAccountUuid());
            } else if (msg instanceof EventMsgAdmin) {
                EventMsgAdmin msg1 = (EventMsgAdmin) msg;
                UserInfoDialog.showHostedProfile(this, hostUuid, msg1.getAccountUuid());
            } else if (msg instanceof EventMsgJin) {
                EventMsgJin msg1 = (EventMsgJin) msg;
                UserInfoDialog.showHostedProfile(this, hostUuid, msg1.getAccountUuid());
            }
        }
    }

    /**
     * With an empty host id nothing is sent and the listener is never called. Otherwise a toast is
     * shown and a GET is made that skips the cache.
     */
    protected void requestShareInfo(String hostUuid, final ShareListener listener) {
        if (!TextUtils.isEmpty(hostUuid)) {
            makeToast("正在获取分享信息,请骚等~");
            HashMap<String, String> params = new HashMap<>();
            params.put("host_uuid", hostUuid);

            RequestBuild build = new RequestBuild.Builder(((ApiUrls.RoomUrls) null).shareInfoUrl,
                    EnumContainer.EnumSecureModule.LIVE)
                    .setParams(params)
                    .setMethod(HttpMethodEnum.GET)
                    .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                    .build();
            RequestSender2.send(build, new ShareInfoCallback(this, listener, hostUuid));
        }
    }

    /**
     * Shows a cached ShareInfo at once. Otherwise it starts a single request, and shareLoading
     * blocks further requests while the flag stays set.
     */
    protected void shareRoom() {
        if (shareInfo != null) {
            showSharePopup(shareInfo);
        } else if (!shareLoading) {
            shareLoading = true;
            requestShareInfo(hostUuid, new ShareInfoListener(this));
        }
    }

    protected void showSharePopup(ShareInfo shareInfo) {
        // A new popup is made on every share and kept in sharePopup so that onActivityResult can
        // pass results to it.
        sharePopup = new SharePopupWindow(BaseLiveActivity.this, null);
        sharePopup.setShareInfo(shareInfo);
        sharePopup.showAtLocation(contentLayout,
                Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean isOpen) {
        // The gift banner is hidden while the soft keyboard is open.
        ViewUtils.setVisible(giftDisplayView, !isOpen);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // While the gift dialog is visible, the message list ends as INVISIBLE, so it keeps its
        // layout space.
        ViewUtils.setVisible(msgRecyclerView, !isVisible);
        msgRecyclerView.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A new touch outside every visible EditText closes the soft keyboard when some view has
        // focus. The event is still dispatched normally afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            final View v = getCurrentFocus();
            if (v != null && !isTouchInsideEditText(ev)) {
                ViewUtils.hideSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch's raw coordinates with each collected view's bounds, taken from
     * getLocationInWindow plus its width and height.
     */
    private boolean isTouchInsideEditText(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        List<View> nullViews = new ArrayList<>();
        collectEditTexts(findViewById(android.R.id.content), nullViews);
        if (nullViews.size() == 0) {
            return false;
        }
        Rect mTmpRect = new Rect();
        int[] mTmpPosition = new int[2];
        for (View view : nullViews) {
            view.getLocationInWindow(mTmpPosition);
            mTmpRect.left = mTmpPosition[0];
            mTmpRect.top = mTmpPosition[1];
            mTmpRect.right = mTmpRect.left + view.getWidth();
            mTmpRect.bottom = mTmpRect.top + view.getHeight();
            if (mTmpRect.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    private void collectEditTexts(View view, List<View> outViews) {
        final int visibility = view.getVisibility();
        // Views that are invisible or gone are skipped along with all of their children.
        if (visibility != View.VISIBLE) {
            return;
        }

        if (view instanceof EditText) {
            outViews.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            final int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                collectEditTexts(vg.getChildAt(i), outViews);
            }
        } else if ("com.haibao.ignoreHideIme".equals(view.getTag())) {
            outViews.add(view);
        }
    }

    @Override
    public void onGiftSelected(LiveGiftInfo giftInfo) {
        EventMsgGift giftMsg = new EventMsgGift();
        giftMsg.setGiftId(giftInfo.getGid());
        giftMsg.setMsgContent(giftInfo.getIntroduction());
        giftMsg.setAccountUuid(currentAccountUuid);
        giftMsg.setNickName(currentNickName);
        giftMsg.setAvatar(currentAvatar);
        if (!giftInfo.isFreeGift()) {
            giftMsg.setCombo(computeGiftCombo(giftMsg));
            giftMsg.setIsFree(false);
            giftDisplayManager.showGift(giftMsg);
        } else {
            giftMsg.setIsFree(true);
        }
        addMessage(giftMsg);
    }

    @Override
    public void onRechargeRequested() {
    }

    @Override
    public void onCheerBatch(SparseIntArray cheers) {
        // Key 1 holds small cheers and key 2 holds big ones. SparseIntArray.get returns 0 for a
        // missing key, so absent types add nothing.
        smallCheerCount += cheers.get(1);
        int bigCheer = cheers.get(2);
        Logger.d(TAG, "bigCheer:" + bigCheer + ",total smallCheer:" + smallCheerCount + ",smallCheer:" + cheers.get(1));
        pendingBigCheer += bigCheer;
    }

    public interface ShareListener {
        void onShareInfo(ShareInfo shareInfo);

        void onShareFailed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two request codes are forwarded, and only when a share popup has been
        // created.
        switch (requestCode) {
            case 10103:
            case 10104:
                if (sharePopup != null) {
                    sharePopup.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    public void onEventMainThread(EventShare event) {
        if (event.isSuccess()) {
            ToastUtils.showNormalTopToastSimple("已完成分享,感谢你的支持");
        } else if (event.isFailed()) {
            ToastUtils.showWarnTopToastSimple("分享异常,请重试~");
        } else if (event.isCancel()) {
            ToastUtils.showWarnTopToastSimple("你已取消分享");
        }
    }

    protected void showCharmDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        View layout = LayoutInflater.from(this).inflate(R.layout.activity_live_charm_dialog, null);
        CustomDialog customDialog = builder.create();
        customDialog.setContentView(layout);
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(true);

        // The dialog window is set to 242 by 276 dp in pixels after show().
        customDialog.getWindow().setLayout(DensityUtils.dip2px(this, 242), DensityUtils.dip2px(this, 276));
    }

    /**
     * Called from onCreate and from the network-change handler just before the mobile-data warning
     * is shown.
     */
    abstract void onNetworkConnected();

    abstract void onNetworkLost();
}
