/*
 * Backs the account tab: it switches the header between a logged-in user and a guest, fills a
 * fixed menu, and lists in-progress shop orders with a collapsible overflow section.
 * initViewAndData binds the views first and then fires the account, forum, profile and order
 * requests, each handed to a handler object built with this fragment. Events registered in
 * onCreate and released in onDestroy re-run parts of that refresh; payment results re-query the
 * order list. Every bound row goes through the one onClick switch, and many destinations first
 * check for a user account and send guests to login instead.
 */
package com.belranix.shengsheng.app.navigation;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;
import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppRequests;
import com.belranix.shengsheng.base.BaseNavFragment;
import com.belranix.shengsheng.cod.AddrManageActivity;
import com.belranix.shengsheng.cod.model.CodOrderingInfo;
import com.belranix.shengsheng.cod.parse.OrderApi;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.AppConfig;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventEnabledState;
import com.belranix.shengsheng.event.EventIsHost;
import com.belranix.shengsheng.event.EventMineRefresh;
import com.belranix.shengsheng.event.EventPaymentState;
import com.belranix.shengsheng.forum.ForumMyGiftBaseActivity;
import com.belranix.shengsheng.forum.ForumMySpeakActivity;
import com.belranix.shengsheng.forum.MyForumActivity;
import com.belranix.shengsheng.forum.MyGuessActivity;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.live.activity.MyLiveActivity;
import com.belranix.shengsheng.mine.MineOrdersListActivity;
import com.belranix.shengsheng.mine.MyCouponPackageActivity;
import com.belranix.shengsheng.mine.MyFavoriteActivity;
import com.belranix.shengsheng.mine.PasswordActivity;
import com.belranix.shengsheng.mine.PersonalInfoActivity;
import com.belranix.shengsheng.mine.SettingActivity;
import com.belranix.shengsheng.mine.TQCoinActivity;
import com.belranix.shengsheng.mine.TradeActivity;
import com.belranix.shengsheng.mine.model.MineItemInfo;
import com.belranix.shengsheng.mine.model.TaskActivity;
import com.belranix.shengsheng.pub.ScanRecordActivity;
import com.belranix.shengsheng.pub.WebViewActivity;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.utils.PaymentHelper;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

public class MineFragment extends BaseNavFragment implements View.OnClickListener {

    protected static final String TAG = MineFragment.class.getSimpleName();

    /**
     * Session read for nickname and avatar in showLoggedInUser; other methods fetch
     * AccountPrefs.getInstance() directly.
     */
    AccountPrefs userSession = AccountPrefs.getInstance();

    private AvatarDraweeView avatarImage;
    private TextView userNameText;
    private View userLayout;
    private View guestLayout;
    private TextView accountWarningText;
    private TextView welcomeText;

    /**
     * Package-visible counters; inside this class only showGuestUser writes them, resetting each
     * to "0".
     */
    TextView tqCoinNumText;
    TextView userLevelNumText;
    TextView mySpeakNumText;
    TextView myGuessNumText;

    /**
     * Whole in-progress-orders block; showOrdering hides it when the order list is null or empty.
     */
    private LinearLayout orderingLayout;
    private TextView orderingCountText;
    /**
     * Holds the first two orders, which are always shown while the block is visible.
     */
    private LinearLayout orderingListLayout;
    /**
     * Holds orders from the third on; its height is animated between 0 and orderingMoreHeight to
     * expand or collapse.
     */
    LinearLayout orderingMoreLayout;

    /**
     * Toggle label for the overflow section, visible only when there are more than two orders.
     */
    TextView moreArrowText;
    private LinearLayout contentLayout;

    private CheckBox passwordCheckBox;

    private ImageView taskRedDot;
    private TextView myScanRecordView;

    /**
     * Natural height of orderingMoreLayout measured at the end of showOrdering; used as the open
     * end of the expand and collapse animation, and 0 until an order list has been shown.
     */
    private int orderingMoreHeight = 0;

    /**
     * Set only at the end of initViewAndData, so onResume does not touch views or fire requests
     * before they are bound.
     */
    private boolean dataLoaded = false;

    private View myLiveLayout;

    @Override
    public int getLayoutResId() {
        return R.layout.mine_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Live-room info is requested before registering, so it is fetched on every fragment
        // creation regardless of login.
        AppRequests.fetchLiveRoomInfo();
        // Subscribes the onEventMainThread methods below; this must stay paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViewAndData(View rootView, Bundle savedInstanceState) {
        // Created before any other setup; the payment event handler does nothing while this is
        // still null.
        userHelper = new PaymentHelper(getActivity());
        // Views must be bound before the calls below, since each of them dereferences the fields
        // filled here.
        initViews(rootView);
        buildMenu();
        loadAccountInfo(true);
        loadForumStats();
        refreshMineState();
        refreshOrdering();
        updateRedDot();
        // Marks setup as done only after every view has been bound and every request has been
        // sent.
        dataLoaded = true;
    }

