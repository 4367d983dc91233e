/*
 * Shows a live-room user's profile card as a full-width dialog and lets the viewer follow, report,
 * mute or change room-manager rights for that user. The static factories fix viewMode and
 * userType. onCreate then binds the views, and loadProfile draws placeholders and sends either a
 * host-info or an account-info request. Response handlers in the package receive the dialog and
 * reach its package-visible fields and methods, such as manageView, hideLoading and showWarning.
 * updateViews works out which controls are visible from viewMode, userType and the loaded
 * userInfo; outside mode 1 it also rewrites both values from the response.
 */
package com.belranix.shengsheng.live.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.constants.ApiUrls.RoomUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.live.model.LiveUserInfo;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.utils.ToastUtils;
import com.belranix.shengsheng.widget.CustomDialog;
import com.belranix.shengsheng.widget.ProgressBarLayout;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;

import cn.evterix.lib.utils.StringUtils;

import java.util.HashMap;

public class UserInfoDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    /**
     * Used for analytics events, starting the personal center and login screens, and reading the
     * network error string.
     */
    private Context context;
    StateChangeListener stateListener;
    private String confirmMessage;
    private String confirmTitle;

    /**
     * Mode 1 selects the host-info request and the follow path; in other modes updateViews sets it
     * to 2 when the loaded user is a room manager and to 3 otherwise.
     */
    private int viewMode;
    /**
     * The initializer is always replaced by the constructor. Factories pass 1 or 3; outside mode
     * 1, updateViews replaces it with the loaded user's type. Types 1, 2 and 4 gate the mute and
     * manager controls.
     */
    private int userType = 3;
    /**
     * Sent as host_uuid with account lookups and manager-level mutes; the single-uuid factories
     * set it equal to accountUuid.
     */
    String hostUuid;
    private String accountUuid;
    /**
     * Null until a loaded profile is stored; while null, updateViews draws placeholders and
     * checkUserLoaded stops mute, manage and confirm actions.
     */
    LiveUserInfo userInfo;

    private ProgressBarLayout loadBarLayout;
    private ImageView closeView;
    TextView reportView;
    private AvatarDraweeView avatarView;
    private TextView nameView;
    private TextView cityView;
    private TextView infoView;
    private TextView titleView;
    private TextView charmValueView;
    TextView followersView;
    private TextView sendGiftValueView;
    private TextView receiveGiftValueView;
    private Button followButton;
    private Button personalButton;
    TextView manageView;
    private TextView blockView;
    private Space spaceView;

    /**
     * Private, so instances come only from the static factories, which also show the dialog;
     * viewId is stored as userType.
     */
    private UserInfoDialog(Context context, int viewMode, int viewId, String host, String userId) {
        super(context, R.style.CustomTheme_Dialog);
        this.viewMode = viewMode;
        this.userType = viewId;
        this.context = context;
        hostUuid = host;
        accountUuid = userId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindViews must run before loadProfile, because updateViews writes to every bound view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_user_info);
        applyWindowWidth();
        bindViews();
        loadProfile();
    }

    /**
     * Overrides the theme's window width with the full screen width reported by AppSettings.
     */
    private void applyWindowWidth() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = AppSettings.getInstance().getScreenWidth();
        getWindow().setAttributes(lp);
    }

    private void bindViews() {
        loadBarLayout = (ProgressBarLayout) findViewById(R.id.load_bar_layout);
        closeView = (ImageView) findViewById(R.id.ivClose);
        reportView = (TextView) findViewById(R.id.tvReport);
        avatarView = (AvatarDraweeView) findViewById(R.id.ivAvatar);
        nameView = (TextView) findViewById(R.id.tvName);
        cityView = (TextView) findViewById(R.id.tvCity);
        infoView = (TextView) findViewById(R.id.tvInfo);
        titleView = (TextView) findViewById(R.id.tvTitle);
        charmValueView = (TextView) findViewById(R.id.tvCharmValue);
        followersView = (TextView) findViewById(R.id.tvFollowers);
        sendGiftValueView = (TextView) findViewById(R.id.tvSendGiftValue);
        receiveGiftValueView = (TextView) findViewById(R.id.tvReceiveGiftValue);
        followButton = (Button) findViewById(R.id.btnFollow);
        personalButton = (Button) findViewById(R.id.btnPersonal);
        manageView = (TextView) findViewById(R.id.tvManage);
        blockView = (TextView) findViewById(R.id.tvBlock);
        spaceView = (Space) findViewById(R.id.space);

        // Listeners are attached through fresh lookups of the same ids, and onClick dispatches on
        // the view id.
        findViewById(R.id.ivClose).setOnClickListener(this);
        findViewById(R.id.tvBlock).setOnClickListener(this);
        findViewById(R.id.tvManage).setOnClickListener(this);
        findViewById(R.id.tvReport).setOnClickListener(this);
        findViewById(R.id.btnFollow).setOnClickListener(this);
        findViewById(R.id.btnPersonal).setOnClickListener(this);

        // Registers itself so that closing the dialog by any route hides the progress layout.
        setOnDismissListener(this);
    }

    /**
     * Redraws from the current userInfo first, so a refresh keeps old data visible (or
     * placeholders before the first load) while the request is pending.
     */
    private void loadProfile() {
        updateViews();
        if (viewMode == 1) {
            requestHostInfo();
        } else {
            requestAccountInfo();
        }
    }

    /**
     * Repeats the redraw and request without clearing userInfo, so values loaded earlier stay on
     * screen until new ones arrive.
     */
    public void refresh() {
        loadProfile();
    }

    /**
     * Records the profile page-view event, then builds and shows the dialog; showing it runs
     * onCreate and so sends the first request.
     */
    private static UserInfoDialog createDialog(Context context, int viewMode, int viewId, String hostUuid, String uuid) {
        AnalyticsUtils.trackEvent(context, "PV_LIVEONLINE_PROFILE");
        UserInfoDialog dialog = new UserInfoDialog(context, viewMode, viewId, hostUuid, uuid);
        dialog.show();
        return dialog;
    }

    /**
     * Mode 1 with type 1, one uuid used as both host and account. With these values updateViews
     * hides follow and report and shows the home button, and requestFollow always returns early.
     */
    public static UserInfoDialog showProfile(Context context, String uuid) {
        return createDialog(context, 1, 1, uuid, uuid);
    }

    /**
     * Mode 1 with type 3 is the only factory combination that passes requestFollow's guard, so
     * only here can the follow button send requests.
     */
    public static UserInfoDialog showManagedProfile(Context context, String uuid) {
        return createDialog(context, 1, 3, uuid, uuid);
    }

    /**
     * Mode 3 with separate host and account uuids; the account-info response then decides the real
     * viewMode and userType.
     */
    public static UserInfoDialog showHostedProfile(Context context, String hostUuid, String accountUuid) {
        return createDialog(context, 3, 3, hostUuid, accountUuid);
    }

    final void updateViews() {
        // Report is hidden when the stored logged-in account id matches the shown account; this
        // method never makes it visible again.
        if (!StringUtils.isEmpty(AccountPrefs.getInstance().getAccountId())) {
            if (AccountPrefs.getInstance().getAccountId().equals(accountUuid)) {
                reportView.setVisibility(View.INVISIBLE);
            }
        }
        if (viewMode == 1) {
            if (userInfo == null) {
                nameView.setText("");
                infoView.setText("");
                personalButton.setEnabled(false);
                setFollowLoading();
            } else {
                fillUserInfo();
            }
        } else {
            // Outside mode 1 the card always drops follow, intro and stats and relabels the
            // personal button as home, whether or not data has loaded.
            if (userInfo == null) {
                nameView.setText("");
                personalButton.setEnabled(false);
                setFollowLoading();
            } else {
                fillUserInfo();
                // Type and mode come from the response, so a later refresh uses the server's
                // values; for example, a manager reply sets viewMode 2 and labels the button for
                // removal.
                userType = userInfo.getType();
                if (userInfo.isManage()) {
                    viewMode = 2;
                    manageView.setText("取消房管");
                } else {
                    viewMode = 3;
                    manageView.setText("设为房管");
                }
                // The selected state marks a current manager; onClick reads it to choose between
                // the removal and grant confirmations.
                manageView.setSelected(userInfo.isManage());
                if (userInfo.isBlock()) {
                    setBlockState(true);
                } else {
                    setBlockState(false);
                }
            }
            followButton.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
            personalButton.setText("主页");
            personalButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_live_userinfo_home_bg, 0, R.drawable.shape_live_userinfo_transparent, 0);
            infoView.setVisibility(View.GONE);
            findViewById(R.id.llCharmValue).setVisibility(View.GONE);
            findViewById(R.id.llReceiveGiftValue).setVisibility(View.GONE);
            findViewById(R.id.llFollowers).setVisibility(View.GONE);
        }
        // Type 1 outside mode 1 gets mute and manager controls; type 4, or type 2 in mode 3, gets
        // mute only; super managers get neither. userInfo is read only after the type and mode
        // terms pass, so those terms must fail while it is null; the factory pairs (1,1), (3,1)
        // and (3,3) do.
        if (userType == 1 && viewMode != 1 && !userInfo.isSuperManage()) {
            blockView.setVisibility(View.VISIBLE);
            manageView.setVisibility(View.VISIBLE);
        } else {
            if ((userType == 4 && !userInfo.isSuperManage()) || (userType == 2 && viewMode == 3 && !userInfo.isSuperManage())) {
                blockView.setVisibility(View.VISIBLE);
                manageView.setVisibility(View.INVISIBLE);
            } else {
                blockView.setVisibility(View.INVISIBLE);
                manageView.setVisibility(View.INVISIBLE);
                // Type 1 in mode 1 gets the same home-only layout as the non-1 branch and also
                // hides report.
                if (userType == 1 && viewMode == 1) {
                    followButton.setVisibility(View.GONE);
                    spaceView.setVisibility(View.GONE);
                    personalButton.setText("主页");
                    personalButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_live_userinfo_home_bg, 0, R.drawable.shape_live_userinfo_transparent, 0);
                    reportView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Requires a non-null userInfo. Re-enables the buttons that the placeholder path disabled and
     * falls back to a default intro text. Sex type "1" or "2" picks an icon; any other value
     * leaves the previous drawable in place.
     */
    private void fillUserInfo() {
        followButton.setEnabled(true);
        personalButton.setEnabled(true);
        if (!TextUtils.isEmpty(userInfo.getHostIntro())) {
            infoView.setText(userInfo.getHostIntro());
        } else {
            infoView.setText("用户尚未提供个人简介");
        }
        avatarView.setImageFromUrl(userInfo.getAvatar());
        nameView.setText(userInfo.getNickname());
        charmValueView.setText(String.valueOf(userInfo.getCharmValue()));
        followersView.setText(String.valueOf(userInfo.getFollowers()));
        sendGiftValueView.setText(String.valueOf(userInfo.getSendGiftValue()));
        receiveGiftValueView.setText(String.valueOf(userInfo.getReceiveGiftValue()));
        if ("1".equals(userInfo.getSexType())) {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_male, 0);
        } else if ("2".equals(userInfo.getSexType())) {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_female, 0);
        }
        if (userInfo.isFollow()) {
            setFollowedState();
        } else {
            setUnfollowedState();
        }
    }

    private void requestHostInfo() {
        // An empty uuid stops here with a normal-style toast and leaves the placeholders showing.
        if (StringUtils.isEmpty(accountUuid)) {
            showWarning("用户Uuid不能为空");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The ticket is added only for logged-in users, so anonymous viewers can still load the
        // card.
        if (AccountManager.isUserAccount()) {
            params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        }
        // host_uuid carries accountUuid, which the mode 1 factories set equal to hostUuid.
        params.put("host_uuid", accountUuid);
        // Cache reading is turned off, so each open or refresh fetches fresh data.
        RequestBuild request = new RequestBuild.Builder(RoomUrls.hostInfoUrl, EnumContainer.EnumSecureModule.LIVE).setMethod(HttpMethodEnum.GET).setParams(params).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();
        RequestSender2.send(request, new HostInfoCallback(this));
    }

    private void requestAccountInfo() {
        // Same guard as the host lookup, but this one uses the warn-style toast.
        if (StringUtils.isEmpty(accountUuid)) {
            showToast("用户Uuid不能为空");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        if (AccountManager.isUserAccount()) {
            params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        }
        params.put("host_uuid", hostUuid);
        params.put("account_uuid", accountUuid);
        RequestBuild request = new RequestBuild.Builder(RoomUrls.accountInfoUrl, EnumContainer.EnumSecureModule.LIVE).setMethod(HttpMethodEnum.GET).setParams(params).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();
        RequestSender2.send(request, new AccountInfoCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Trace enter and exit must pair, so each early return below calls onClickEventExit before
        // it returns.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ivClose:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tvReport:
                if (viewMode == 1) {
                    confirmReportGuest();
                } else {
                    confirmReportHost();
                }
                break;
            case R.id.tvBlock:
                // checkLoggedIn and checkUserLoaded return true when the action must stop; the
                // first also opens login, the second shows a loading toast.
                if (checkLoggedIn()) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (checkUserLoaded()) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Muting asks for confirmation first; unmuting runs at once through toggleBlock.
                if (!userInfo.isBlock()) {
                    confirmTitle = "确认禁言?";
                    confirmMessage = "禁言后,对方将无法发送任何聊天消息或者弹幕";
                    showConfirmDialog(confirmTitle, confirmMessage, true, new ConfirmClickListener(this));
                } else {
                    toggleBlock();
                }
                break;
            case R.id.tvManage:
                if (checkLoggedIn()) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (checkUserLoaded()) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The empty message makes showConfirmDialog leave out the body, so the removal
                // prompt shows a title only.
                if (manageView.isSelected()) {
                    confirmTitle = "确认取消Ta的房管权限?";
                    confirmMessage = "";
                } else {
                    confirmTitle = "确认设为房管?";
                    confirmMessage = "房管具备禁言权限,可以帮助主播管理房间秩序";
                }
                showConfirmDialog(confirmTitle, confirmMessage, true, new ManagerToggleClickListener(this));
                break;
            case R.id.btnFollow:
                AnalyticsUtils.trackEvent(context, "OPT_LIVEONLINE_PROFILE_FOLLOW");
                // requestFollow makes its own login, loaded and mode checks, so this branch needs
                // none.
                requestFollow();
                break;
            case R.id.btnPersonal:
                AnalyticsUtils.trackEvent(context, "OPT_LIVEONLINE_PROFILE_ENTRANCE");
                // Opens the info tab of the personal center for the shown account; with an empty
                // uuid the click only records the analytics event.
                if (!StringUtils.isEmpty(accountUuid)) {
                    Intent intent = new Intent(context, PersonalCenterActivity.class);
                    intent.putExtra("intent_personal_center_tab_value", "tab_type_info");
                    intent.putExtra("intent_personal_center_account_id", accountUuid);
                    context.startActivity(intent);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Types 1 and 2 use different endpoints, and type 4 shares the type 2 endpoints. Any other type
     * makes no request.
     */
    final void toggleBlock() {
        // The direction follows userInfo.isBlock at call time, so this needs a loaded profile;
        // onClick checks that before calling.
        if (userType == 1) {
            if (!userInfo.isBlock()) {
                requestBlock();
            } else {
                requestUnblock();
            }
        } else if (userType == 2 || userType == 4) {
            if (!userInfo.isBlock()) {
                requestSuperBlock();
            } else {
                requestSuperUnblock();
            }
        }
    }

    /**
     * Returns true when the user is not logged in, after starting login with request code 11, so
     * callers stop on true.
     */
    private boolean checkLoggedIn() {
        boolean result = false;
        if (!AccountManager.isUserAccount()) {
            Navigator.startLoginForResult(context, 11);
            result = true;
        }
        return result;
    }

    /**
     * With userInfo null only the label changes. Only the unmuted state sets the left icon; the
     * muted state keeps whatever icon is already there.
     */
    void setBlockState(boolean blocked) {
        if (userInfo != null) {
            userInfo.setIsBlock(blocked);
        }
        if (blocked) {
            blockView.setText("已禁言");
            blockView.setTextColor(getContext().getResources().getColor(R.color.text_z6));
        } else {
            blockView.setText("禁言");
            blockView.setTextColor(getContext().getResources().getColor(R.color.selector_live_userinfo_text));
            blockView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_live_userinfo_block, 0, 0, 0);
        }
    }

    /**
     * Host-level mute sends the ticket and target uuid but no host uuid. The ticket is read
     * without a login check here, because onClick checks login before this is reached.
     */
    private void requestBlock() {
        if (userType == 1) {
            HashMap<String, String> params = new HashMap<>();
            params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            params.put("account_uuid", userInfo.getUuid());
            RequestBuild request = new RequestBuild.Builder(RoomUrls.hostBlockAccountUrl, EnumContainer.EnumSecureModule.LIVE).setMethod(HttpMethodEnum.GET).setParams(params).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();
            RequestSender2.send(request, new MuteHostCallback(this));
        } else {
            showToast("没有相应权限");
        }
    }

    private void requestUnblock() {
        if (userType == 1) {
            HashMap<String, String> params = new HashMap<>();
            params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            params.put("account_uuid", userInfo.getUuid());
            RequestBuild request = new RequestBuild.Builder(RoomUrls.hostCancelBlockAccountUrl, EnumContainer.EnumSecureModule.LIVE).setMethod(HttpMethodEnum.GET).setParams(params).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();
            RequestSender2.send(request, new UnmuteHostCallback(this));
        } else {
            showToast("没有相应权限");
        }
    }

    /**
     * Manager-level mute also names the room through host_uuid. The guard refuses only mode 1 with
     * a type other than 2: through toggleBlock, type 4 in mode 1 gets the no-permission toast,
     * while type 2 passes in any mode.
     */
    private void requestSuperBlock() {
        if (viewMode != 1 || userType == 2) {
            HashMap<String, String> params = new HashMap<>();
            params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            params.put("host_uuid", hostUuid);
            params.put("account_uuid", userInfo.getUuid());
            RequestBuild request = new RequestBuild.Builder(RoomUrls.manageBlockAccountUrl, EnumContainer.EnumSecureModule.LIVE).setMethod(HttpMethodEnum.GET).setParams(params).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();
            RequestSender2.send(request, new MuteRoomManagerCallback(this));
        } else {
            showToast("没有相应权限");
        }
    }

    /**
     * Mirrors requestSuperBlock with the cancel endpoint and the unmute handler, under the same
     * mode and type guard.
     */
    private void requestSuperUnblock() {
        if (viewMode != 1 || userType == 2) {
            HashMap<String, String> params = new HashMap<>();
            params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            params.put("host_uuid", hostUuid);
            params.put("account_uuid", userInfo.getUuid());
            RequestBuild request = new RequestBuild.Builder(RoomUrls.manageCancelBlockAccountUrl, EnumContainer.EnumSecureModule.LIVE).setMethod(HttpMethodEnum.GET).setParams(params).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();
            RequestSender2.send(request, new UnmuteRoomManagerCallback(this));
        } else {
            showToast("没有相应权限");
        }
    }

    /**
     * Only type 1 may grant manager rights; any other type gets the no-permission toast and sends
     * nothing.
     */
    final void requestSetManager() {
        if (userType == 1) {
            HashMap<String, String> params = new HashMap<>();
            params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            params.put("account_uuid", userInfo.getUuid());
            RequestBuild request = new RequestBuild.Builder(RoomUrls.setRoomManageUrl, EnumContainer.EnumSecureModule.LIVE).setMethod(HttpMethodEnum.GET).setParams(params).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();
            RequestSender2.send(request, new SetRoomManagerCallback(this));
        } else {
            showToast("没有相应权限");
        }
    }

    /**
     * The removal reply goes to ManagerCallback, which on success deselects manageView and
     * relabels it for granting.
     */
    final void requestRemoveManager() {
        if (userType == 1) {
            HashMap<String, String> params = new HashMap<>();
            params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            params.put("account_uuid", userInfo.getUuid());
            RequestBuild request = new RequestBuild.Builder(RoomUrls.cancelRoomManageUrl, EnumContainer.EnumSecureModule.LIVE).setMethod(HttpMethodEnum.GET).setParams(params).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();
            RequestSender2.send(request, new ManagerCallback(this));
        } else {
            showToast("没有相应权限");
        }
    }

    /**
     * While userInfo is null it only shows the loading toast. An empty title or message is left
     * off, and the cancel button dismisses only this confirm dialog.
     */
    private void showConfirmDialog(String title, String message, boolean showCancel, DialogInterface.OnClickListener clickListener) {
        if (!checkUserLoaded()) {
            CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
            if (!StringUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            if (!StringUtils.isEmpty(message)) {
                builder.setMessage(message);
            }
            if (showCancel) {
                builder.setNegativeButton("取  消", new DismissClickListener(this));
            }
            builder.setPositiveButton("确  定", clickListener).create().show();
        }
    }

    private void confirmReportGuest() {
        // The title appends the nickname, or nothing before load; what confirming does is left to
        // the listeners.
        String name = userInfo != null ? userInfo.getNickname() : "";
        new CustomDialog.Builder(getContext()).setTitle("确定举报" + name + "?").setNegativeButton("取  消", new CancelClickListener(this)).setPositiveButton("确  定", new ReportHostClickListener(this)).create().show();
    }

    final void showReportSubmitted() {
        // Acknowledgement with a single button, shown after a report goes through.
        new CustomDialog.Builder(getContext()).setTitle("您已成功举报").setMessage("超管正在巡查,一旦确认对方有违规行为,将立刻进行处理").setPositiveButton("我知道了", new DismissClickListener2(this)).create().show();
    }

    private void confirmReportHost() {
        // Same title as the guest variant, but with different cancel and confirm listeners.
        String name = userInfo != null ? userInfo.getNickname() : "";
        new CustomDialog.Builder(getContext()).setTitle("确定举报" + name + "?").setNegativeButton("取  消", new DismissOnlyClickListener(this)).setPositiveButton("确  定", new RetryRefreshClickListener(this)).create().show();
    }

    /**
     * True means stop: userInfo is still null and a toast says the profile is loading.
     */
    private boolean checkUserLoaded() {
        boolean result = false;
        if (userInfo == null) {
            showToast("用户信息正在加载中");
            result = true;
        }
        return result;
    }

    /**
     * Warn-style toast, used for errors and refusals; empty messages are skipped.
     */
    void showToast(String msg) {
        if (!StringUtils.isEmpty(msg)) {
            ToastUtils.showWarnTopToastSimple(msg);
        }
    }

    /**
     * Normal-style toast, used for success notices and for the empty-uuid case in the host lookup;
     * empty messages are skipped.
     */
    void showWarning(String msg) {
        if (!StringUtils.isEmpty(msg)) {
            ToastUtils.showNormalTopToastSimple(msg);
        }
    }

    public void showLoading(boolean transparent) {
        // Passing true sets colour 0, a fully transparent overlay; false paints the main
        // background over the content.
        loadBarLayout.setBackgroundColor(transparent ? 0 : getContext().getResources().getColor(R.color.main_bg));
        loadBarLayout.show();
    }

    public void hideLoading() {
        loadBarLayout.hide();
    }

    private void requestFollow() {
        // Returns silently when not logged in (login opens), when not loaded, or unless mode is 1
        // with a type other than 1.
        if (checkLoggedIn()) {
            return;
        }
        if (userInfo == null) {
            return;
        }
        if (viewMode != 1 || userType == 1) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        // host_uuid here is the loaded profile's uuid, not the hostUuid field.
        params.put("host_uuid", userInfo.getUuid());
        // The method flag flips the current state: a followed user gets delete, any other gets
        // add.
        if (userInfo.isFollow()) {
            params.put("method", "delete");
        } else {
            params.put("method", "add");
        }
        RequestBuild requestBuild = new RequestBuild.Builder(RoomUrls.operateFollowUrlAlt, EnumContainer.EnumSecureModule.LIVE).setMethod(HttpMethodEnum.GET).setParams(params).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();
        // Disabling the button before sending blocks repeat taps until setFollowedState or
        // setUnfollowedState enables it again.
        setFollowLoading();
        RequestSender2.send(requestBuild, new FollowCallback(this));
    }

    /**
     * Selected marks a followed user for the button's selector; both state setters re-enable the
     * button that setFollowLoading disabled.
     */
    final void setFollowedState() {
        followButton.setText("已关注");
        followButton.setSelected(true);
        followButton.setEnabled(true);
    }

    final void setUnfollowedState() {
        followButton.setText("关注");
        followButton.setSelected(false);
        followButton.setEnabled(true);
    }

    private void setFollowLoading() {
        followButton.setEnabled(false);
        followButton.setText("加载中");
    }

    public void setStateListener(StateChangeListener listener) {
        stateListener = listener;
    }

    public interface StateChangeListener {
        void onStateChanged(boolean isFollowed);
    }

    /**
     * Shows the app's network_error string with the warn-style toast.
     */
    final void showNetworkError() {
        ToastUtils.showWarnTopToastSimple(context.getString(R.string.network_error));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the progress layout on every close, so an overlay shown for a pending request does
        // not stay visible.
        hideLoading();
    }
}
