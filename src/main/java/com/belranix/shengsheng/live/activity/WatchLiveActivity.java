/*
 * Plays a host's live video stream for a viewer and keeps the room overlay in step with it.
 * onCreate reads the host extras, builds the views, requests room info and joins the host's room
 * through the shared LiveRoomSocket. Room status, devote-list, network and account events then
 * arrive through the onEventMainThread overloads. The flags liveStarted, playbackCompleted,
 * resumeEnabled, playerStarted and shouldResume are shared by those handlers and the player
 * callbacks, and together they decide when scheduleReload sets the stream path on the video view
 * again. Clicks drive chat sending, gifts, follow requests, fullscreen mode and profile dialogs,
 * and send the viewer to login when no account is signed in.
 */
package com.belranix.shengsheng.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.NetworkUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.ViewUtils;
import cn.evterix.library.widget.StrokeTextView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventEnabledState;
import com.belranix.shengsheng.event.EventLogout;
import com.belranix.shengsheng.forum.model.EventNetChangeInfo;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.live.adapter.LiveRoomTitleAdapter;
import com.belranix.shengsheng.live.danmu.LiveRoomSocket;
import com.belranix.shengsheng.live.model.AudienceLiveRoomInfo;
import com.belranix.shengsheng.live.model.LiveGiftInfo;
import com.belranix.shengsheng.live.model.event.EventMsgDevoteInfo;
import com.belranix.shengsheng.live.model.event.EventMsgRoomInfo;
import com.belranix.shengsheng.live.view.RankDialog;
import com.belranix.shengsheng.live.view.SwitchButton;
import com.belranix.shengsheng.live.view.UserInfoDialog;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.EndLiveRequest;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.utils.TransitionUtils;
import com.belranix.shengsheng.widget.CustomDialog;
import com.belranix.shengsheng.widget.LiveGiftDialog;
import com.belranix.shengsheng.widget.LiveHostNetwrokStateView;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;
import com.belranix.shengsheng.widget.fresco.BlurDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 观看直播页
 */
public class WatchLiveActivity extends BaseLiveActivity implements TextWatcher, PLMediaPlayer.OnCompletionListener, PLMediaPlayer.OnErrorListener, PLMediaPlayer.OnInfoListener, PLMediaPlayer.OnPreparedListener, PLMediaPlayer.OnVideoSizeChangedListener, LiveRoomTitleAdapter.OnItemClickListener, UserInfoDialog.StateChangeListener {
    static final String TAG2 = WatchLiveActivity.class.getSimpleName();

    /**
     * Selects where a chat message goes when sent. With 1 it goes out as a public message through
     * sendMsg, and with 2 it goes to chatPanel.sendMessage. With any other value nothing is sent,
     * though the input box is still cleared. The value also picks the input hint in both input-bar
     * states.
     */
    public int inputMode = 1;

    BlurDraweeView finishBackground;
    Button focusButton;
    View freeGiftLayout;
    private BaseDraweeView freeGiftImage;
    ImageView hasFocusIcon;
    String hostName;
    String audienceCount;
    String hostTitle;
    AudienceLiveRoomInfo roomInfo;
    /**
     * 主播的直播中的状态
     * true表示正在直播 false表示不在直播或已经结束了直播
     */
    private boolean liveStarted;
    TextView anchorNameView;
    private ViewGroup anchorLayout;
    private TextView audienceNumView;
    TextView countView;
    private RecyclerView titleRecycler;
    private LiveRoomTitleAdapter titleAdapter;
    RankDialog audienceListDialog;  // 房间人员列表
    private View audienceGiftLayout;
    private ImageView openFullscreenButton;
    private ImageView closeFullscreenButton;
    private LiveGiftDialog chatPanel;
    private View watchLiveLayout;
    private View inputLayout;
    private View divider;
    ViewGroup titleLayout;
    private View infoLayout;
    private Handler mainHandler;
    private ImageView giftButton;
    private static final int REQUEST_CODE_LOGIN = 1;
    private ImageView shareButton;
    private View charmLayout;
    private TextView charmNumView;
    private View liveFinishLayout;
    EditText inputEdit;
    private Activity activity;
    PLVideoView videoView;
    String videoUrl;
    private String hostUuid;
    String hostAvatar;
    String followStatus;
    String roomSubtitle;  // cover image URL of the room
    private SwitchButton danmuSwitch;
    AvatarDraweeView avatarView;
    private Button sendButton;
    private ImageButton closeButton;
    private LiveHostNetwrokStateView networkStateView;
    /**
     * Written by EventNetChangeInfo events and read again from NetworkUtils in onResume. While it
     * is false, room-info socket messages are dropped entirely, including their counters.
     */
    private boolean networkConnected;
    /**
     * Set by onCompletion and required by resumePlayIfReady, so errors and setPlaybackActive(true)
     * only trigger a reload once the player has reported completion.
     */
    private boolean playbackCompleted = false;
    private int reconnectIntervalMs = 3000;
    private CustomDialog disconnectDialog;
    CustomDialog bannedDialog;
    private boolean paused = false;
    private List<EventMsgDevoteInfo> devoteList = new ArrayList<EventMsgDevoteInfo>();
    /**
     * Becomes true the first time startPlayer configures the view. setPlaybackActive uses it to
     * choose between a first start and a resume, and a "1" room status only reloads once it is
     * set.
     */
    private boolean playerStarted = false;