    PtrTaquFrameLayout refreshLayout;
    private ScrollView scrollView;

    private void initViews(View rootView) {
        passwordCheckBox = (CheckBox) rootView.findViewById(R.id.btnPsd);
        passwordCheckBox.setOnClickListener(this);
        refreshLayout = (PtrTaquFrameLayout) rootView.findViewById(R.id.ptrFrameLayout);
        scrollView = (ScrollView) rootView.findViewById(R.id.pullScrollow);
        // Pull-to-refresh callbacks go to a handler that holds this fragment.
        refreshLayout.setPtrHandler(new MineRefreshHandler(this));
        guestLayout = rootView.findViewById(R.id.relGuest);
        userLayout = rootView.findViewById(R.id.lilayoutUser);
        avatarImage = (AvatarDraweeView) rootView.findViewById(R.id.avatar_img);
        userNameText = (TextView) rootView.findViewById(R.id.xjb_user_tv);
        accountWarningText = (TextView) rootView.findViewById(R.id.imgAccountWarning);
        welcomeText = (TextView) rootView.findViewById(R.id.tvWelcome);
        tqCoinNumText = (TextView) rootView.findViewById(R.id.tvTqCoinNum);
        userLevelNumText = (TextView) rootView.findViewById(R.id.tvUserLevelNum);
        mySpeakNumText = (TextView) rootView.findViewById(R.id.tvMySpeakNum);
        myGuessNumText = (TextView) rootView.findViewById(R.id.tvMyGuessNum);
        orderingLayout = (LinearLayout) rootView.findViewById(R.id.lilayoutOrdering);
        orderingCountText = (TextView) rootView.findViewById(R.id.tvOrderingCount);
        orderingListLayout = (LinearLayout) rootView.findViewById(R.id.lilayoutOrderingList);
        orderingMoreLayout = (LinearLayout) rootView.findViewById(R.id.lilayoutOrderingListMore);
        moreArrowText = (TextView) rootView.findViewById(R.id.imgArrawMore);

        contentLayout = (LinearLayout) rootView.findViewById(R.id.linMineContent);
        taskRedDot = (ImageView) rootView.findViewById(R.id.imgTaskRedDot);
        myScanRecordView = (TextView) rootView.findViewById(R.id.lilayoutMyScanRecord);
        myScanRecordView.setOnClickListener(this);
        myLiveLayout = rootView.findViewById(R.id.lilayoutMyLive);

        bindClickListeners(rootView);
    }

    /**
     * When the session is a host, the shared enabled flag is forced on; then, if the flag is still
     * off, a live socket is requested with a listener bound to this fragment; otherwise live-room
     * info is fetched again.
     */
    final void checkLoginState() {
        if (AccountPrefs.getInstance().isHost()) {
            AppRequests.enabled = true;
        }
        if (!AppRequests.enabled) {
            AppRequests.requestLiveSocket(false, new MineFragmentListener(this));
        } else {
            AppRequests.fetchLiveRoomInfo();
        }
    }

    /**
     * Routes every tappable row to onClick; the ids bound here are the cases that onClick switches
     * on.
     */
    private void bindClickListeners(final View rootView) {
        rootView.findViewById(R.id.btnLogin).setOnClickListener(this);
        rootView.findViewById(R.id.btnRegister).setOnClickListener(this);
        rootView.findViewById(R.id.lilayoutUser).setOnClickListener(this);
        rootView.findViewById(R.id.lilayoutTqCoinNum).setOnClickListener(this);
        rootView.findViewById(R.id.lilayoutUserLevel).setOnClickListener(this);
        rootView.findViewById(R.id.lilayoutMySpeak).setOnClickListener(this);
        rootView.findViewById(R.id.lilayoutMyGuess).setOnClickListener(this);
        rootView.findViewById(R.id.lilayoutMyAllOrder).setOnClickListener(this);
        rootView.findViewById(R.id.lilayoutMyCoupon).setOnClickListener(this);
        rootView.findViewById(R.id.lilayoutMyFav).setOnClickListener(this);
        rootView.findViewById(R.id.lilayoutAddrManage).setOnClickListener(this);
        rootView.findViewById(R.id.btnPsd).setOnClickListener(this);
        rootView.findViewById(R.id.lilayoutPhone).setOnClickListener(this);
        rootView.findViewById(R.id.lilayoutTask).setOnClickListener(this);
        rootView.findViewById(R.id.lilayoutGift).setOnClickListener(this);
        rootView.findViewById(R.id.imgSetting).setOnClickListener(this);

        rootView.findViewById(R.id.lilayoutMyLive).setOnClickListener(this);
        rootView.findViewById(R.id.lilayoutTouchBean).setOnClickListener(this);
        // The row keeps its listener but is hidden together with its divider, so its onClick case
        // is not reachable by tapping while it stays hidden.
        rootView.findViewById(R.id.lilayoutTouchBean).setVisibility(View.GONE);
        rootView.findViewById(R.id.lilayoutTouchBeanDivider).setVisibility(View.GONE);

        moreArrowText.setOnClickListener(this);
    }

