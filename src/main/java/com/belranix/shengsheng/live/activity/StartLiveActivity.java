/*
 * Runs the host side of a live room: it builds the camera preview and streaming manager, lets the
 * host type a room title and start, then follows room events and push state while live. onCreate
 * restores saved toggles, builds the views and popup in initDanView, and prepares the camera in
 * initStreaming. It then either shows the start layout or goes straight to requestRoomInfo.
 * Pushing starts and stops only by posting messages through the shared handler, and the
 * shouldStream flag decides whether state callbacks restart the push. Room-info events update the
 * counters and can pause the push and show a closing dialog, and finish always reports the end of
 * the live and leaves the socket room.
 */
package com.belranix.shengsheng.live.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.streaming.CameraStreamingManager;
import com.pili.pldroid.streaming.CameraStreamingSetting;
import com.pili.pldroid.streaming.StreamStatusCallback;
import com.pili.pldroid.streaming.StreamingProfile;
import com.pili.pldroid.streaming.widget.AspectFrameLayout;
import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.NetworkUtils;
import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.ViewUtils;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.model.EventNetChangeInfo;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.live.adapter.LiveRoomTitleAdapter;
import com.belranix.shengsheng.live.danmu.ByteLengthWatcher;
import com.belranix.shengsheng.live.danmu.LiveRoomSocket;
import com.belranix.shengsheng.live.model.LiveGiftInfo;
import com.belranix.shengsheng.live.model.event.EventMsgDevoteInfo;
import com.belranix.shengsheng.live.model.event.EventMsgRoomInfo;
import com.belranix.shengsheng.live.view.RankDialog;
import com.belranix.shengsheng.live.view.SwitchButton;
import com.belranix.shengsheng.live.view.UserInfoDialog;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.EndLiveRequest;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.ToastUtils;
import com.belranix.shengsheng.utils.TransitionUtils;
import com.belranix.shengsheng.widget.CustomDialog;
import com.belranix.shengsheng.widget.LiveGiftDialog;
import com.belranix.shengsheng.widget.LiveHostNetwrokStateView;
import com.belranix.shengsheng.widget.LiveHostPushStateView;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;

import java.util.HashMap;
import java.util.List;

/**
 * 直播间 主播端
 */