    /**
     * Written by setPlaybackActive and checked by onCompletion and resumePlayIfReady. While false,
     * no automatic reload is scheduled from those paths.
     */
    boolean resumeEnabled = true;   // 默认是需要支持视频播放的
    /**
     * Raised by stopPlayback and consumed by the next "1" room status. A stream stopped by a room
     * status or by finish is therefore reloaded once when the room reports it is live again.
     */
    private boolean shouldResume = false;
    /**
     * When false, statuses "0" and "3" still stop playback and show the finish layout, but they
     * skip the banned dialog.
     */
    boolean allowBanDialog = true;

    int retryCount;

    void setLoadingVisible(boolean visible) {
        if (visible) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * Stores the host fields under the same keys that onCreate reads from the launching intent. By
     * this point hostName already holds the form abbreviated in initViews.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("HOST_UUID", hostUuid);
        outState.putString("HOST_AVATAR", hostAvatar);
        outState.putString("HOST_NAME", hostName);
        outState.putString("HOST_AUDIENCE", audienceCount);
        outState.putString("HOST_TITLE", hostTitle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate. When the quick-entry host preference reports this state, an
        // end-live request is sent first; finish later clears that preference.
        if (AppPreferences.isQuickEntryHostHanged()) {
            EndLiveRequest.sendEndLive();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_live);

        Intent intent = getIntent();
        hostUuid = intent.getStringExtra("HOST_UUID");
        hostAvatar = intent.getStringExtra("HOST_AVATAR");
        hostName = intent.getStringExtra("HOST_NAME");
        audienceCount = intent.getStringExtra("HOST_AUDIENCE");
        hostTitle = intent.getStringExtra("HOST_TITLE");
        // initViews runs before the room request and the socket join, because the room-info event
        // handler writes to views looked up there.
        initViews();
        showLoading();
        loadRoomInfo();
        connectRoomSocket();
        // chatPanel is assigned only here, after the views are built. The send and gift click
        // paths read it.
        chatPanel = getRoomManager();
        AnalyticsUtils.trackEvent(this, "PV_LIVEONLINE_WATCH");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Looks up the views, attaches this activity as click listener and text watcher, and fills the
     * header from the intent extras when they are present.
     */
    private void initViews() {
        activity = this;
        mainHandler = new Handler();

        openFullscreenButton = (ImageView) findViewById(R.id.open_fullscreen);
        openFullscreenButton.setOnClickListener(this);
        closeFullscreenButton = (ImageView) findViewById(R.id.close_fullscreen);
        closeFullscreenButton.setOnClickListener(this);
        watchLiveLayout = findViewById(R.id.watch_live_layout);
        inputLayout = findViewById(R.id.input_layout);
        inputEdit = (EditText) findViewById(R.id.et_input);
        inputEdit.addTextChangedListener(this);
        divider = findViewById(R.id.divider);
        titleLayout = (ViewGroup) activity.findViewById(R.id.watch_live_title_layout);
        infoLayout = findViewById(R.id.info_layout);
        charmLayout = findViewById(R.id.charm_layout);
        charmLayout.setOnClickListener(this);
        charmNumView = (TextView) findViewById(R.id.charm_num);
        anchorLayout = (ViewGroup) findViewById(R.id.anchor_layout);
        videoView = (PLVideoView) findViewById(R.id.videoView);
        // The placeholder background stays on the surface until onInfo receives what == 3, which
        // sets it to null.
        videoView.getSurfaceView().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_watch_live));
        giftButton = (ImageView) findViewById(R.id.btn_gift);
        giftButton.setOnClickListener(this);
        shareButton = (ImageView) findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);
        sendButton = (Button) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        sendButton.getPaint().setFakeBoldText(true);
        danmuSwitch = (SwitchButton) findViewById(R.id.btn_danmu);
        // The check-change listener is attached afterwards in initDanView, so this initial
        // unchecked state cannot reach BarrageSwitchListener.
        danmuSwitch.setCheck(false);
        initDanView();
        avatarView = (AvatarDraweeView) findViewById(R.id.ib_avatar);
        avatarView.setOnClickListener(this);
        anchorNameView = (TextView) findViewById(R.id.tv_anchor_name);
        countView = (TextView) findViewById(R.id.tv_count);
        focusButton = (Button) findViewById(R.id.btn_focus);
        focusButton.setOnClickListener(this);
        hasFocusIcon = (ImageView) findViewById(R.id.btn_has_focus);
        closeButton = (ImageButton) findViewById(R.id.watch_live_close);
        closeButton.setOnClickListener(this);
        audienceNumView = (TextView) findViewById(R.id.tv_audience_num);
        audienceGiftLayout = findViewById(R.id.audience_gift_layout);
        audienceGiftLayout.setOnClickListener(this);
        liveFinishLayout = findViewById(R.id.live_finish_layout);
        finishBackground = (BlurDraweeView) activity.findViewById(R.id.imgFinishBackground);