    /**
     * Fills the header from locally stored session values only; the profile request in
     * loadUserProfile runs after this call.
     */
    final void showLoggedInUser() {
        userLayout.setVisibility(View.VISIBLE);
        guestLayout.setVisibility(View.GONE);
        userNameText.setText(userSession.getNickName());
        if (!StringUtils.isEmpty(userSession.getAvatar())) {
            avatarImage.setImageFromUrl(userSession.getAvatar());
        } else {
            avatarImage.setImageFromResource(R.drawable.ic_default_avatar_user);
        }
        // Sex type "1" puts the male icon to the right of the name, "2" the female icon, and any
        // other value clears the icon.
        if ("1".equals(AccountPrefs.getInstance().getSexType())) {
            userNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sex_man, 0);
        } else if ("2".equals(AccountPrefs.getInstance().getSexType())) {
            userNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sex_female, 0);
        } else {
            userNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // Warning "1" shows the "禁言" (muted) label and "2" the "警告" (warning) label; both hide the
        // welcome line, and any other value shows the welcome line instead.
        if ("1".equals(AccountPrefs.getInstance().getAccountWarning())) {
            accountWarningText.setVisibility(View.VISIBLE);
            accountWarningText.setText("禁言");
            welcomeText.setVisibility(View.GONE);
        } else if ("2".equals(AccountPrefs.getInstance().getAccountWarning())) {
            accountWarningText.setVisibility(View.VISIBLE);
            welcomeText.setVisibility(View.GONE);
            accountWarningText.setText("警告");
        } else {
            welcomeText.setVisibility(View.VISIBLE);
            accountWarningText.setVisibility(View.GONE);
        }
        ActivityRouter.updatePointCount();

        // For example, a completeness of 60 shows "资料完成度60%", and 100 shows the fixed welcome
        // sentence. A value of -1 matches neither branch, so whatever text was there before stays.
        if (AppPreferences.getUserInfoCompleteness() != 100 && AppPreferences.getUserInfoCompleteness() != -1) {
            welcomeText.setText("资料完成度" + AppPreferences.getUserInfoCompleteness() + "%");
        } else if (AppPreferences.getUserInfoCompleteness() == 100) {
            welcomeText.setText("欢迎来到「悦享」情趣商城。");
        }
    }

    /**
     * Guest view hides the user block and any warning label, and zeroes all four counters.
     */
    final void showGuestUser() {
        userLayout.setVisibility(View.GONE);
        guestLayout.setVisibility(View.VISIBLE);
        accountWarningText.setVisibility(View.GONE);
        welcomeText.setVisibility(View.VISIBLE);
        userLevelNumText.setText("0");
        tqCoinNumText.setText("0");
        mySpeakNumText.setText("0");
        myGuessNumText.setText("0");
    }

    /*******************************************************************************************
     * 更新用户状态
     *******************************************************************************************/
    @Override
    public void onResume() {
        super.onResume();
        // Account info and forum stats are not requested again here; only the header state, the
        // order list and the task dot refresh on resume.
        if (dataLoaded) {
            refreshMineState();
            refreshOrdering();
            updateRedDot();
        }
    }

    private void updateRedDot() {
        // A redeem count above 0 shows the dot on the task row; 0 or less hides it.
        if (AppPreferences.getRedeemNum() > 0) {
            taskRedDot.setVisibility(View.VISIBLE);
        } else {
            taskRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * Called on first setup, on each resume once setup is done, and on the refresh event.
     */
    final void refreshMineState() {
        // 是否已经登陆
        if (AccountManager.isUserAccount()) {
            // The header is first drawn from stored values, and then a fresh profile request is
            // sent.
            showLoggedInUser();
            loadUserProfile();
        } else {
            showGuestUser();
        }
        // The lock toggle reflects whether a password is stored, independent of login state.
        passwordCheckBox.setChecked(StringUtils.isNotEmpty(AppPreferences.getPassword()));
        // This row uses isLoggedIn, a different check from the isUserAccount test above.
        myLiveLayout.setVisibility(AccountManager.isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate so no event reaches this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Redraws the header and re-requests the profile; the order list and forum stats are not
     * refreshed here.
     */
    public void onEventMainThread(EventMineRefresh eventMineRefresh) {
        refreshMineState();
    }

    /**
     * Forum stats are re-requested. The null check matters because this subscriber is registered
     * in onCreate, before initViews has bound taskRedDot.
     */
    public void onEventMainThread(EventEnabledState event) {
        loadForumStats();
        if (taskRedDot != null) {
            updateRedDot();
        }
    }

    PaymentHelper userHelper;

    /**
     * Pay type 1 only refreshes orders on success. Pay type 2 on success records the helper's pay
     * info mapped to the current time in the shared cookie map, then refreshes; on failure with a
     * non-empty error code it reports that code through OrderApi.submitPayment. Any other pay type
     * is ignored.
     */
    public void onEventMainThread(EventPaymentState eventObj) {
        int payType = eventObj.getPayType();
        if (userHelper != null) {
            switch (payType) {
                case 1:
                    if (eventObj.getSuccess()) {
                        refreshOrdering();
                    }
                    break;
                case 2:
                    if (eventObj.getSuccess()) {
                        AppConfig.cookieMap.put(userHelper.getPayInfo(), TimeUtils.getCurrentDateTime());
                        refreshOrdering();
                    } else {
                        if (!StringUtils.isEmpty(eventObj.getErrorCode())) {
                            OrderApi.submitPayment("4", userHelper.getPayInfo(), userHelper.getPrepayResponse(), eventObj.getErrorCode());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Null check for the same reason as taskRedDot: this event can arrive before the views are
     * bound.
     */
    public void onEventMainThread(EventIsHost eventObj) {
        if (myLiveLayout != null) {
            myLiveLayout.setVisibility(AccountManager.isLoggedIn() ? View.VISIBLE : View.GONE);
        }
    }

    private SsoHandler ssoHandler;


    /**
     * 微博授权回调＊
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SSO 授权回调
        if (ssoHandler != null) {
            // The result is passed on to the SSO handler only when one exists; otherwise it is
            // dropped.
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 跳转登陆页面＊
     */

    public void openLogin() {
        // Starts login with request code 1, so its result comes back through onActivityResult.
        Navigator.startLoginForResult(getActivity(), 1);

        AnalyticsUtils.trackEvent(getActivity(), "opt_mine_login");
    }

    /**
     * 跳转注册页面*
     */

    public void openRegister() {
        Navigator.startRegisterForResult(getActivity(), 1);
        AnalyticsUtils.trackEvent(getActivity(), "opt_mine_login");
    }

    /**
     * 个人信息
     */
    public void openPersonalInfo() {
        // Guests are sent to login without an analytics event; only user accounts are tracked and
        // taken to the profile page.
        if (!AccountManager.isUserAccount()) {
            Navigator.startLogin(getActivity());
        } else {
            AnalyticsUtils.trackEvent(getActivity(), "opt_mine_personal_info");
            startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
        }
    }

    /**
     * 我的订单
     */
    public void openMyOrders() {
        AnalyticsUtils.trackEvent(getActivity(), "opt_mine_myorder");
        // Opens the order list with no login check, unlike most other rows.
        startActivity(new Intent(getActivity(), MineOrdersListActivity.class));
    }

    /**
     * 我的收藏
     */
    public void openMyFavorites() {
        AnalyticsUtils.trackEvent(getActivity(), "opt_mine_myfav");
        // 是否已经登陆
        if (AccountManager.isUserAccount()) {
            startActivity(new Intent(getActivity(), MyFavoriteActivity.class));
        } else {
            Navigator.startLogin(getActivity());
        }
    }

    /**
     * A stored password means the tap disables it: the box is unchecked and the password screen
     * opens in cancel mode. Otherwise the box is checked and the screen opens in set mode. The box
     * state is set ahead of the outcome; for example, if the user backs out of setting a password,
     * refreshMineState on resume reads the still-empty stored password and unchecks the box again.
     */
    public void togglePassword() {
        if (StringUtils.isNotEmpty(AppPreferences.getPassword())) {
            passwordCheckBox.setChecked(false);
            Intent intent = new Intent(getActivity(), PasswordActivity.class);
            intent.putExtra("intent_password_type", "CANCEL_PASSWORD");
            startActivity(intent);
            trackPasswordEvent("关闭");
        } else {
            trackPasswordEvent("开启");
            passwordCheckBox.setChecked(true);
            Intent intent = new Intent(getActivity(), PasswordActivity.class);
            intent.putExtra("intent_password_type", "SET_PASSWORD");
            startActivity(intent);
        }
    }

    /**
     * Sends two analytics events per toggle: one carrying the direction under "type" ("关闭" off,
     * "开启" on) and one plain click event.
     */
    private void trackPasswordEvent(String text) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("type", text);
        AnalyticsUtils.trackEventWithParams(getActivity(), "opt_mine_pwd", eventMap);
        AnalyticsUtils.trackEvent(getActivity(), "opt_mine_privacybtn_click");
    }

    final void refreshProfileIfLoggedIn() {
        // 是否已经登陆
        if (AccountManager.isUserAccount()) {
            loadUserProfile();
        }
    }

    /**************************************************************************************************
     * 获取待处理订单
     **************************************************************************************************/
    final void refreshOrdering() {
        // Only delegates to requestOrdering; the request's response goes to MineOrderListHandler.
        requestOrdering();
    }

    /**
     * The session ticket is sent as a POST parameter. Any exception while building or sending is
     * printed and dropped, so the order block keeps whatever it showed before.
     */
    private void requestOrdering() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            RequestSender2.sendWithTicket(new RequestBuild.Builder(ApiUrls.ShopUrls.userOnGoingOrderListUrl, EnumContainer.EnumSecureModule.SHOP)
                    .setMethod(HttpMethodEnum.POST).setParams(params).build(), new MineOrderListHandler(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**************************************************************************************************
     * 获取常用信息
     **************************************************************************************************/

    void loadAccountInfo(final boolean fromCache) {

        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        // Fixed extra parameter sent with every account-info request.
        params.put("new_ui", "v1");

        RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.AccountUrls.meUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                .setMethod(HttpMethodEnum.GET).setParams(params)
                .setReadCache(fromCache ? ReadCacheEnum.READ_CACHEFIRST_AND_NET : ReadCacheEnum.NEVER_READ_CACHE)
                .setCacheTime(2 * 60 * 60)
                .build();

        RequestSender2.send(requestBuild, new MineListHandler(this, fromCache));
    }

    /**
     * Package-visible values passed unchanged to the coupon screen; nothing in this class's
     * methods assigns them, so they are null unless something outside these methods sets them.
     */
    String couponParamA;
    String couponParamB;
    String couponParamC;
    String couponParamD;

    /**
     * Sends nothing for guests; for user accounts it always bypasses the cache.
     */
    final void loadForumStats() {
        if (AccountManager.isUserAccount()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("ticket_id", AccountPrefs.getInstance().getTicketId());

            RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.ForumUrls.accountInvolvedNumUrl, EnumContainer.EnumSecureModule.FORUM)
                    .setMethod(HttpMethodEnum.GET)
                    .setParams(params)
                    .setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();

            RequestSender2.send(requestBuild, new ForumAccountCountHandler(this));
        }
    }

    /**
     * Builds a fixed list of three entries. Each entry's click target is a query-style string with
     * m, a and tl fields, stored as the row tag by showMenuItems.
     */
    private void buildMenu() {
        List<MineItemInfo> list = new ArrayList<>();
        MineItemInfo aboutInfo = new MineItemInfo();
        aboutInfo.setRelaction("m=me&a=aboutus&tl=" + "关于我们");
        aboutInfo.setTitle("关于悦享");
        MineItemInfo weiboInfo = new MineItemInfo();
        weiboInfo.setRelaction("m=me&a=weibo&tl=" + "微博授权");
        weiboInfo.setTitle("关注官微 免费送新品!");
        MineItemInfo appInfo = new MineItemInfo();
        appInfo.setRelaction("m=me&a=app&tl=" + "应用推荐");
        appInfo.setTitle("推荐App");

        list.add(aboutInfo);
        list.add(weiboInfo);
        list.add(appInfo);
        showMenuItems(list);
    }

    /**
     * A null or empty list returns early and leaves the existing rows untouched; otherwise all
     * rows are rebuilt.
     */
    void showMenuItems(List<MineItemInfo> list) {
        if (list != null && list.size() > 0) {
            contentLayout.removeAllViews();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                MineItemInfo menuItem = list.get(i);
                View view = View.inflate(getActivity(), R.layout.item_mine, null);
                LinearLayout layoutItem = (LinearLayout) view.findViewById(R.id.layoutItem);
                BaseDraweeView thumbImageView = (BaseDraweeView) view.findViewById(R.id.imgIcon);
                TextView titleTextView = (TextView) view.findViewById(R.id.tvTitle);
                View line = view.findViewById(R.id.line);
                thumbImageView.setImageFromUrl(menuItem.getIcon());
                titleTextView.setText(menuItem.getTitle());
                // Only the last row hides its divider; for three items, rows 0 and 1 show it and
                // row 2 does not.
                if (list.size() == 1 || i == list.size() - 1) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                // The tag carries the entry's click target, which the click listener receives
                // through the view.
                view.setTag(menuItem.getRelaction());
                view.setOnClickListener(new TagClickListener(this));
                contentLayout.addView(view);
            }
        }
    }

    /**
     * Splits orders by position: indexes 0 and 1 go to the main list and the rest to the overflow
     * container. For 5 orders the header reads "进行中的订单（5）", two rows are shown, three sit in the
     * overflow, and the toggle appears.
     */
    void showOrdering(List<CodOrderingInfo> list) {
        if (list != null && list.size() > 0) {
            orderingLayout.setVisibility(View.VISIBLE);

            // Both containers are emptied first so repeated refreshes do not duplicate rows.
            orderingListLayout.removeAllViews();
            orderingMoreLayout.removeAllViews();

            int size = list.size();

            orderingCountText.setText("进行中的订单（" + size + "）");

            if (size > 2) {
                moreArrowText.setVisibility(View.VISIBLE);
                // The label follows the overflow's current visibility, so a refresh keeps the
                // section expanded or collapsed as the user left it.
                moreArrowText.setText(orderingMoreLayout.getVisibility() == View.GONE ? "展开更多" : "收起");
            } else {
                moreArrowText.setVisibility(View.GONE);
                // With two or fewer orders the overflow is empty, so it and its toggle are hidden.
                orderingMoreLayout.setVisibility(View.GONE);
            }

            for (int i = 0; i < size; i++) {
                CodOrderingInfo order = list.get(i);
                View view = View.inflate(getActivity(), R.layout.item_ordering, null);
                BaseDraweeView img1 = (BaseDraweeView) view.findViewById(R.id.imgorder1);
                BaseDraweeView img2 = (BaseDraweeView) view.findViewById(R.id.imgorder2);
                BaseDraweeView img3 = (BaseDraweeView) view.findViewById(R.id.imgorder3);
                ImageView imgMore = (ImageView) view.findViewById(R.id.imgorderingMore);

                LinearLayout linState = (LinearLayout) view.findViewById(R.id.linState);
                TextView tvState = (TextView) view.findViewById(R.id.tvState);
                Button btnState = (Button) view.findViewById(R.id.btnState);

                tvState.setText(order.getStatus_title());
                updateOrderButton(order, btnState);

                List<String> imgUrlList = order.getPic_list();

                // A null picture list counts as 0, so none of the image branches below run and the
                // row keeps its layout's default image visibility.
                int imgUrlSize = imgUrlList == null ? 0 : imgUrlList.size();

                if (imgUrlSize == 1) {
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.GONE);
                    img3.setVisibility(View.GONE);
                    imgMore.setVisibility(View.GONE);
                    img1.setImageFromUrl(imgUrlList.get(0));
                } else if (imgUrlSize == 2) {
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.GONE);
                    imgMore.setVisibility(View.GONE);
                    img1.setImageFromUrl(imgUrlList.get(0));
                    img2.setImageFromUrl(imgUrlList.get(1));
                } else if (imgUrlSize == 3) {
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.VISIBLE);
                    imgMore.setVisibility(View.GONE);
                    img1.setImageFromUrl(imgUrlList.get(0));
                    img2.setImageFromUrl(imgUrlList.get(1));
                    img3.setImageFromUrl(imgUrlList.get(2));
                } else if (imgUrlSize > 3) {
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.VISIBLE);
                    imgMore.setVisibility(View.VISIBLE);
                    img1.setImageFromUrl(imgUrlList.get(0));
                    img2.setImageFromUrl(imgUrlList.get(1));
                    img3.setImageFromUrl(imgUrlList.get(2));
                }

                if (i >= 2) {
                    orderingMoreLayout.addView(view);
                } else {
                    orderingListLayout.addView(view);
                }

                view.setOnClickListener(new OrderDetailClickListener(this, order));
            }

            // UNSPECIFIED lets the overflow report its full content height whatever its current
            // height is; fixing the layout height to that value gives the animation a concrete end
            // point.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            orderingMoreLayout.measure(w, h);
            orderingMoreHeight = orderingMoreLayout.getMeasuredHeight();
            orderingMoreLayout.getLayoutParams().height = orderingMoreHeight;
        } else {
            // An empty or null list clears both containers and hides the whole block.
            orderingListLayout.removeAllViews();
            orderingMoreLayout.removeAllViews();
            orderingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The checks run in order: a shipping status of "1" wins over any real status. Real status 0
     * then depends on the payment id, and 1 and 2 show waiting labels. Only the logistics branch
     * and payment ids 3 and 4 store the order as the button tag; other real status values leave
     * the button as inflated.
     */
    private void updateOrderButton(CodOrderingInfo order, Button btnState) {
        btnState.setOnClickListener(new OrderButtonClickListener(this));
        if ("1".equals(order.getShipping_status())) {
            btnState.setBackgroundResource(R.drawable.btn_ogistics);
            btnState.setText("查看物流");
            btnState.setTextColor(getResources().getColor(R.color.white));
            order.setBtnStatus(EnumContainer.EnumBtnStatus.OGISTICS);
            btnState.setTag(order);
        } else if (order.getReal_status() == 0) {
            // Payment id 3 marks the button ALIPAY and 4 marks it WXPAY; both show the same "去支付"
            // (go pay) styling.
            if (3 == order.getPayment_id() || 4 == order.getPayment_id()) {
                btnState.setBackgroundResource(R.drawable.btn_goto_pay);
                btnState.setText("去支付");
                btnState.setTextColor(getResources().getColor(R.color.white));
                if (3 == order.getPayment_id()) {
                    order.setBtnStatus(EnumContainer.EnumBtnStatus.ALIPAY);
                    btnState.setTag(order);
                } else {
                    order.setBtnStatus(EnumContainer.EnumBtnStatus.WXPAY);
                    btnState.setTag(order);
                }
            } else if (2 == order.getPayment_id()) {
                btnState.setBackgroundResource(R.drawable.btn_goto_pay);
                btnState.setText("去汇款");
                btnState.setTextColor(getResources().getColor(R.color.white));
            } else {
                btnState.setBackgroundResource(R.drawable.btn_will_shipping_n);
                btnState.setText("等待受理");
                // Same literal text color as the other waiting states below.
                btnState.setTextColor(-4143415);
            }
        } else if (1 == order.getReal_status()) {
            btnState.setBackgroundResource(R.drawable.btn_will_shipping_n);
            btnState.setText("正在配货");
            btnState.setTextColor(-4143415);
        } else if (2 == order.getReal_status()) {
            btnState.setBackgroundResource(R.drawable.btn_will_shipping_n);
            btnState.setText("即将发货");
            btnState.setTextColor(-4143415);
        }
    }

    CodOrderingInfo currentOrder;

    /**
     * Reads the order held in currentOrder, so that field must be set before this is called; the
     * order number is appended to the shipping-detail URL, and the page is opened with the shop
     * module and the ticket flag.
     */
    public void openLogistics() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("webview_url", ApiUrls.ShopUrls.orderShippingDetailUrl + "&order_number=" + currentOrder.getOrder_sn());
        intent.putExtra("webview_top_title", "物流信息");
        intent.putExtra("webview_intent_secure_module", EnumContainer.EnumSecureModule.SHOP.toString());
        intent.putExtra("webview_need_tickid", true);
        startActivity(intent);
    }

    /**
     * Returns true after starting login, so callers can break out of their case without opening
     * the target.
     */
    private boolean redirectIfNotLoggedIn() {
        if (!AccountManager.isUserAccount()) {
            Navigator.startLogin(getContext());
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit tracing calls bracket the handler; the try/catch lets the exit call still
        // run when a case throws an Exception.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        try {
            switch (v.getId()) {
                case R.id.btnLogin:
                    openLogin();
                    break;
                case R.id.btnRegister:
                    openRegister();
                    break;
                case R.id.lilayoutUser:
                    openPersonalInfo();
                    break;
                case R.id.lilayoutTqCoinNum:
                    // 是否已经登陆
                    if (!AccountManager.isUserAccount()) {
                        Navigator.startLogin(getActivity());
                    } else {
                        startActivity(new Intent(getActivity(), TQCoinActivity.class));
                    }
                    break;
                case R.id.lilayoutUserLevel:
                    AnalyticsUtils.trackEvent(getActivity(), "opt_mine_wet_level");
                    // 是否已经登陆
                    if (AccountManager.isUserAccount()) {
                        startActivity(new Intent(getActivity(), MyForumActivity.class));
                    } else {
                        Navigator.startLogin(getActivity());
                    }
                    break;
                case R.id.lilayoutMySpeak:
                    // 是否已经登陆
                    if (AccountManager.isUserAccount()) {
                        startActivity(new Intent(getActivity(), ForumMySpeakActivity.class));
                    } else {
                        Navigator.startLogin(getActivity());
                    }
                    break;
                case R.id.lilayoutMyGuess:
                    AnalyticsUtils.trackEvent(getActivity(), "opt_mine_guess_click");
                    // 是否已经登陆
                    if (!AccountManager.isUserAccount()) {
                        Navigator.startLogin(getActivity());
                    } else {
                        startActivity(new Intent(getActivity(), MyGuessActivity.class));
                    }
                    break;
                case R.id.lilayoutMyLive:
                    if (redirectIfNotLoggedIn()) {
                        break;
                    }
                    MyLiveActivity.start(getContext());
                    break;
                case R.id.lilayoutTask:
                    // 是否已经登陆
                    if (!AccountManager.isUserAccount()) {
                        Navigator.startLogin(getActivity());
                    } else {
                        Intent intent = new Intent(getActivity(), TaskActivity.class);
                        intent.putExtra("intent_from", "我");
                        startActivity(intent);
                    }
                    break;
                case R.id.lilayoutGift:
                    if (!AccountManager.isUserAccount()) {
                        Navigator.startLogin(getActivity());
                    } else {
                        ForumMyGiftBaseActivity.start(getActivity(), AccountPrefs.getInstance().getAccountId());
                    }
                    break;
                // Expanding makes the overflow visible before animating its height up from 0.
                // Collapsing only changes the label and starts the animation down to 0; the
                // visibility change is left to the animator listener, which is told the direction.
                case R.id.imgArrawMore:
                    if (orderingMoreLayout.getVisibility() == View.GONE) {
                        orderingMoreLayout.setVisibility(View.VISIBLE);
                        moreArrowText.setText("收起");
                        animateOrderingList(true);
                    } else if (orderingMoreLayout.getVisibility() == View.VISIBLE) {
                        moreArrowText.setText("展开更多");
                        animateOrderingList(false);
                    }
                    break;
                case R.id.lilayoutMyAllOrder:
                    openMyOrders();
                    break;
                case R.id.lilayoutMyScanRecord:
                    ScanRecordActivity.launch(getActivity());
                    AnalyticsUtils.trackEvent(getActivity(), "opt_mine_browse_merchandise");
                    break;
                case R.id.lilayoutMyCoupon:
                    // 是否已经登陆
                    if (!AccountManager.isUserAccount()) {
                        Navigator.startLogin(getActivity());
                    } else {
                        MyCouponPackageActivity.start(getActivity(), couponParamA, couponParamB, couponParamC, couponParamD);
                    }
                    break;
                case R.id.lilayoutTouchBean:
                    if (redirectIfNotLoggedIn()) {
                        break;
                    }
                    TradeActivity.start(getContext());
                    break;
                case R.id.lilayoutMyFav:
                    openMyFavorites();
                    break;
                case R.id.lilayoutAddrManage:
                    startActivity(new Intent(getActivity(), AddrManageActivity.class));
                    AnalyticsUtils.trackEvent(getActivity(), "opt_mine_addr_manage");
                    break;
                case R.id.lilayoutPhone:
                    // An empty FAQ URL makes the tap do nothing.
                    String faqUrl = AppPreferences.getFaqIndexUrl();
                    if (!StringUtils.isEmpty(faqUrl)) {
                        ActivityRouter.openUrlWithTransition(getActivity(), faqUrl, true);
                    }
                    break;
                case R.id.btnPsd:
                    togglePassword();
                    break;
                case R.id.imgSetting:
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void animateOrderingList(boolean open) {
        // Animates between 0 and the measured overflow height, in the direction chosen by open.
        ValueAnimator animator = ValueAnimator.ofInt(open ? 0 : orderingMoreHeight, open ? orderingMoreHeight : 0);
        int childCount = orderingMoreLayout.getChildCount();
        // Duration is 80 ms per overflow row up to 8 rows and 600 ms beyond that; for example, 3
        // rows take 240 ms and 9 or more take 600 ms.
        animator.setDuration(childCount > 8 ? 600 : childCount * 80);
        animator.addListener(new FocusAnimatorListener(this, open));
        animator.addUpdateListener(new HeightAnimatorListener(this));
        animator.start();
    }

    @Override
    protected void onClickedResetButton(View v) {
        super.onClickedResetButton(v);
    }

    /**
     * Sent on every refreshMineState for a user account, which includes each resume after setup.
     * It uses a cache time of 5 in the same unit as loadAccountInfo, and the result goes to
     * PersonalInfoHandler.
     */
    private void loadUserProfile() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.AccountUrls.accountInfoByUserUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                .setParams(params)
                .setMethod(HttpMethodEnum.GET)
                .setCacheTime(5)
                .build();
        RequestSender2.send(requestBuild, new PersonalInfoHandler(this));
    }
}