public class StartLiveActivity extends BaseLiveActivity implements TextWatcher, SeekBar.OnSeekBarChangeListener,
        CameraStreamingManager.StreamingSessionListener, CameraStreamingManager.StreamingStateListener,
        StreamStatusCallback, LiveRoomTitleAdapter.OnItemClickListener, LiveGiftDialog.GiftSelectListener {
    /**
     * Tag used for the debug logs of devote-list and room-info events.
     */
    private static final String TAG = StartLiveActivity.class.getSimpleName();

    /**
     * Main-looper handler created in initStreaming. resumeStreaming and pauseStreaming clear
     * everything queued on it and post message 0 or 1, and switchCamera posts SwitchCameraTask to
     * it. It is null until initStreaming runs, which is why those methods check it.
     */
    protected Handler handler = null;

    AvatarDraweeView avatarView;
    TextView liveCountView;
    private RankDialog rankDialog;
    private TextView giftNumView;
    private TextView charmNumView;
    private RecyclerView devoteRecyclerView;
    private LiveRoomTitleAdapter devoteAdapter;
    private ImageButton closeButton;
    private View giftLayout;

    //直播间人数
    String onlineCount;

    //关闭直播弹窗
    private CustomDialog closeLiveDialog;

    /**
     * Raw text of titleEdit, captured when the start button is pressed and sent by saveRoomTitle.
     */
    private String title;
    private View charmLayout;
    /**
     * Refreshed in onResume and on every EventNetChangeInfo; the PREPARING state shows the
     * connecting indicator only while this is true.
     */
    private boolean networkConnected;
    /**
     * 状态灯
     */
    LiveHostPushStateView pushStateView;

    /**
     * 网络灯
     */
    LiveHostNetwrokStateView networkStateView;


    View anchorInputLayout;
    private ImageView shareButton;
    private ImageView moreButton;
    private View divider;
    EditText anchorInput;
    private Button sendButton;
    View anchorRoomTitle;

    /**
     * 弹出菜单
     */
    private View morePopupView;
    private PopupWindow morePopup;
    /**
     * Natural height of the popup content with every row visible, measured once in initMorePopup;
     * collapseMorePopup subtracts 44dp from it.
     */
    private int popupWidth;
    private int popupHeight;
    private ImageView beautyIcon;
    private ImageView soundIcon;
    private View torchLayout;
    private ImageView torchIcon;

    View torchButton;

    View beautifyButton;

    View startLiveLayout;
    /**
     * Frame-rate label, hidden from the start by hideStatusViews.
     */
    TextView fpsView;

    /**
     * 美颜调节数值显示
     */
    private TextView faceBeautyLevelText;
    private TextView whiteText;
    private TextView redText;

    /**
     * 直播中的三个临时对话框
     */
    CustomDialog roomClosedDialog;
    private TextView disconnectedView;
    private CustomDialog endedDialog;
    private CustomDialog interruptDialog;
    private TextView startLiveButton;
    private EditText titleEdit;
    private CheckBox switchCheckBox;

    /**
     * 七牛视频核心类
     */
    CameraStreamingManager streamingManager;

    private Resources resources;

    /**
     * One reusable task instance, so that removeCallbacks in switchCamera can cancel a switch that
     * is still pending.
     */
    private SwitchCameraTask switchCameraTask = new SwitchCameraTask();
    /**
     * torchOn, beautifyOn, muted and cameraId are written in onSaveInstanceState and read back in
     * onCreate before any view or camera setup uses them.
     */
    private boolean torchOn = false;
    private boolean beautifyOn = true;
    private boolean muted = false;
    /**
     * Taken from the launching intent; it only matters on the first creation, because isLived wins
     * once the room has been entered.
     */
    private boolean isStartLiveMode;
    private AspectFrameLayout aspectLayout;
    private GLSurfaceView glSurfaceView;
    private SwitchButton danmuSwitch;

    /**
     * 将要占用的流id
     */
    String streamId;
    /**
     * Stays null until a stream is applied; setStreamingActive and the READY state start a push
     * only when it is non-null.
     */
    StreamingProfile.Stream stream;
    /**
     * 主播端群消息模式：1为公聊，2为弹幕
     */
    public int sendMode = 1;

    private StreamingProfile streamingProfile;
    /**
     * 底部layout
     */
    private ViewGroup giftAndFollowLayout;

    int pendingCount = 0;

    /**
     * 流是否还准备好
     */
    boolean streamReady;

    /**
     * True by default and after resumeStreaming, false after pauseStreaming; the READY, SHUTDOWN,
     * IOERROR and restart callbacks push again only while it is true.
     */
    boolean shouldStream = true;

    /**
     * Kept as a field so onProgressChanged can edit its face-beauty setting and send it back to
     * the manager.
     */
    private CameraStreamingSetting cameraSetting;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Set to true by requestRoomInfo. It decides in onCreate whether the start layout is skipped,
     * and in onKeyDown whether back asks for confirmation.
     */
    private boolean isLived = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in onCreate, or a recreated activity falls back to
        // the defaults.
        outState.putBoolean("KEY_IS_LIVED", isLived);
        outState.putBoolean("IS_TORCH_ON", torchOn);
        outState.putBoolean("IS_BEAUTIFY_ON", beautifyOn);
        outState.putBoolean("IS_MUTI", muted);
        outState.putInt("CAMERA_ID", cameraId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is added before super.onCreate so it holds for the whole life of
        // the window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        // Restoring must come before initDanView and initStreaming, because both read torchOn,
        // beautifyOn and cameraId to pick drawables, the filter and the camera.
        if (savedInstanceState != null) {
            isLived = savedInstanceState.getBoolean("KEY_IS_LIVED", false);
            torchOn = savedInstanceState.getBoolean("IS_TORCH_ON", false);
            beautifyOn = savedInstanceState.getBoolean("IS_BEAUTIFY_ON", true);
            muted = savedInstanceState.getBoolean("IS_MUTI", false);
            cameraId = savedInstanceState.getInt("CAMERA_ID", Camera.CameraInfo.CAMERA_FACING_FRONT);
        }

        setCheerVisible(false);

        // Cached before initDanView, which calls resources.getDrawable for the torch and beautify
        // buttons.
        resources = getResources();
        setContentView(R.layout.activity_start_live);


        // initDanView must run before initStreaming, which hands aspectLayout and glSurfaceView
        // (found here) to the streaming manager.
        initDanView();

        initStreaming();

        isStartLiveMode = getIntent().getBooleanExtra("KEY_IS_START_LIVE_MODE", false);

        switchCheckBox = (CheckBox) findViewById(R.id.switch1);
        switchCheckBox.setOnCheckedChangeListener(new StartLiveCheckedListener(this));

        // Only a fresh start-mode launch that has not yet gone live shows the title and start
        // layout with the overlay hidden. A recreated live activity (isLived restored as true) or
        // a launch without the start flag goes straight to the live overlay and requests room
        // info.
        if (!isLived && isStartLiveMode) {
            setOverlayVisible(false);
        } else {
            setOverlayVisible(true);
            ViewUtils.setVisible(startLiveLayout, false);
            requestRoomInfo();
        }

        hideStatusViews();
//      进入直播间页面
        AnalyticsUtils.trackEvent(this, "PV_CREATLIVE");
    }

    /**
     * 请求流信息
     */
    final void requestStreamInfo() {
        // Sends the ticket id and the current streamId, so streamId must be set before this is
        // called; caching is disabled and StartLiveCallback handles the reply.
        final HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("stream_id", streamId);

        final RequestBuild request = new RequestBuild.Builder(ApiUrls.RoomUrls.enableStreamUrl, EnumContainer.EnumSecureModule.LIVE)
                .setParams(params).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();
        RequestSender2.send(request, new StartLiveCallback(this));
    }

    private void hideStatusViews() {
        ViewUtils.setVisible(fpsView, false);
        ViewUtils.setVisible(switchCheckBox, false);
    }


    @Override
    public void onItemClick(View view, int position, final EventMsgDevoteInfo info) {
        // A null item is ignored. The "more" entry opens the ranking dialog, and any other entry
        // opens that user's profile as seen from this host's account.
        if (null == info)
            return;
        if (info.getInMore())
            showDevoteMore();
        else
            UserInfoDialog.showHostedProfile(this, AccountPrefs.getInstance().getAccountId(), info.getAccountUuid());

    }

    /**
     * Does nothing while stream is null, so toggling before a stream is applied has no effect;
     * otherwise true maps to resumeStreaming and false to pauseStreaming.
     */
    public void setStreamingActive(boolean streaming) {
        if (streaming) {
            if (stream != null) {
                resumeStreaming();
            }
        } else {
            if (stream != null) {
                pauseStreaming();
            }

        }

    }

    /**
     * Finds every view and routes their clicks to this activity, where onViewClicked dispatches
     * them. It also builds the popup, which must exist before the last line sets beautyIcon.
     */
    public void initDanView() {
        initPlaceholder();
        disconnectedView = (TextView) findViewById(R.id.btnDisconnected);
        startLiveLayout = findViewById(R.id.layoutStartLive);
        fpsView = (TextView) findViewById(R.id.tvFps);

        titleEdit = (EditText) findViewById(R.id.editTitle);
        // Focuses the title field and opens the keyboard so the host can type the title at once.
        titleEdit.requestFocus();
        titleEdit.requestFocusFromTouch();
        titleEdit.setFocusable(true);
        titleEdit.setFocusableInTouchMode(true);
        // Limits the title field with a ByteLengthWatcher set to 28.
        new ByteLengthWatcher(titleEdit, 28);
        ViewUtils.showSoftInput(this, titleEdit);
        divider = findViewById(R.id.divider);

        danmuSwitch = (SwitchButton) findViewById(R.id.btn_danmu);
        // The danmu switch starts off, which matches the default sendMode of 1 (public chat).
        danmuSwitch.setCheck(false);
        setDanmuSwitchListener();

        switchCameraButton = findViewById(R.id.btn_switch_camera);
        switchCameraButton.setOnClickListener(this);

        giftAndFollowLayout = (ViewGroup) findViewById(R.id.layout4HostGiftAndFollow);

        charmLayout = findViewById(R.id.charm_layout);
        charmLayout.setOnClickListener(this);
        charmNumView = (TextView) findViewById(R.id.charm_num);

        torchButton = findViewById(R.id.btn_torch);
        torchButton.setOnClickListener(this);

        beautifyButton = findViewById(R.id.btnBeautify);
        beautifyButton.setOnClickListener(this);


        startLiveButton = (TextView) findViewById(R.id.start_live_btn);
        startLiveButton.setOnClickListener(this);

        glSurfaceView = (GLSurfaceView) findViewById(R.id.glSurfaceView);
        aspectLayout = (AspectFrameLayout) findViewById(R.id.aspectFrameLayout);

        pushStateView = (LiveHostPushStateView) findViewById(R.id.liveHostStateLampView);
        networkStateView = (LiveHostNetwrokStateView) findViewById(R.id.liveHostNetwrokStateView);

        anchorInputLayout = findViewById(R.id.anchor_input_layout);
        shareButton = (ImageView) findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);
        moreButton = (ImageView) findViewById(R.id.btn_more);
        moreButton.setOnClickListener(this);
        anchorInput = (EditText) findViewById(R.id.anchor_input);
        anchorInput.addTextChangedListener(this);
        sendButton = (Button) findViewById(R.id.btn_send_anchor);
        sendButton.setOnClickListener(this);
        sendButton.getPaint().setFakeBoldText(true);
        anchorRoomTitle = findViewById(R.id.anchor_room_title);

        avatarView = (AvatarDraweeView) findViewById(R.id.anchor_avatar);
        avatarView.setOnClickListener(this);
        liveCountView = (TextView) findViewById(R.id.live_count);
        closeButton = (ImageButton) findViewById(R.id.anchor_live_close);
        closeButton.setOnClickListener(this);
        giftLayout = findViewById(R.id.iv_anchor_gift_layout);
        giftLayout.setOnClickListener(this);
        giftNumView = (TextView) findViewById(R.id.tv_gift_num);
        devoteRecyclerView = (RecyclerView) findViewById(R.id.rv_anchor);
        devoteRecyclerView
                .setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        devoteAdapter = new LiveRoomTitleAdapter();
        devoteRecyclerView.setAdapter(devoteAdapter);
        devoteAdapter.setListener(this);

        // While the torch is on the button shows the "off" drawable, and the reverse while it is
        // off; toggleTorch uses the same mapping, so change both together. The beautify button
        // follows the same rule.
        torchButton.setBackgroundDrawable(resources.getDrawable(torchOn ? R.drawable.btn_live_host_torch_off :
                R.drawable.btn_live_host_torch_on));
        beautifyButton.setBackgroundDrawable(resources.getDrawable(beautifyOn ? R.drawable.btn_live_host_beautify_off :
                R.drawable.btn_live_host_beautify_on));

        initMorePopup();

        // Has to follow initMorePopup, because beautyIcon is only assigned there.
        beautyIcon.setImageResource(beautifyOn ? R.drawable.icon_beauty_close : R.drawable.icon_beauty_open);
    }

    private void initPlaceholder() {
    }

    /**
     * 设置弹幕开关的事件监听
     */
    public void setDanmuSwitchListener() {
        // The listener object holds this activity; what it changes when toggled is decided in
        // DanmuSwitchListener.
        danmuSwitch.setOnCheckChangeListener(new DanmuSwitchListener(this));
    }

    View switchCameraButton;

    /**
     * measure(0, 0) measures with unspecified width and height, so the measured height is the full
     * content with the torch row shown. The width is fixed at 123dp. A focusable popup with a
     * transparent background and outside touch enabled is dismissed by a tap outside it.
     */
    private void initMorePopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        morePopupView = inflater.inflate(R.layout.live_anchor_more_popup_window, null);
        morePopupView.measure(0, 0);
        morePopupView.setFocusableInTouchMode(true);

        morePopupView.findViewById(R.id.beauty_layout).setOnClickListener(this);
        beautyIcon = (ImageView) morePopupView.findViewById(R.id.beauty_icon);

        morePopupView.findViewById(R.id.sound_layout).setOnClickListener(this);
        soundIcon = (ImageView) morePopupView.findViewById(R.id.sound_icon);

        morePopupView.findViewById(R.id.camera_layout).setOnClickListener(this);

        torchLayout = morePopupView.findViewById(R.id.torch_layout);
        torchLayout.setOnClickListener(this);
        torchIcon = (ImageView) morePopupView.findViewById(R.id.torch_icon);

        popupHeight = morePopupView.getMeasuredHeight();
        popupWidth = DensityUtils.dip2px(this, 123);
        morePopup = new PopupWindow(morePopupView, popupWidth, popupHeight, true);
        morePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        morePopup.setOutsideTouchable(true);
    }

    /**
     * 显示更多操作选项窗口
     */
    private void showMorePopup() {
        // The offset is measured from the divider's left edge. For example, on a 1080px screen at
        // density 3, 16dp is 48px and 123dp is 369px, so xoff = 1080 - 48 - 369 = 663. The popup
        // then ends 16dp from the right edge if the divider starts at x = 0.
        int xoff = getResources().getDisplayMetrics().widthPixels - DensityUtils.dip2px(this, 16) - this.popupWidth;
        morePopup.showAsDropDown(divider, xoff, 0);
    }

    /**
     * Restores the full measured height and shows the torch row; update() makes a popup that is
     * already showing take the new size.
     */
    final void expandMorePopup() {
        morePopup.setHeight(popupHeight);
        morePopup.update();
        torchLayout.setVisibility(View.VISIBLE);
    }

    final void collapseMorePopup() {
        // Shrinks the popup by 44dp (132px at density 3) and removes the torch row, with update()
        // resizing it while it shows.
        morePopup.setHeight(popupHeight - DensityUtils.dip2px(this, 44));
        morePopup.update();
        torchLayout.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean open) {
        super.onKeyboardVisibilityChanged(open);
        if (open) {
            setDanmuInputMode();
        } else {
            setNormalInputMode();
        }
    }

    /**
     * The hint follows sendMode: 1 shows the public-chat text and any other value shows the danmu
     * text.
     */
    private void setNormalInputMode() {
        anchorInputLayout.setBackgroundColor(Color.TRANSPARENT);
        anchorInput.setBackgroundResource(R.drawable.bg_live_input);
        anchorInput.setHintTextColor(getResources().getColor(R.color.watch_live_bottom_input_hint_text));
        anchorInput.setHint(sendMode == 1 ? R.string.watch_live_input_default_text : R.string.watch_live_input_danmu_text);

        shareButton.setVisibility(View.VISIBLE);
        moreButton.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);

        danmuSwitch.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
    }

    /**
     * The expanded bar uses the "_n" hint variants and a filled background while the keyboard is
     * open.
     */
    private void setDanmuInputMode() {
        anchorInputLayout.setBackgroundColor(getResources().getColor(R.color.watch_live_bottom_input_hint_text));
        anchorInput.setBackgroundResource(R.drawable.bg_live_input_open);
        anchorInput.setHintTextColor(getResources().getColor(R.color.text_z3));
        anchorInput.setHint(sendMode == 1 ? R.string.watch_live_input_default_text_n : R.string.watch_live_input_danmu_text_n);

        divider.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);

        danmuSwitch.setVisibility(View.VISIBLE);

    }

    /**
     * Creates the handler on the main looper, configures the camera (front or restored id,
     * continuous focus, medium 16:9 preview, built-in beauty) and builds the streaming manager
     * with this activity as its state, session and status listener.
     */
    private void initStreaming() {
        handler = new StreamHandler(this, Looper.getMainLooper());

        // FULL show mode fills the frame with the preview instead of keeping the preview's aspect
        // ratio inside it.
        aspectLayout.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);

        cameraSetting = new CameraStreamingSetting();

        cameraSetting.setCameraId(cameraId)
                .setContinuousFocusModeEnabled(true)
                .setRecordingHint(false)
                .setBuiltInFaceBeautyEnabled(true)
                .setResetTouchFocusDelayInMs(3000)
                .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(0.65f, 0.54f, 0.48f)) //  磨皮 美白 红润
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY); // 美颜

        CameraStreamingManager.EncodingType encodingType = CameraStreamingManager.EncodingType.SW_VIDEO_WITH_HW_AUDIO_CODEC;
        // Below API 18 (JELLY_BEAN_MR2) audio is encoded in software as well, not just video.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            encodingType = CameraStreamingManager.EncodingType.SW_VIDEO_WITH_SW_AUDIO_CODEC;
        }

        streamingManager = new CameraStreamingManager(this, aspectLayout, glSurfaceView, encodingType);
        // The manager is prepared with a null streaming profile; the real profile is only supplied
        // later through applyStreamingProfile.
        streamingManager.onPrepare(cameraSetting, null);
        streamingManager.setStreamingStateListener(this);
        streamingManager.setStreamingSessionListener(this);
        streamingManager.setStreamStatusCallback(this);
        streamingManager.setNativeLoggingEnabled(false);

        // The camera setting always enables the beauty filter, so this line is what turns it off
        // when beautifyOn was restored as false.
        streamingManager.setVideoFilterType(beautifyOn ? CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY : CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE);
    }

    /**
     * Builds and applies the push profile for the given stream: audio at 44100 Hz and 96 * 1024 =
     * 98304 bps, video at 30 fps and 1000 * 1024 = 1024000 bps, bitrate-priority rate control, and
     * status reports configured with 3. Mute is applied again afterwards so a restored muted state
     * carries over to the new profile.
     */
    void applyStreamingProfile(StreamingProfile.Stream stream) {
        StreamingProfile.AudioProfile aProfile = new StreamingProfile.AudioProfile(44100, 96 * 1024);
        StreamingProfile.VideoProfile vProfile = new StreamingProfile.VideoProfile(30, 1000 * 1024, 48);
        StreamingProfile.AVProfile avProfile = new StreamingProfile.AVProfile(vProfile, aProfile);
        streamingProfile = new StreamingProfile();
        //直播属性
        streamingProfile.setVideoQuality(12).setAudioQuality(11)
                .setEncodingSizeLevel(1)
                .setEncoderRCMode(StreamingProfile.EncoderRCModes.BITRATE_PRIORITY)
                .setStream(stream)
                .setAVProfile(avProfile)
                .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000L));
        streamingManager.setStreamingProfile(streamingProfile);
        streamingManager.mute(muted);
    }

    /**
     * Swaps the start button label while the title save is in flight, and back to the start label
     * otherwise.
     */
    final void setSavingTitle(boolean isSaving) {
        startLiveButton.setText(isSaving ? "正在保存主题..." : "开始直播");
    }

    @Override
    protected void onViewClicked(View v) {
        super.onViewClicked(v);
        switch (v.getId()) {
            case R.id.btn_send_anchor:
                // Without a network the text is thrown away with a toast. Guests are sent to login
                // with their text kept, and any sendMode other than 1 or 2 sends nothing but still
                // clears the field.
                if(NetworkUtils.isNetworkAvailable(this)){
                    if (AccountManager.isUserAccount()) {
                        final String text = anchorInput.getText().toString().trim();
                        // Mode 1 goes out as a public chat message under the host's account; mode
                        // 2 goes out as danmu through roomManager.
                        if (sendMode == 1) {
                            sendMsg(false, AccountPrefs.getInstance().getAccountId(), text);
                        } else if (sendMode == 2) {
                            roomManager.sendMessage(text);
                        }
                        anchorInput.setText("");
                    } else {
                        Navigator.startLogin(this);
                    }
                } else {
                    makeToast(R.string.network_unavaible);
                    anchorInput.setText("");
                }

                break;
            case R.id.btn_share:
                shareRoom();
                break;
            case R.id.btn_more:
                showMorePopup();
                break;
            case R.id.anchor_avatar:
                UserInfoDialog.showProfile(this, AccountPrefs.getInstance().getAccountId());
                break;
            case R.id.anchor_live_close:
                confirmClose();
                break;
            case R.id.iv_anchor_gift_layout:
                LiveRankListActivity.start(this, AccountPrefs.getInstance().getAccountId());
                break;
            case R.id.charm_layout:
                showCharmDialog();
                break;
            // The network check comes first, and its break skips the save, so an offline tap
            // leaves the label and keyboard as they were.
            case R.id.start_live_btn:
                AnalyticsUtils.trackEvent(this, "OPT_LIVE_CREATLIVE");  //点击开始直播
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.showWarnTopToastSimple("网络断开，请联网后再开始直播");
                    break;
                }
                setSavingTitle(true);
                ViewUtils.hideSoftInput( this );
                saveRoomTitle();
                break;
            case R.id.btnBeautify:
                toggleBeautify();
                break;
            case R.id.btn_switch_camera:
                switchCamera();
                break;
            case R.id.btn_torch:
                toggleTorch();
                break;
            // Each popup row dismisses the popup; the camera row dismisses it before queuing the
            // switch.
            case R.id.beauty_layout:
                toggleBeautify();
                morePopup.dismiss();
                break;
            case R.id.sound_layout:
                toggleMute();
                morePopup.dismiss();
                break;
            case R.id.camera_layout:
                morePopup.dismiss();
                switchCamera();
                break;
            case R.id.torch_layout:
                toggleTorch();
                morePopup.dismiss();
                break;
        }
    }

    /**
     * Flips mute on the manager, tells the host whether viewers can hear them and swaps the popup
     * icon.
     */
    private void toggleMute() {
        muted = !muted;
        streamingManager.mute(muted);
        ToastUtils.showNormalTopToastSimple(muted ? "已开启静音模式，观众无法听见你的声音" : "已关闭静音模式，直播间声音恢复");
        soundIcon.setImageResource(muted ? R.drawable.icon_sound_open : R.drawable.icon_sound_close);
    }

    /**
     * Switches between the beauty and no-filter video filters and updates both the popup icon and
     * the bottom button, so both views stay in sync with beautifyOn.
     */
    private void toggleBeautify() {
        beautifyOn = !beautifyOn;
        if (beautifyOn) {
            streamingManager.setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);
        } else {
            streamingManager.setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE);
        }
        beautyIcon.setImageResource(beautifyOn ? R.drawable.icon_beauty_close : R.drawable.icon_beauty_open);
        beautifyButton.setBackgroundDrawable(resources.getDrawable(beautifyOn ? R.drawable.btn_live_host_beautify_off :
                R.drawable.btn_live_host_beautify_on));
    }

    /**
     * Turns the camera light on or off and updates the popup icon and the bottom button to match
     * torchOn.
     */
    private void toggleTorch() {
        torchOn = !torchOn;
        if (torchOn) {
            torchIcon.setImageResource(R.drawable.icon_torch_close);
            streamingManager.turnLightOn();
        } else {
            torchIcon.setImageResource(R.drawable.icon_torch_open);
            streamingManager.turnLightOff();
        }
        torchButton.setBackgroundDrawable(resources.getDrawable(torchOn ? R.drawable.btn_live_host_torch_off :
                R.drawable.btn_live_host_torch_on));
    }

    /**
     * Debounced: a pending switch is removed and reposted 100ms later, so quick repeated taps
     * cause one switch. Because the same handler is cleared by resumeStreaming and pauseStreaming,
     * a switch still pending when either runs is dropped.
     */
    private void switchCamera() {
        handler.removeCallbacks(switchCameraTask);
        handler.postDelayed(switchCameraTask, 100);
    }

    /**
     * Runs on the main-looper handler after the 100ms delay set in switchCamera.
     */
    private class SwitchCameraTask implements Runnable {
        @Override
        public void run() {
            streamingManager.switchCamera();
        }
    }

    /**
     * 弹出确认关闭对话框
     */
    private void confirmClose() {
        // A new dialog is built on every call and stored in closeLiveDialog; confirming goes
        // through ExitConfirmListener and cancelling through DismissDialogListener.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(getString(R.string.confirm_close_live));
        builder.setPositiveButton(R.string.ok, new ExitConfirmListener(this));
        builder.setNegativeButton(R.string.cancel, new DismissDialogListener(this));
        closeLiveDialog = builder.create();
        closeLiveDialog.show();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float ratio = ((float) progress) / 100;
        CameraStreamingSetting.FaceBeautySetting fbSetting = cameraSetting.getFaceBeautySetting();
        switch (seekBar.getId()) {
            case R.id.sbBFLevel:
                fbSetting.beautyLevel = ratio;
                faceBeautyLevelText.setText(ratio + "");
                break;
            case R.id.sbBFWhite:
                fbSetting.whiten = ratio;
                whiteText.setText(ratio + "");
                break;
            case R.id.sbBFRed:
                fbSetting.redden = ratio;
                redText.setText(ratio + "");
                break;
            default:
                break;
        }
        streamingManager.updateFaceBeautySetting(fbSetting);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString().trim();
        sendButton.setEnabled(!TextUtils.isEmpty(text));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    // 查看更多贡献榜
    private void showDevoteMore() {
        // The first call only creates the dialog through newInstance; later calls reuse it,
        // refresh its pages and show it.
        if (rankDialog == null)
            rankDialog = RankDialog.newInstance(this, AccountPrefs.getInstance().getAccountId());
        else {
            rankDialog.refreshFragments();
            rankDialog.show();
        }
    }

    @Override
    public void onEventMainThread(List<EventMsgDevoteInfo> devotes) {
        super.onEventMainThread(devotes);
        if (devotes != null) {
            Logger.debug(TAG, "devote msg:" + devotes.size());
            devoteAdapter.setItems(devotes);
        }
    }

    @Override
    public boolean isHost() {
        return true;
    }

    @Override
    void onNetworkConnected() {
        setStreamingActive(false);
    }

    @Override
    void onNetworkLost() {
        setStreamingActive(true);
    }


    @Override
    public void onEventMainThread(EventMsgRoomInfo info) {
        super.onEventMainThread(info);
        Logger.debug(TAG, "msg roominfo: nickNum:" + info.getNickNum() + ",loginNum:" + info.getLoginNum() + ",charm num:" +
                info.getCharmNum());
        onlineCount = String.valueOf(Integer.parseInt(info.getNickNum()) + Integer.parseInt(info.getLoginNum()));

        TransitionUtils.setTextWithTransition(liveCountView, getString(R.string.watch_live_room_count, onlineCount));
        TransitionUtils.setTextAnimated(giftAndFollowLayout, giftNumView, info.getProfitTotal());

        TransitionUtils.setTextAnimated(giftAndFollowLayout, charmNumView, info.getCharmNum());

        switch (info.getStatusCode()) {
            case "0":
            case "3":
                pauseStreaming();
                showIllegalContentDialog();
                break;
            case "5":
                pauseStreaming();
                showLiveEndedDialog();
                break;

            default:
                break;
        }
    }

    @Override
    public void onEventMainThread(EventNetChangeInfo info) {
        networkConnected = info.isNetworkConnected();
        if (!networkConnected) {
            networkStateView.setState(LiveHostNetwrokStateView.State.DISCONNECTED);
            pushStateView.updateSpeed(LiveHostPushStateView.StateLamp.SLOW, "0.0");
        }
    }

    /**
     * 展示直播已经结束对话框
     */
    void showLiveEndedDialog() {
        // The dialog is built once and reused, and it is shown only when not already showing, so
        // repeated end events do not stack windows; BackKeyListener handles keys while it is up.
        if (null == endedDialog) {
            endedDialog = new CustomDialog.Builder(this).setTitle("你的直播已结束").setPositiveButton("关闭", new FinishDialogListener(this)).create();
            endedDialog.setOnKeyListener(new BackKeyListener(this));
        }
        if (!endedDialog.isShowing()) {
            endedDialog.show();
        }
    }


    /**
     * 弹出直播间关闭弹窗
     */
    final void showIllegalContentDialog() {
        // Built once and reused, and shown only when not already visible; confirming dismisses it
        // and finishes the activity through DismissAndFinishListener.
        if (null == roomClosedDialog) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setMessage("你的直播间存在非法内容,已被管理员关闭,如有疑问,请联系官方").setTitle("直播关闭").setPositiveButton("我知道了", new DismissAndFinishListener(this));
            roomClosedDialog = builder.create();
            roomClosedDialog.setOnKeyListener(new StartLiveKeyListener(this));
        }
        if (!roomClosedDialog.isShowing()) {
            roomClosedDialog.show();
        }
    }

    /**
     * 先保存主主题标题
     */
    private void saveRoomTitle() {
        // The title is sent as typed, without trimming, so an empty or blank title is sent too.
        // Caching is disabled and StartLiveResultCallback handles the reply.
        title = titleEdit.getText().toString();
        final HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("title", title);
        final RequestBuild request = new RequestBuild.Builder(ApiUrls.RoomUrls.updateRoomTitleUrl, EnumContainer.EnumSecureModule.LIVE)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE).setParams(params).build();
        RequestSender2.send(request, new StartLiveResultCallback(this));
    }

    /**
     * 申请直播间信息
     */
    final void requestRoomInfo() {
        // isLived becomes true before the request is sent, whatever its result, so from here on
        // back asks for confirmation and a recreated activity skips the start layout.
        isLived = true;
        final HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.RoomUrls.roomInfoUrl, EnumContainer.EnumSecureModule.LIVE)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setParams(params).build(), new LiveRoomInfoCallback(this));
    }


    public void showInterruptDialog() {
        // Built once and reused. Touching outside does not close it, so the host must either leave
        // through the exit button or retry through the reconnect button.
        if (null == interruptDialog) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle("直播中断");
            builder.setMessage("无法连接直播服务器");
            builder.setPositiveButton("退出房间", new FinishStartLiveDialogListener(this));
            builder.setNegativeButton("重新连接", new RetryStartLiveDialogListener(this));
            interruptDialog = builder.create();
            interruptDialog.setCanceledOnTouchOutside(false);
        }
        if (!interruptDialog.isShowing()) {
            interruptDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // The push is paused before the default back handling closes the screen.
        pauseStreaming();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isContinue;
        // Once live, back opens the close confirmation and consumes the key, so onBackPressed is
        // not reached; before that the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && isLived) {
            //点击关闭按钮
            confirmClose();
            isContinue = true;
        } else
            isContinue = super.onKeyDown(keyCode, event);

        return isContinue;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The network flag is refreshed before the manager resumes, because the PREPARING callback
        // reads it.
        networkConnected = NetworkUtils.isNetworkAvailable(this);
        streamingManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        streamingManager.pause();
    }

    @Override
    protected void onDestroy() {
        // The manager may be null if creation failed before initStreaming, hence the check; the
        // socket room is left here as well as in finish.
        super.onDestroy();
        if (streamingManager != null) {
            streamingManager.destroy();
        }
        LiveRoomSocket.getInstance().leaveRoom(getHostUuid());
    }

    @Override
    public void finish() {
        // Every finish path reports the end of the live and leaves the socket room before the
        // activity closes, including the exit buttons of the dialogs.
        EndLiveRequest.sendEndLive();
        LiveRoomSocket.getInstance().leaveRoom(AccountPrefs.getInstance().getAccountId());

        super.finish();
    }

    @Override
    public void onStateChanged(int state, Object extra) {
        switch (state) {
            case CameraStreamingManager.STATE.UNKNOWN:
                Logger.info("onStateChanged", "UNKNOWN");
                break;
            case CameraStreamingManager.STATE.PREPARING:
                Logger.info("onStateChanged", "PREPARING");
                if (networkConnected)
                    runOnUiThread(new SetConnectingRunnable(this));
                break;
            case CameraStreamingManager.STATE.READY:
                Logger.info("onStateChanged", "READY");
                streamReady = true;
                runOnUiThread(new EnableButtonsRunnable(this));

                if (stream != null && shouldStream) {
                    resumeStreaming();
                }
                break;
            case CameraStreamingManager.STATE.CONNECTING:
                Logger.info("onStateChanged", "CONNECTING");
                runOnUiThread(new EmptyRunnable(this));
                break;
            case CameraStreamingManager.STATE.STREAMING:
                runOnUiThread(new SetReadyRunnable(this));
                Logger.info("onStateChanged", "STREAMING");
                break;
            case CameraStreamingManager.STATE.SHUTDOWN:
                Logger.info("onStateChanged", "SHUTDOWN");
                handleStreamError();
                break;
            case CameraStreamingManager.STATE.IOERROR:
                Logger.info("onStateChanged", "IOERROR");
                handleStreamError();
                break;
            case CameraStreamingManager.STATE.OPEN_CAMERA_FAIL:
                Logger.info("onStateChanged", "OPEN_CAMERA_FAIL");
                break;
            case CameraStreamingManager.STATE.DISCONNECTED:
                Logger.info("onStateChanged", "DISCONNECTED");
                break;
            case CameraStreamingManager.STATE.AUDIO_RECORDING_FAIL:
                Logger.info("onStateChanged", "AUDIO_RECORDING_FAIL");
                handleStreamError();
                break;
            case CameraStreamingManager.STATE.SENDING_BUFFER_EMPTY:
                Logger.info("onStateChanged", "SENDING_BUFFER_EMPTY");
                break;
            case CameraStreamingManager.STATE.SENDING_BUFFER_FULL:
                Logger.info("onStateChanged", "SENDING_BUFFER_FULL");
                break;
            case CameraStreamingManager.STATE.CAMERA_SWITCHED:
                Logger.info("onStateChanged", "CAMERA_SWITCHED");
                break;
            case CameraStreamingManager.STATE.TORCH_INFO:
                Logger.info("onStateChanged", "TORCH_INFO");
                if (extra != null) {
                    // The extra for TORCH_INFO must be a Boolean, or this cast throws.
                    final boolean isSupportedTorch = (Boolean) extra;
                    runOnUiThread(new ApplyStateRunnable(this, isSupportedTorch));
                }
                break;
            default:
                break;
        }
    }

    private void handleStreamError() {
        // Retries only while shouldStream is true, through the same delayed handler message that
        // resumeStreaming posts.
        if (shouldStream)
            resumeStreaming();
    }


    @Override
    public boolean onRecordAudioFailedHandled(int err) {
        // Starts streaming again straight away without checking shouldStream, ignores the result
        // and reports the failure as handled.
        streamingManager.startStreaming();
        return true;
    }

    @Override
    public boolean onRestartStreamingHandled(int err) {
        // While the push is paused this returns false without restarting; otherwise the result of
        // startStreaming is returned.
        return !shouldStream ? false : streamingManager.startStreaming();
    }

    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        // Returns null and picks none of the offered preview sizes.
        return null;
    }


    @Override
    public boolean onStateHandled(int status, Object extra) {
        // Returns false for every status.
        return false;
    }

    /**
     * 开始推流
     */
    protected void resumeStreaming() {
        // The flag is set before queuing so state callbacks already see the new intent. Clearing
        // every callback and message first means quick resume and pause calls collapse and only
        // the last one within 50ms takes effect.
        shouldStream = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.sendMessageDelayed(handler.obtainMessage(0), 50);
        }
    }

    /**
     * 停止推流
     */
    protected void pauseStreaming() {
        // Mirrors resumeStreaming with message 1: the flag is cleared at once so callbacks stop
        // restarting the push, and any queued resume or camera switch is dropped.
        shouldStream = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.sendMessageDelayed(handler.obtainMessage(1), 50);
        }
    }

    @Override
    public void notifyStreamStatusChanged(StreamingProfile.StreamStatus status) {
        // The status is handed to a runnable on the main thread; how often it arrives follows the
        // StreamStatusConfig set in applyStreamingProfile.
        runOnUiThread(new BitrateUpdateRunnable(this, status));
    }


    @Override
    public void onVisibilityChanged(boolean hidden) {
        super.onVisibilityChanged(hidden);
        // The input bar and the divider above it follow the overlay: hidden together and shown
        // together.
        ViewUtils.setVisible(anchorInputLayout, !hidden);
        ViewUtils.setVisible(divider, !hidden);
    }

    @Override
    public void onGiftSelected(LiveGiftInfo info) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