        titleRecycler = (RecyclerView) findViewById(R.id.rv_horizontal);
        // A GridLayoutManager with one span and horizontal orientation lays the devote list out as
        // a single scrolling row.
        titleRecycler.setLayoutManager(new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false));
        titleAdapter = new LiveRoomTitleAdapter();
        titleRecycler.setAdapter(titleAdapter);
        titleAdapter.setListener(this);

        freeGiftLayout = activity.findViewById(R.id.layoutFreeGiftEffect);
        freeGiftImage = (BaseDraweeView) freeGiftLayout.findViewById(R.id.imgGift);
        // Must be assigned before any free gift is selected, because showFreeGiftEffect hides this
        // view each time.
        freeGiftCountView = (StrokeTextView) freeGiftLayout.findViewById(R.id.tvAddNumber);
        initFreeGiftListener();
        networkStateView = (LiveHostNetwrokStateView) activity.findViewById(R.id.liveHostNetwrokStateView);

        if (hostAvatar != null) {
            avatarView.setImageFromUrl(hostAvatar);
        }

        if (hostName != null) {
            // hostName is overwritten with the abbreviated form, so onSaveInstanceState and every
            // later use see the shortened name.
            hostName = abbreviateName(hostName);
            TransitionUtils.setTextAnimated(anchorLayout, anchorNameView, hostName);
        }

        if (audienceCount != null) {
            // The room count is formatted through the watch_live_room_count resource. Room-info
            // socket messages later replace it with their computed total.
            TransitionUtils.setTextAnimated(anchorLayout, countView, getResources().getString(R.string.watch_live_room_count, audienceCount));
        }
    }


    StrokeTextView freeGiftCountView;

    /* 截取主播名字 */
    String abbreviateName(String name) {
        // The length is measured by StringUtils.getLength. Anything over 10 is passed to
        // StringUtils.subString with 10 and gets "..." appended. A name measuring exactly 10 comes
        // back unchanged.
        if (StringUtils.getLength(name) > 10) {
            return StringUtils.subString(name, 10) + "...";
        }
        return name;
    }

    private void initFreeGiftListener() {
        ViewUtils.onLayoutReady(freeGiftLayout, new LayoutOffsetTask(this));
    }

    /**
     * The base class handles the selection first. Only gifts that report isFreeGift also get the
     * local pop-in effect.
     */
    @Override
    public void onGiftSelected(LiveGiftInfo info) {
        super.onGiftSelected(info);
        if (info.isFreeGift()) {
            showFreeGiftEffect(info);
        }
    }

    /**
     * Alpha is reset to 1 and scale to 0 before animating, so a previous run that left other
     * values restarts from the same point. setStartDelay(0) is needed because view.animate()
     * returns the view's single ViewPropertyAnimator, and that animator keeps a delay set by an
     * earlier animation. ScaleInAnimatorListener receives the end of this scale-in.
     */
    private void showFreeGiftEffect(LiveGiftInfo info) {
        freeGiftImage.setImageFromUrl(info.getGift_url());
        ViewUtils.setVisible(freeGiftLayout, true);
        ViewUtils.setVisible(freeGiftCountView, false);
        freeGiftLayout.setAlpha(1);
        freeGiftLayout.setScaleX(0);
        freeGiftLayout.setScaleY(0);
        freeGiftLayout.animate().scaleX(1).scaleY(1).setStartDelay(0).setInterpolator(new OvershootInterpolator()).setListener(new ScaleInAnimatorListener(this));
    }

    public void initDanView() {
        //弹幕开关监听
        danmuSwitch.setOnCheckChangeListener(new BarrageSwitchListener(this));
    }

    @Override
    public void onEventMainThread(EventMsgRoomInfo wsMsg) {
        super.onEventMainThread(wsMsg);

        // While offline every room message is ignored, including the counters, the charm value and
        // the status handling below.
        if (!networkConnected) {
            return;
        }

        // The shown total is nickNum plus loginNum; for example, "12" and "30" give "42".
        // Integer.parseInt throws NumberFormatException if either value is not a plain integer
        // string, and then the rest of this handler does not run.
        audienceCount = String.valueOf(Integer.parseInt(wsMsg.getNickNum()) + Integer.parseInt(wsMsg.getLoginNum()));
        charmNumView.setText(wsMsg.getCharmNum()); // 魅力值
        Logger.i(TAG2, "statusCode:" + wsMsg.getStatusCode() + ",msg roominfo: nickNum:" + wsMsg.getNickNum() + ",  loginNum:" + wsMsg
                .getLoginNum() + ",魅力值:" + wsMsg.getCharmNum());
        TransitionUtils.setTextAnimated(anchorLayout, countView, getResources().getString(R.string.watch_live_room_count, audienceCount));
        TransitionUtils.setTextWithTransition(audienceNumView, wsMsg.getProfitTotal());
        // Statuses "0" and "3" show the banned dialog when allowed, then fall into "2", which
        // stops the player and shows the finish layout. Status "1" marks the room live and may
        // reload the stream. Status "4" stops the player and shows the paused network state. Any
        // other code only updates the counters above.
        switch (wsMsg.getStatusCode()) {
            case "0":
            case "3":
                if (allowBanDialog) {
                    showBannedDialog();
                }
                // fall through: the room is closed as well
            case "2":
                stopPlayback();
                networkStateView.setVisibility(View.GONE);
                liveFinishLayout.setVisibility(View.VISIBLE);
                break;
            case "1":
                liveStarted = true;
                liveFinishLayout.setVisibility(View.GONE);
                networkStateView.setVisibility(View.GONE);
                // shouldResume means stopPlayback ran since the last reload, and playerStarted
                // means a path has been configured. It is cleared before scheduling, so repeated
                // "1" messages cause a single reload.
                if (shouldResume && playerStarted) {
                    shouldResume = false;
                    scheduleReload();
                }
                break;
            case "4":
                stopPlayback();
                liveFinishLayout.setVisibility(View.GONE);
                //检测当前是否存在可用网络
                if (networkConnected) {
                    networkStateView.setVisibility(View.VISIBLE);
                    networkStateView.setState(LiveHostNetwrokStateView.State.PAUSE);
                }
                break;
        }
    }

    @Override
    public void onEventMainThread(EventNetChangeInfo netChangeInfo) {
        networkConnected = netChangeInfo.isNetworkConnected();
        Logger.d(TAG2, "mVideoView.isPlaying():" + videoView.isPlaying());
        // When videoUrl is null, room info was never loaded, so it is requested again. Otherwise
        // the stream is only rescheduled when videoView.isPlaying() is false.
        if (networkConnected) {
            if (videoUrl == null) {
                showLoading();
                loadRoomInfo();
                networkStateView.setVisibility(View.GONE);
            } else {
                if (!videoView.isPlaying()) {
                    scheduleReload();
                    networkStateView.setVisibility(View.GONE);
                }
            }
        } else {
            // Calls videoView.stopPlayback directly instead of stopPlayback(), so liveStarted and
            // shouldResume keep their values. When connectivity returns, the branch above reloads
            // the stream if the view is not playing.
            videoView.stopPlayback();
            hideLoading();
            networkStateView.setVisibility(View.VISIBLE);
            networkStateView.setState(LiveHostNetwrokStateView.State.DISCONNECTED);
        }
    }

    private void showBannedDialog() {
        // Built once and reused. The isShowing check keeps repeated ban statuses from stacking
        // several copies of the dialog.
        if (bannedDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setMessage("该直播间存在非法内容,已被管理员关闭,待整改后才会继续直播").setTitle("直播关闭").setNegativeButton("我知道了", new
                    CancelDialogListener(this));
            bannedDialog = builder.create();
        }
        if (!bannedDialog.isShowing()) {
            bannedDialog.show();
        }
    }

    /**
     * Clearing liveStarted blocks onCompletion and resumePlayIfReady from reloading. Setting
     * shouldResume lets the next "1" room status reload instead. finish relies on the first effect
     * so that no reload is queued during teardown.
     */
    private void stopPlayback() {
        liveStarted = false;
        shouldResume = true;
        videoView.stopPlayback();
        hideLoading();
    }

    @Override
    public void onEventMainThread(EventEnabledState event) {
        super.onEventMainThread(event);
        // After the base class handles the event, room info is requested again from the server.
        loadRoomInfo();
    }

    public void onEventMainThread(EventLogout event) {
        // On logout the follow button is animated back into view.
        TransitionUtils.setVisibilityAnimated(titleLayout, focusButton, true);
    }

    @Override
    public void onEventMainThread(List<EventMsgDevoteInfo> devoteList) {
        super.onEventMainThread(devoteList);
        // A null list is ignored. Otherwise it replaces the items in the title row, whose entries
        // feed onItemClick.
        if (devoteList != null) {
            Logger.i(TAG2, "devote msg:" + devoteList.size());
            titleAdapter.setItems(devoteList);
        }
    }

    /**
     * Uses the process-wide LiveRoomSocket instance and calls connect before joinRoom with the
     * host's uuid. Both finish and onDestroy call leaveRoom for the room.
     */
    public void connectRoomSocket() {
        LiveRoomSocket socket = LiveRoomSocket.getInstance();
        socket.connect();
        socket.joinRoom(hostUuid);
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean visible) {
        super.onKeyboardVisibilityChanged(visible);
        // A visible keyboard switches to the expanded bar with the send button and danmu switch,
        // and a hidden keyboard restores the normal bar.
        if (visible) {
            AnalyticsUtils.trackEvent(this, "OPT_LIVEONLINE_WATCH_TEXT");
            showOpenInputBar();
        } else {
            showNormalInputBar();
        }
    }

    /**
     * resumeEnabled is stored before the null check, so the flag is kept even without a view. When
     * active with a known URL, the first call configures the player and later calls go through
     * resumePlayIfReady, which also needs liveStarted and playbackCompleted. When inactive, the
     * view is paused. With videoUrl still null, only the flag changes.
     */
    public void setPlaybackActive(boolean active) {
        this.resumeEnabled = active;
        if (videoView == null) {
            return;
        }
        if (active) {
            if (videoUrl != null) {
                if (!playerStarted) {
                    startPlayer(videoUrl);
                } else {
                    resumePlayIfReady();
                }
            }
        } else {
            videoView.pause();
        }
    }

    @Override
    public boolean isHost() {
        return false;
    }

    @Override
    void onNetworkLost() {
        setPlaybackActive(true);
    }

    @Override
    void onNetworkConnected() {
        setPlaybackActive(false);
    }

    /**
     * This method and showOpenInputBar toggle the same views in opposite directions. A view
     * changed in one must be restored in the other, or it stays in the wrong state after the
     * keyboard closes.
     */
    private void showNormalInputBar() {
        inputLayout.setBackgroundColor(0);
        inputEdit.setBackgroundResource(R.drawable.bg_live_input);
        inputEdit.setHintTextColor(getResources().getColor(R.color.watch_live_bottom_input_hint_text));
        inputEdit.setHint(inputMode == 1 ? R.string.watch_live_input_default_text : R.string.watch_live_input_danmu_text);
        sendButton.setVisibility(View.GONE);
        danmuSwitch.setVisibility(View.GONE);

        shareButton.setVisibility(View.VISIBLE);
        giftButton.setVisibility(View.VISIBLE);
        openFullscreenButton.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
    }

    private void showOpenInputBar() {
        inputLayout.setBackgroundColor(getResources().getColor(R.color.watch_live_bottom_input_hint_text));
        inputEdit.setBackgroundResource(R.drawable.bg_live_input_open);
        inputEdit.setHintTextColor(getResources().getColor(R.color.text_z3));
        inputEdit.setHint(inputMode == 1 ? R.string.watch_live_input_default_text_n : R.string.watch_live_input_danmu_text_n);

        sendButton.setVisibility(View.VISIBLE);
        danmuSwitch.setVisibility(View.VISIBLE);

        shareButton.setVisibility(View.GONE);
        giftButton.setVisibility(View.GONE);
        openFullscreenButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    /**
     * Sends the account ticket and host uuid with NEVER_READ_CACHE, so each call asks the server
     * afresh. The response goes to WatchLiveRoomInfoCallback. It is called from onCreate, from
     * enabled-state events, and on reconnect when no videoUrl is known yet.
     */
    final void loadRoomInfo() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        paramMap.put("host_uuid", hostUuid);
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.RoomUrls.accountRoomInfoUrl, EnumContainer.EnumSecureModule.LIVE).setParams(paramMap).setReadCache
                (ReadCacheEnum.NEVER_READ_CACHE).build(), new WatchLiveRoomInfoCallback(this));
    }


    public void showReconnectDialog() {
        // Built once and reused. Because touching outside does not dismiss it, the viewer has to
        // pick one of its two buttons; their listeners receive this activity.
        if (disconnectDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle("直播中断");
            builder.setMessage("无法连接直播服务器");
            builder.setNegativeButton("退出房间", new FinishOnClickListener(this));
            builder.setPositiveButton("重新连接", new RetryOnClickListener(this));
            disconnectDialog = builder.create();
            disconnectDialog.setCanceledOnTouchOutside(false);
        }
        if (!disconnectDialog.isShowing()) {
            disconnectDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Connectivity is read again here, so both the network state view and the room-message
        // gate in the room-info handler reflect the state on return to the screen.
        networkConnected = NetworkUtils.isConnected(this);
        if (networkConnected) {
            networkStateView.setVisibility(View.GONE);
        } else {
            networkStateView.setVisibility(View.VISIBLE);
            networkStateView.setState(LiveHostNetwrokStateView.State.DISCONNECTED);
        }
        // Starts the view whenever it is not already playing.
        if (videoView != null) {
            if (!videoView.isPlaying()) {
                videoView.start();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        // stopPlayback runs first, so player callbacks that arrive during teardown find
        // liveStarted false and schedule nothing. The room is then left and the quick-entry
        // preference checked in onCreate is cleared.
        stopPlayback();
        LiveRoomSocket.getInstance().leaveRoom(hostUuid);
        AppPreferences.clearQuickEntryHost();
        super.finish();
    }

    /**
     * The options are applied to the view before the path is set, and the listeners are attached
     * after it. playerStarted is set last and is never cleared in this class.
     */
    void startPlayer(String url) {
        AVOptions options = new AVOptions();
        options.setInteger("mediacodec", 0);
        options.setInteger("rtmp_buffer", 1000);
        options.setInteger("get-av-frame-timeout", 10000);
        options.setString("fflags", "nobuffer");
        options.setInteger("live-streaming", 1);
        options.setInteger("delay-optimization", 1);
        videoView.setAVOptions(options);
        videoView.setVideoPath(url);

        videoView.setDisplayAspectRatio(2);
        videoView.setOnErrorListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnVideoSizeChangedListener(this);
        videoView.requestFocus();
        playerStarted = true;
    }

    @Override
    protected void onViewClicked(View v) {
        super.onViewClicked(v);
        switch (v.getId()) {
            case R.id.btn_share://分享
                shareRoom();

                break;
            case R.id.charm_layout:
                showCharmDialog();
                break;
            case R.id.btn_send://发送聊天消息
                AnalyticsUtils.trackEvent(this, "OPT_LIVEONLINE_WATCH_MESSAGE_SEND");
                if (com.b.a.a.a.d.a(this)) {
                    if (AccountManager.isLoggedIn()) {
                        // The text is trimmed before sending. onTextChanged keeps the send button
                        // disabled while the trimmed text is empty.
                        String content = inputEdit.getText().toString().trim();
                        if (inputMode == 1)//公聊
                        {
                            sendMsg(false, hostUuid, content);

                        } else if (inputMode == 2) {
                            chatPanel.sendMessage(content);
                        }
                        // The box is cleared after any logged-in send attempt, whatever the
                        // inputMode.
                        inputEdit.setText("");
                    } else {
                        // This login is not started for a result, so after logging in the typed
                        // text stays in the box and nothing is sent automatically.
                        Navigator.startLogin(this);
                    }
                } else {
                    makeToast(R.string.network_unavaible);
                    inputEdit.setText("");
                }

                break;
            case R.id.btn_gift: //打开礼物界面
                AnalyticsUtils.trackEvent(this, "OPT_LIVEONLINE_WATCH_GIFTLIST");
                if (AccountManager.isLoggedIn()) {
                    AnalyticsUtils.trackEvent(this, "PV_LIVEONLINE_WATCH_GIFTLIST");
                    // chatPanel comes from getRoomManager in onCreate, and login is checked before
                    // it is shown.
                    chatPanel.show();
                } else {
                    Navigator.startLogin(this);
                }
                break;
            case R.id.open_fullscreen://全屏直播
                AnalyticsUtils.trackEvent(this, "OPT_LIVEONLINE_WATCH_ONLY");
                // INVISIBLE keeps the layout space for the title row and the anchor layout, while
                // the other views are GONE. close_fullscreen reverses each of these changes
                // exactly.
                closeFullscreenButton.setVisibility(View.VISIBLE);
                titleRecycler.setVisibility(View.INVISIBLE);
                divider.setVisibility(View.GONE);
                inputLayout.setVisibility(View.GONE);
                anchorLayout.setVisibility(View.INVISIBLE);
                infoLayout.setVisibility(View.GONE);
                msgRecyclerView.setVisibility(View.GONE);
                setOverlayVisible(false);
                break;
            case R.id.close_fullscreen://关闭全屏
                closeFullscreenButton.setVisibility(View.GONE);
                titleRecycler.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                inputLayout.setVisibility(View.VISIBLE);
                anchorLayout.setVisibility(View.VISIBLE);
                infoLayout.setVisibility(View.VISIBLE);
                msgRecyclerView.setVisibility(View.VISIBLE);
                setOverlayVisible(true);
                break;
            case R.id.ib_avatar:
                // userCardView can be null. When a dialog is returned, this activity listens to it
                // so follow changes made in the card reach onStateChanged.
                userCardView = UserInfoDialog.showManagedProfile(this, hostUuid);
                if (userCardView != null) {
                    userCardView.setStateListener(this);
                }
                AnalyticsUtils.trackEvent(this, "OPT_LIVEONLINE_WATCH_BROADCASTER");
                break;
            case R.id.btn_focus://关注主播
                AnalyticsUtils.trackEvent(this, "OPT_LIVEONLINE_WATCH_FOLLOW");
                if (com.b.a.a.a.d.a(this)) {
                    if (AccountManager.isLoggedIn()) {
                        requestFollow(false);
                    } else {
                        // Uses REQUEST_CODE_LOGIN, so onActivityResult sends the follow request
                        // after a successful login.
                        Navigator.startLoginForResult(this, REQUEST_CODE_LOGIN);
                    }
                } else {
                    makeToast(R.string.network_unavaible);
                }
                break;
            case R.id.watch_live_close:
                finish();
                break;
            case R.id.audience_gift_layout: //送礼物收入排行榜
                AnalyticsUtils.trackEvent(this, "OPT_LIVEONLINE_WATCH_INCOME");
                AnalyticsUtils.trackEvent(this, "PV_INCOME");
                LiveRankListActivity.start(this, hostUuid);
                break;
        }
    }

    /**
     * 显示观众列表
     */
    private void showAudienceList() {
        // The first call only creates the dialog through RankDialog.newInstance. Later calls
        // refresh its fragments and show the cached instance.
        if (audienceListDialog == null) {
            audienceListDialog = RankDialog.newInstance(this, hostUuid);
        } else {
            audienceListDialog.refreshFragments();
            audienceListDialog.show();
        }
    }

    /**
     * Sends an "add" follow operation for the host. fromLogin selects READ_CACHE_FIRST; both calls
     * in this class pass false and so use NEVER_READ_CACHE. The response goes to
     * RoomStatusCallback.
     */
    private void requestFollow(boolean fromLogin) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("host_uuid", hostUuid);
        paramMap.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        paramMap.put("method", "add");
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.RoomUrls.operateFollowUrl, EnumContainer.EnumSecureModule.LIVE).setParams(paramMap).setReadCache
                (fromLogin ? ReadCacheEnum.READ_CACHE_FIRST : ReadCacheEnum.NEVER_READ_CACHE).build(), new
                RoomStatusCallback(this));
    }

    @Override
    public void onCompletion(PLMediaPlayer player) {
        Logger.d(TAG2, "onCompletion");
        // The flag is set before the check, so a completion seen while playback is disabled still
        // lets a later setPlaybackActive(true) reload.
        playbackCompleted = true;
        if (resumeEnabled && liveStarted) {
            resumePlayIfReady();
        }
    }

    private void resumePlayIfReady() {
        // All three must hold. For example, after onCompletion in a live room with playback
        // enabled, a reload is scheduled. After stopPlayback has cleared liveStarted, nothing
        // happens.
        if (liveStarted && playbackCompleted && resumeEnabled) {
            scheduleReload();
        }
    }

    private VideoReloadTask reloadTask;

    /**
     * The loading indicator is shown first. The task is created once and reused, because
     * removeCallbacks matches by instance. Removing before posting keeps at most one pending
     * reload in the view's queue, so a burst of errors leads to a single setVideoPath.
     */
    private void scheduleReload() {
        showLoading();
        if (reloadTask == null) {
            reloadTask = new VideoReloadTask(this);
        }
        videoView.removeCallbacks(reloadTask);
        videoView.post(reloadTask);
    }

    /**
     * Holds an explicit reference to the activity. run sets the current videoUrl on the view
     * again, and does nothing while the URL is still null.
     */
    private static class VideoReloadTask implements Runnable {
        private WatchLiveActivity activity;

        public VideoReloadTask(WatchLiveActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            if (activity != null && activity.videoUrl != null) {
                activity.videoView.setVideoPath(activity.videoUrl);
            }
        }
    }

    @Override
    public void onStateChanged(boolean show) {
        // true swaps in the followed icon. false cancels the pending hide, fades the icon out if
        // it is shown, and brings the follow button back.
        if (show) {
            showFollowIcon();
        } else {
            if (hasFocusIcon.getVisibility() == View.VISIBLE) {
                mainHandler.removeCallbacks(hideFollowTask);
                TransitionUtils.setVisibilityAnimated(titleLayout, hasFocusIcon, false);
            }
            TransitionUtils.setVisibilityAnimated(titleLayout, focusButton,true);
        }
    }


    /**
     * A single shared instance is needed so removeCallbacks in showFollowIcon and
     * onStateChanged matches the posted task.
     */
    private Runnable hideFollowTask = new HideViewRunnable(this);

    /**
     * Swaps the button for the followed icon at once, then cancels any pending hide and posts a
     * new one for 1500 ms later. Repeated calls therefore restart the 1.5 second timer.
     */
    final void showFollowIcon() {
        focusButton.setVisibility(View.GONE);
        hasFocusIcon.setVisibility(View.VISIBLE);
        mainHandler.removeCallbacks(hideFollowTask);
        mainHandler.postDelayed(hideFollowTask, 1500);
    }

    @Override
    public boolean onError(PLMediaPlayer player, int errorCode) {
        Logger.d("onError", "errorCode:" + errorCode);
        // Only the three listed codes try resumePlayIfReady, and every code returns true to the
        // player.
        switch (errorCode) {
            case -541478725:
            case -110:
            case -5:
                resumePlayIfReady();
                break;
        }
        return true;
    }

    @Override
    public boolean onInfo(PLMediaPlayer player, int what, int extra) {
        Logger.d(TAG2, "oninfo  " + what);
        // Only what == 3 has an effect: it clears the surface placeholder and hides the loading
        // indicator. The other listed values are only logged. The method returns true in every
        // case.
        switch (what) {
            case 701:
                break;
            case 702:
                break;
            case 10002:
                break;
            case 3:
                videoView.getSurfaceView().setBackgroundDrawable(null);
                hideLoading();
                break;
        }
        return true;
    }

    @Override
    public void onPrepared(PLMediaPlayer player) {

    }

    @Override
    public void onVideoSizeChanged(PLMediaPlayer player, int width, int height) {

    }

    @Override
    public void onItemClick(View view, int position, EventMsgDevoteInfo msg) {
        // The contributor event is tracked even for a null msg. An entry whose getInMore is true
        // opens the audience list; any other entry opens that contributor's profile in the host's
        // room.
        AnalyticsUtils.trackEvent(this, "OPT_LIVEONLINE_WATCH_CONTRIBUTOR");
        if (msg != null) {
            if (msg.getInMore()) {
                AnalyticsUtils.trackEvent(this, "OPT_LIVEONLINE_WATCH_ONLINE");
                AnalyticsUtils.trackEvent(this, "PV_LIVEONLINE_WATCH_ONLINE");
                showAudienceList();
            } else {
                UserInfoDialog.showHostedProfile(this, hostUuid, msg.getAccountUuid());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // "  hi " enables the send button, while "   " trims to empty and disables it.
        String text = s.toString().trim();
        sendButton.setEnabled(!TextUtils.isEmpty(text));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player again if the view exists, then leaves the room through getHostUuid().
        // This repeats what finish already did when the activity closed through finish.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        LiveRoomSocket.getInstance().leaveRoom(getHostUuid());
    }

    @Override
    public void onVisibilityChanged(boolean b) {
        super.onVisibilityChanged(b);
        // The input bar and divider are hidden while b is true and shown while it is false.
        ViewUtils.setVisible(inputLayout, !b);
        ViewUtils.setVisible(divider, !b);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A login started by the follow button retries the follow only when the result is OK
            // and an account is now signed in. Request code 11 refreshes the user card, but only
            // if it is still showing.
            case REQUEST_CODE_LOGIN://登录回调
                if (resultCode == RESULT_OK && AccountManager.isLoggedIn()) {
                    requestFollow(false);
                }
                break;
            case 11:
                if (resultCode == RESULT_OK && userCardView != null && userCardView.isShowing()) {
                    userCardView.refresh();
                }
                break;
        }
    }
}
