/*
 * Shows a forum user's profile page, chosen by the account id passed in the intent, with header,
 * gift row, tabbed content and management tools. onCreate binds views and popups, then sends
 * requests for the profile (read cache first, handle kept so onDestroy can cancel it), the user's
 * gift list, the account setting and, for members, the account's mute/warning status. initTabs
 * picks five tabs or four from isBeautyCertified, and that flag also shifts every pager index
 * after 0 in selectInitialTab, onPageSelected and TabPagerAdapter. Clicks from header buttons,
 * gift icons, popup buttons and dialog views all land in onClickReal, which tells them apart by
 * reference or by view id. Management actions build a ForumManageInfo, serialize it with Gson and
 * go through postManageAction. The warning and mute dialogs share messageEdit, and the popups
 * share onDismiss, which hides the dim background.
 */
package com.belranix.shengsheng.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.evmeza.multinestlistview.MultiNestParentScrollView;
import com.evmeza.multinestlistview.PagerSlidingTabStripWithTextSize;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.api.AccountSettingApi;
import com.belranix.shengsheng.forum.fragment.PersonalCenterBeautyFragment;
import com.belranix.shengsheng.forum.fragment.PersonalCenterInfoFragment;
import com.belranix.shengsheng.forum.fragment.PersonalCenterMyGuessFragment;
import com.belranix.shengsheng.forum.fragment.PersonalCenterPostsFragment;
import com.belranix.shengsheng.forum.fragment.PunchCardUserFragment;
import com.belranix.shengsheng.forum.helper.ForumViewBinder;
import com.belranix.shengsheng.forum.model.ForumAccountUserInfo;
import com.belranix.shengsheng.forum.model.ForumGiftInfo;
import com.belranix.shengsheng.forum.model.ForumManageInfo;
import com.belranix.shengsheng.forum.model.PersonalUserShutUpInfo;
import com.belranix.shengsheng.forum.model.PostImageInfo;
import com.belranix.shengsheng.forum.view.ForumGiftDialog;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.imchat.history.ChatMessageUtils;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.app.PermissionSettings;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.DialogHelper;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.widget.CustomDialog;
import com.belranix.shengsheng.widget.InformConfirmPopupWindow;
import com.belranix.shengsheng.widget.PersonalCenterInformPopupWindow;
import com.belranix.shengsheng.widget.ManageUserPopup;
import com.belranix.shengsheng.widget.PersonalCenterPopup;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;
import com.belranix.shengsheng.widget.fresco.BlurDraweeView;
import cn.evterix.lib.utils.ViewUtils;
import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.ImageUrlUtils;
import cn.evterix.lib.utils.StatusBarUtils;
import cn.evterix.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PopupWindow.OnDismissListener, ForumGiftDialog.GiftSendListener {

    /**
     * 内容标签
     */
    private String[] tabTitles = {"资料", "体验", "帖子"};

    // viewPager fragments
    private PersonalCenterInfoFragment infoFragment;
    /**
     * Tab fragments are created on first request by TabPagerAdapter.getItem and kept in these
     * fields, so later requests for the same position get the same instance and its account id.
     */
    private PersonalCenterPostsFragment postsFragment;
    /**
     * Built only when isBeautyCertified is true, because only that tab set has the experience tab,
     * at position 1.
     */
    private PersonalCenterBeautyFragment beautyFragment;

    /**
     * 跳转参数标签页的值
     */
    private String tabValue;

    /**
     * 拉取用户信息请求
     */
    private com.loopj.android.http.RequestHandle accountRequest;

    /**
     * 个人中心用户id
     */
    String accountId;

    /**
     * 用户信息
     */
    ForumAccountUserInfo accountInfo;

    /**
     * 自身
     */
    Context context;

    /**
     * 为true时关闭弹窗不隐藏背景
     */
    private boolean keepBackgroundOnDismiss;

    /**
     * 个人中心菜单
     */
    private PersonalCenterInformPopupWindow informPopup;

    /**
     * Created in initViews with this activity as its dismiss listener, so closing it also runs
     * onDismiss and hides the dim background.
     */
    PersonalCenterPopup personalCenterPopup;

    /**
     * 背影
     */
    private View backgroundView;

    /**
     * TOP bar
     */
    RelativeLayout headerLayout;

    /**
     * TOP bar 分割线
     */
    View headerLine;

    /**
     * top bar 昵称
     */
    TextView titleNickNameText;

    /**
     * 模糊背景
     */
    BlurDraweeView blurImage;

    /**
     * 模糊背影
     */
    View blurView;

    /**
     * 背景布局
     */
    MultiNestParentScrollView scrollView;

    /**
     * ViewPager
     */
    private ViewPager viewPager;

    /**
     * ViewPager 适配器
     */
    private TabPagerAdapter tabPagerAdapter;

    /**
     * TabStrip
     */
    private PagerSlidingTabStripWithTextSize tabStrip;

    /**
     * 美妆认证
     */
    boolean isBeautyCertified;

    /**
     * Top 用户信息
     */
    LinearLayout topAvatarLayout;

    View topView;

    /**
     * Tab标签的容器
     */
    LinearLayout tabLayout;

    /**
     * Listview Fragments
     */
    private PersonalCenterMyGuessFragment guessFragment;
    /**
     * Punch-card fragment for the last tab in either set: position 4 with certification, position
     * 3 without.
     */
    private PunchCardUserFragment punchCardFragment;

    /**
     * 私信
     */
    private TextView letterButton;

    /**
     * 返回
     */
    private TextView backButton;

    /**
     * 举报
     */
    private TextView informButton;

    /**
     * 用户头像
     */
    BaseDraweeView avatarImage;

    /**
     * 用户昵称
     */
    TextView nickNameText;

    /**
     * 用户角标
     */
    private TextView levelText;

    /**
     * 美妆达人标志
     */
    BaseDraweeView beautyShopperSign;

    /**
     * 用户信息布局
     */
    RelativeLayout userInformLayout;

    /**
     * 赠送礼物的容器
     */
    LinearLayout presentListLayout;

    /**
     * 更多礼物
     */
    private TextView morePresentText;

    /**
     * 赠送列表布局
     */
    RelativeLayout giftLayout;

    /**
     * 送礼物
     */
    private Button sendGiftButton;

    /**
     * 管理操作
     */
    private ManageUserPopup manageUserPopup;

    /**
     * 举报操作
     */
    private InformConfirmPopupWindow informConfirmPopup;

    /**
     * 编辑框
     */
    EditText messageEdit;

    /**
     * 密码提示
     */
    TextView passwordRemindText;

    /**
     * 确认过期密码
     */
    CustomDialog expireDialog;

    /**
     * 禁言用户的信息
     */
    PersonalUserShutUpInfo shutUpInfo;

    /**
     * 密码框
     */
    EditText passwordEdit;

    /**
     * 选择天数的布局
     */
    LinearLayout selectDayLayout;

    /**
     * 禁言天数view
     */
    private TextView shutUpMsgText;

    /**
     * 选择一天
     */
    private TextView oneDayText;

    /**
     * 选择三天
     */
    private TextView threeDayText;

    /**
     * 是否待警告
     */
    boolean pendingWarning = false;

    /**
     * 选择天数的布局高度
     */
    int selectDayHeight;


    /**
     * Intent extras are read before initViews and initData because loadAccountInfo, loadUserInfo
     * and requestAccountStatus all put accountId into their requests; without the extra, accountId
     * is null and that null goes into each map.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setModuleTitle("");
        this.accountId = getIntent().getStringExtra("intent_personal_center_account_id");
        this.tabValue = getIntent().getStringExtra("intent_personal_center_tab_value");

        // Views and popups are bound before any request is sent, so every view field is assigned
        // before any callback object is created in initData.
        initViews();
        initData();
        // context is assigned only after both init calls, so anything that reads the field during
        // them sees null.
        this.context = this;

        // Fires once per onCreate, so a profile opened from another profile's gift icon counts as
        // a separate page view.
        AnalyticsUtils.trackEvent(this, "pv_personal_homepage");
    }

    @Override
    protected void setBaseContentView() {
        setBaseActivityContentView(R.layout.activity_personal_center);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.bg_title_gray), 0x33, true);
    }

    /**
     * Init Views
     */
    private void initViews() {
        // Each of these popups uses this activity as its dismiss listener, which is how onDismiss
        // hides the shared backgroundView. The button ids of the manage and report-confirm popups
        // are handled in onClickReal.
        this.informPopup = new PersonalCenterInformPopupWindow(this);
        this.informPopup.setOnDismissListener(this);
        this.manageUserPopup = new ManageUserPopup(this, this);
        this.manageUserPopup.setOnDismissListener(this);
        this.informConfirmPopup = new InformConfirmPopupWindow(this, this);
        this.informConfirmPopup.setOnDismissListener(this);
        this.personalCenterPopup = new PersonalCenterPopup(this);
        this.personalCenterPopup.setOnDismissListener(this);

        this.backgroundView = findViewById(R.id.backgroud_view);
        this.topAvatarLayout = (LinearLayout) findViewById(R.id.linearTopAvatar);
        this.topView = findViewById(R.id.view);

        this.headerLayout = (RelativeLayout) findViewById(R.id.relHeader);
        this.headerLine = findViewById(R.id.headerLine);
        findViewById(R.id.relPersonalCenterMain).setFocusableInTouchMode(true);
        this.titleNickNameText = (TextView) findViewById(R.id.tvTitleNickName);
        this.blurImage = (BlurDraweeView) findViewById(R.id.blurImg);
        this.blurView = findViewById(R.id.viewBlur);

        this.backButton = (TextView) findViewById(R.id.btnPersonalCenterBack);
        // Back, report, avatar, letter, more-gifts and send-gift views all register this activity.
        // onClickReal matches the first three by reference and the rest by id.
        this.backButton.setOnClickListener(this);
        this.informButton = (TextView) findViewById(R.id.btnPersonalCenterInform);
        this.informButton.setOnClickListener(this);

        this.avatarImage = (BaseDraweeView) findViewById(R.id.imgPersonalCenterAvatar);
        this.avatarImage.setOnClickListener(this);
        this.nickNameText = (TextView) findViewById(R.id.tvPersonalCenterNickName);
        this.levelText = (TextView) findViewById(R.id.tvPersonalCenterLevelNum);
        this.letterButton = (TextView) findViewById(R.id.tvPersonalCenterLetter);
        this.letterButton.setOnClickListener(this);
        this.beautyShopperSign = (BaseDraweeView) findViewById(R.id.imgBeautyShopperSign);
        this.userInformLayout = (RelativeLayout) findViewById(R.id.relUserInform);

        this.scrollView = (MultiNestParentScrollView) findViewById(R.id.multiNestParentScrollView);
        this.tabLayout = (LinearLayout) findViewById(R.id.relPersonalCenterTab);
        this.viewPager = (ViewPager) findViewById(R.id.viewPagerPersonalCenter);

        this.presentListLayout = (LinearLayout) findViewById(R.id.linearPresentList);
        this.morePresentText = (TextView) findViewById(R.id.tvMorePresent);
        this.morePresentText.setOnClickListener(this);
        this.sendGiftButton = (Button) findViewById(R.id.btnSendGift);
        this.sendGiftButton.setOnClickListener(this);
        this.giftLayout = (RelativeLayout) findViewById(R.id.relGiftLayout);

        initHeaderListener();
    }

    /**
     * 监听标题栏的布局
     */
    private void initHeaderListener() {
        ViewUtils.postOnLayout(this.headerLayout, new PersonalCenterLayoutRunnable(this));
    }

    /**
     * 选中TAB
     */
    private void selectInitialTab() {
        // Maps the intent's tab value to a pager index. When the experience tab is present, every
        // tab after the first moves up by one. Example: 'page_type_guess' gives 3 for a certified
        // user (资料, 体验, 帖子, 竞猜) and 2 otherwise (资料, 帖子, 竞猜). Pager and strip are both set so the
        // strip's highlight matches the page before setViewPager links them.
        if ("tab_type_info".equals(this.tabValue)) {
            this.viewPager.setCurrentItem(0);
            this.tabStrip.setSelectedPosition(0);
        } else if ("page_type_tiyan".equals(this.tabValue)) {
            // Index 1 is used whichever tab set is active.
            this.viewPager.setCurrentItem(1);
            this.tabStrip.setSelectedPosition(1);
        } else if ("page_type_post".equals(this.tabValue)) {
            this.viewPager.setCurrentItem(this.isBeautyCertified ? 2 : 1);
            this.tabStrip.setSelectedPosition(this.isBeautyCertified ? 2 : 1);
        } else if ("page_type_guess".equals(this.tabValue)) {
            this.viewPager.setCurrentItem(this.isBeautyCertified ? 3 : 2);
            this.tabStrip.setSelectedPosition(this.isBeautyCertified ? 3 : 2);
        } else if ("page_type_punch".equals(this.tabValue)) {
            this.viewPager.setCurrentItem(this.isBeautyCertified ? 4: 3);
            this.tabStrip.setSelectedPosition(this.isBeautyCertified ? 4 : 3);
        }
        else {
            // Any other value lands on the posts tab: 2 when certified, 1 when not. This includes
            // null when the extra is absent, as when a gift icon opens another profile.
            this.viewPager.setCurrentItem(this.isBeautyCertified ? 2 : 1);
            this.tabStrip.setSelectedPosition(this.isBeautyCertified ? 2 : 1);
        }
    }

    /**
     * 初始化Tabs
     */
    final void initTabs() {
        // Must run once isBeautyCertified is settled for this page. The title array chosen here
        // sets getCount and the adapter's position-to-fragment mapping, and styleTabStrip and
        // selectInitialTab read the same flag.
        if (this.isBeautyCertified) {
            this.beautyShopperSign.setVisibility(View.VISIBLE);
            this.tabTitles = new String[]{"资料", "体验", "帖子", "竞猜", "打卡"};
        } else {
            this.beautyShopperSign.setVisibility(View.GONE);
            this.tabTitles = new String[]{"资料", "帖子", "竞猜", "打卡"};
        }
        // setup viewPager and tabStrip
        this.tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The adapter is attached after tabTitles has been replaced, so its count is 5 or 4 rather
        // than the 3 default titles.
        this.viewPager.setAdapter(this.tabPagerAdapter);
        // tabStrip is looked up here rather than in initViews, so styleTabStrip and
        // selectInitialTab must not run before this line.
        this.tabStrip = (PagerSlidingTabStripWithTextSize) findViewById(R.id.pagerSlidingTabStrip);
        styleTabStrip();
        // select initial tab
        selectInitialTab();
        this.tabStrip.setViewPager(this.viewPager);

        // Both listeners are handed this activity. Each call to initTabs adds one more global
        // layout listener to the scroll view's tree observer.
        this.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
        this.scrollView.setOnShowHeaderLayoutListener(new ScrollAlphaListener(this));

        // Page changes report to onPageSelected, which sends an event each time the guess tab is
        // selected.
        this.viewPager.addOnPageChangeListener(this);
    }

    /**
     * tabStrip样式调整
     */
    private void styleTabStrip() {
        // Sizes are converted from dp and sp with the screen metrics and truncated to int. At
        // density 3, the 1 dp underline is 3 px and the 1.5 dp indicator is 4.5, truncated to 4
        // px. The 16 sp text is 48 px when scaledDensity is also 3.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        this.tabStrip.setShouldExpand(true);
        this.tabStrip.setDividerColor(Color.TRANSPARENT);
        this.tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        this.tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1.5f, dm));
        this.tabStrip.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16, dm));
        this.tabStrip.setTextColor(getResources().getColor(R.color.text_z2));
        this.tabStrip.setIndicatorColor(getResources().getColor(R.color.bg_yellow_1));
        this.tabStrip.setSelectedTextColor(getResources().getColor(R.color.text_z1));
        this.tabStrip.setBackgroundResource(R.color.white);
        this.tabStrip.setTabBackground(0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.tabStrip.getLayoutParams();
        // tab栏宽度为屏幕宽度减去边距
        if (isBeautyCertified) {
            // The width is the screen width minus a margin: 70 dp for five tabs, 80 dp for four.
            // On a 1080 px screen at density 3 that is 1080 - 210 = 870 px or 1080 - 240 = 840 px.
            // The layout params object is changed in place rather than set again.
            params.width = AppSettings.getInstance().getScreenWidth() - DensityUtils.dip2px(this, 70);
        } else {
            params.width = AppSettings.getInstance().getScreenWidth() - DensityUtils.dip2px(this, 80);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //获取用户账号信息
        loadAccountInfo();

        // The profile and gift-list requests are sent one after another without waiting on each
        // other. Neither one's result is needed to build the other.
        loadUserInfo();

        //获取用户设置
        AccountSettingApi.saveAccountSetting(null);

        // 获取用户被禁言状态
        if (AccountManager.isMember()) {
            // Mute/warning status is requested only for members. Until one arrives, shutUpInfo
            // stays null, and the manage buttons in onClickReal treat null the same as status '0'.
            requestAccountStatus();
        }
    }

    /**
     * 滑动事件
     */
    public void dispatchScrollTouch(boolean bTop, MotionEvent ev) {
        // Passes the touch to the nested scroll view with the caller's bTop flag. This activity
        // adds no handling of its own.
        this.scrollView.dispatchChildTouchEvent(bTop, ev);
    }

    /**
     * 标题样式处理
     * @param style 为true时显示白色标题栏
     */
    public void setHeaderStyle(boolean style){
        // Each branch sets all four header views (background, nickname, divider and back icon), so
        // calls can alternate between white and transparent styles without leftovers.
        if (style) {
            this.headerLayout.setBackgroundResource(R.color.white);
            this.titleNickNameText.setVisibility(View.VISIBLE);
            this.headerLine.setVisibility(View.VISIBLE);
            this.backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_back, 0, 0, 0);
        } else {
            this.backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_personal_center_back, 0, 0, 0);
            this.headerLine.setVisibility(View.GONE);
            this.titleNickNameText.setVisibility(View.GONE);
            this.headerLayout.setBackgroundResource(R.color.transparent);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        // The guess tab sits at index 3 with the experience tab and at index 2 without it,
        // matching the title arrays in initTabs.
        if (this.isBeautyCertified) {
            if (position == 3) {
                trackGuessPage();
            }
        } else {
            if (position == 2) {
                trackGuessPage();
            }
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    /**
     * 友盟计数
     */
    private void trackGuessPage() {
        // Sent on every selection of the guess tab. The pv_personal_homepage_guess event in
        // getItem, by contrast, fires only when that fragment is first built.
        HashMap<String, String> param = new HashMap<>();
        param.put("uid", this.accountId);
        AnalyticsUtils.trackEventWithParams(this, "opt_personal_homepage_guess", param);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 个人礼物信息
     */
    private void loadUserInfo() {
        // Requests the gift list for this user with 'type' set to 'user', never read from cache,
        // so a reload after sending a gift returns fresh data. The request handle is not kept, so
        // onDestroy cannot cancel this call.
        HashMap<String, String> param = new HashMap<>();
        param.put("account_id", this.accountId);
        param.put("type", "user");
        param.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.giftListByUserUrl, EnumContainer.EnumSecureModule.FORUM).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).setParams(param).build(),
                new UserGiftListCallback(this));
    }

    final void onGiftLayoutReady() {
        ViewUtils.postOnLayout(this.giftLayout, new HeaderHeightRunnable(this));
    }

    /**
     * 获取用户信息
     */
    private void loadAccountInfo() {
        // Reads the cache first, with a cache time of 20. This is the only request whose handle is
        // stored in a field, so it is the one onDestroy cancels while still running.
        HashMap<String, String> param = new HashMap<>();
        param.put("account_id", this.accountId);
        param.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        this.accountRequest = RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.profileUrl,
                EnumContainer.EnumSecureModule.ACCOUNT).setReadCache(ReadCacheEnum.READ_CACHE_FIRST).setParams(param).setCacheTime(20).build(),
                new AccountInfoCallback(this));
    }

    @Override
    protected void onDestroy() {
        // cancel(true) asks the client to interrupt a call in progress. A null handle, where no
        // request was stored, and a finished request are both left alone.
        if (accountRequest != null && !accountRequest.isFinished()) {
            accountRequest.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return super.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * TabPagers Adapter
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Fragments are cached in the activity's fields, so a repeated position returns the
            // same instance. FragmentPagerAdapter calls getItem only when its FragmentManager has
            // no fragment for that position yet.
            XjbBaseFragment fragment = null;
            // Certified order is info, beauty, posts, guess, punch. Otherwise it is info, posts,
            // guess, punch, which is why each index after 0 is one lower in the second switch.
            if (isBeautyCertified) {
                switch (position) {
                    case 0:
                        if (infoFragment == null) {
                            infoFragment = PersonalCenterInfoFragment.newInstance();
                        }
                        fragment = infoFragment;
                        break;
                    case 1:
                        if (beautyFragment == null) {
                            beautyFragment = PersonalCenterBeautyFragment.newInstance(accountId);
                        }
                        fragment = beautyFragment;
                        break;
                    case 2:
                        if (postsFragment == null) {
                            postsFragment = PersonalCenterPostsFragment.newInstance(accountId);
                        }
                        fragment = postsFragment;
                        break;
                    case 3:
                        if (guessFragment == null) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("uid", accountId);
                            // This page-view event is sent only when the guess fragment is first
                            // created, not on later returns to the tab.
                            AnalyticsUtils.trackEventWithParams(PersonalCenterActivity.this, "pv_personal_homepage_guess", params);
                            guessFragment = PersonalCenterMyGuessFragment.newInstance(accountId);
                        }
                        fragment = guessFragment;
                        break;
                    case 4:
                        if (punchCardFragment == null) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("uid", accountId);
                            AnalyticsUtils.trackEventWithParams(PersonalCenterActivity.this, "pv_personal_punchcard", params);
                            punchCardFragment = PunchCardUserFragment.newInstance(accountId);
                        }
                        fragment = punchCardFragment;
                        break;
                }
            } else {
                switch (position) {
                    case 0:
                        if (infoFragment == null) {
                            infoFragment = PersonalCenterInfoFragment.newInstance();
                        }
                        fragment = infoFragment;
                        break;
                    case 1:
                        if (postsFragment == null) {
                            postsFragment = PersonalCenterPostsFragment.newInstance(accountId);
                        }
                        fragment = postsFragment;
                        break;
                    case 2:
                        if (guessFragment == null) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("uid", accountId);
                            AnalyticsUtils.trackEventWithParams(PersonalCenterActivity.this, "pv_personal_homepage_guess", params);
                            guessFragment = PersonalCenterMyGuessFragment.newInstance(accountId);
                        }
                        fragment = guessFragment;
                        break;
                    case 3:
                        if (punchCardFragment == null) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("uid", accountId);
                            AnalyticsUtils.trackEventWithParams(PersonalCenterActivity.this, "pv_personal_punchcard", params);
                            punchCardFragment = PunchCardUserFragment.newInstance(accountId);
                        }
                        fragment = punchCardFragment;
                        break;
                }
            }
            // Runs on every getItem call, which happens when the pager builds a page. That
            // includes the neighbouring page it creates before the user reaches it, not only a tap
            // on the tab.
            HashMap<String, String> params = new HashMap<>();
            params.put("tab", tabTitles[position]);
            AnalyticsUtils.trackEventWithParams(PersonalCenterActivity.this, "opt_personal_homepage_tab_click", params);
            return fragment;
        }

        @Override
        public int getCount() {
            // Reads the current tabTitles, so the count matches the fragments only after initTabs
            // has replaced the three-entry default.
            return tabTitles.length;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * 获取用户的信息
     * @return 用户信息
     */
    public ForumAccountUserInfo getAccountInfo() {
        // Returns null while accountInfo has not been set. Callers must check before reading
        // profile fields.
        return this.accountInfo;
    }

    /**
     * 请求用户状态
     */
    final void requestAccountStatus() {
        // Each manage request builds its own Gson that serializes only fields marked with @Expose.
        // Unset or unannotated ForumManageInfo fields therefore do not appear in the JSON; here
        // only the account id is set.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        ForumManageInfo forumManageInfo = new ForumManageInfo();
        forumManageInfo.setAccount_id(this.accountId);
        postManageAction("getAccountStatus", NBSGsonInstrumentation.toJson(gson,forumManageInfo));
    }

    /**
     * 禁言用户
     */
    final void submitSpeaking() {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        ForumManageInfo forumManageInfo = new ForumManageInfo();
        forumManageInfo.setAccount_id(this.accountId);
        // messageEdit belongs to whichever dialog inflated it last, so this must follow
        // showSpeakingDialog.
        forumManageInfo.setExplains(this.messageEdit.getText().toString());
        // The day count comes from the selection state: '1' when the one-day option is selected,
        // otherwise '3'. showSpeakingDialog preselects one day.
        forumManageInfo.setDays(this.oneDayText.isSelected() ? "1" :"3");
        postManageAction("speaking", NBSGsonInstrumentation.toJson(gson ,forumManageInfo));
    }

    /**
     * 警告用户
     */
    final void submitWarning() {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        ForumManageInfo forumManageInfo = new ForumManageInfo();
        forumManageInfo.setAccount_id(this.accountId);
        // Reads the explanation from the warning dialog's edit box, so showWarningDialog must have
        // run first.
        forumManageInfo.setExplains(this.messageEdit.getText().toString());
        postManageAction("warning", NBSGsonInstrumentation.toJson(gson ,forumManageInfo));
    }

    /**
     * 昵称违规
     */
    private void submitNicknameIllegal() {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        ForumManageInfo forumManageInfo = new ForumManageInfo();
        forumManageInfo.setAccount_id(this.accountId);
        postManageAction("nicknameIllegal", NBSGsonInstrumentation.toJson(gson ,forumManageInfo));
    }

    /**
     * 头像违规
     */
    private void submitAvatarIllegal() {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        ForumManageInfo forumManageInfo = new ForumManageInfo();
        forumManageInfo.setAccount_id(this.accountId);
        postManageAction("avatarIllegal", NBSGsonInstrumentation.toJson(gson ,forumManageInfo));
    }

    /**
     * 发送管理请求
     * @param type 类型
     * @param parameter 参数
     */
    private void postManageAction(String type, String parameter) {
        // All manage actions share one POST endpoint. 'method' names the action and 'parameter'
        // carries the JSON, for example method 'warning' with the account id and explanation. The
        // callback receives the same type string as was sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("method", type);
        params.put("parameter", parameter);
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.manageOperationUrl,
                EnumContainer.EnumSecureModule.FORUM).setHttpMethod(HttpMethodEnum.POST).setParams(params).build(),
                new ManagerActionCallback(this, type));
    }

    /**
     * 处理警告状态
     */
    final void handleWarningStatus() {
        // Needs shutUpInfo to be non-null; both click paths check this before calling. Status '1'
        // shows a dismiss-only dialog and '2' offers to warn again. Any other value goes to the
        // blank warning form.
        String status = this.shutUpInfo.getStatus();
        if ("1".equals(status)) {
            showWarnedDialog();
        } else if ("2".equals(status)) {
            showWarningAgainDialog();
        } else {
            showWarningDialog();
        }
    }

    /**
     * 显示过期Dialog
     */
    final void showExpireDialog() {
        // Built once and reused, so passwordEdit and passwordRemindText keep pointing at the same
        // views across showings. As in the other dialogs, confirm sits in the negative slot and
        // cancel in the positive slot.
        if (this.expireDialog == null) {
            View customView = LayoutInflater.from(this).inflate(R.layout.dialog_manage_expire, null);
            this.passwordEdit = (EditText) customView.findViewById(R.id.editPassword);
            this.passwordRemindText = (TextView) customView.findViewById(R.id.tvPassWordRemind);
            this.expireDialog = new CustomDialog.Builder(this)
                    .setContentView(customView)
                    .setNegativeButton("确认", new ConfirmDialogListener(this))
                    .setPositiveButton("取消", new ExpireDialogCancelListener(this))
                    .create();
        }
        this.expireDialog.show();
    }

    /**
     * 校验密码
     */
    final void verifyExpirePassword() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        // The typed password passes through StringUtils.encryptPassword before it goes into the
        // POST params. passwordEdit exists only after showExpireDialog has built the dialog.
        params.put("password", StringUtils.encryptPassword(this.passwordEdit.getText().toString()));
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.AccountUrls.checkManagePswUrl,
                EnumContainer.EnumSecureModule.ACCOUNT).setHttpMethod(HttpMethodEnum.POST).setParams(params).build(), new UnlockPasswordCallback(this));
    }

    /**
     * 绑定用户等级
     */
    void bindAccountLevel(ForumAccountUserInfo accountInfo){
        // An empty level hides the badge. Special users get the special background with neither
        // level text nor sex type applied. Everyone else shows the level text on a background
        // chosen by sex type.
        if (StringUtils.isEmpty(accountInfo.getAccountLevel())) {
            this.levelText.setVisibility(View.GONE);
        } else {
            this.levelText.setVisibility(View.VISIBLE);
            if (accountInfo.isSpecialUser()) {
                ForumViewBinder.setCenterBackground(null, true, this.levelText);
            } else {
                this.levelText.setText(accountInfo.getAccountLevel());
                ForumViewBinder.setCenterBackground(accountInfo.getSexType(), false, this.levelText);
            }
        }
    }

    /**
     * 举报菜单
     */
    private void showInformMenu() {
        // The dim background is shown before the popup opens. onDismiss hides it again when the
        // popup closes.
        ViewUtils.showBackground(this, this.backgroundView);
        this.informConfirmPopup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 管理菜单
     */
    private void showManageMenu() {
        ViewUtils.showBackground(this, this.backgroundView);
        this.manageUserPopup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 私信
     */
    private void onMessageClick() {
        // Guests are sent to login first; the mail permission check comes before the profile is
        // looked at.
        if (!AccountManager.isUserAccount()) {
            Navigator.startLogin(this);
        } else if (!PermissionSettings.getInstance().isMailEnable()) {
            DialogHelper.showGoldToast(this, getString(R.string.forum_low_level_text), "要5级才可以私信呢，去练练级吧~");
        } else {
            if (accountInfo != null) {
                // Messaging oneself is detected by comparing the stored nickname with the
                // profile's account name, not the account ids. While accountInfo is still null,
                // the tap does nothing.
                if (AccountPrefs.getInstance().getNickName().equals(accountInfo.getAccountName())) {
                    makeToast("不能向自己发私信哦~", true);
                } else {
                    Navigator.openChat(this, accountId, accountInfo.getAccountName(), accountInfo.getAvatar(), accountInfo.getAccountLevel(), accountInfo.getSexType());
                }
            }
        }
    }

    @Override
    public void onDismiss() {
        // keepBackgroundOnDismiss skips hiding for exactly one dismissal and then clears itself,
        // so the next dismissal hides the background again.
        if (this.keepBackgroundOnDismiss) {
            this.keepBackgroundOnDismiss = false;
        } else {
            ViewUtils.hideBackground(this, this.backgroundView);
        }
    }

    /**
     * 显示警告的的Dialog
     */
    final void showWarningDialog() {
        // A fresh view is inflated on every call and messageEdit is pointed at it, so
        // submitWarning reads the newest dialog's text.
        View customView = LayoutInflater.from(this).inflate(R.layout.dialog_manage_warning, null);
        this.messageEdit = (EditText) customView.findViewById(R.id.editWarningMsg);
        this.messageEdit.requestFocus();

        // The runnable is posted 100 ms later on the current thread's looper. The dialog below is
        // built and shown synchronously, so the runnable runs after the dialog is up.
        new Handler().postDelayed(new ShowKeyboardRunnable2(this), 100);
        new CustomDialog.Builder(this)
                .setContentView(customView)
                .setNegativeButton("确认", new ReportReasonConfirmListener(this))
                .setPositiveButton("取消", new CloseDialogListener(this))
                .create()
                .show();
    }

    /**
     * 再次警告
     */
    private void showWarningAgainDialog() {
        // The status message has each literal backslash-r backslash-n text sequence turned into a
        // real line break. A message sent as first, that sequence, then second appears on two
        // lines.
        View customView = LayoutInflater.from(this).inflate(R.layout.dialog_manage_warning_again, null);
        ((TextView) customView.findViewById(R.id.tvTitle)).setText("该用户已经处在警告状态:");
        ((TextView) customView.findViewById(R.id.tvMsg)).setText(this.shutUpInfo.getMsg().replace("\\r\\n", "\r\n"));

        new CustomDialog.Builder(this)
                .setContentView(customView)
                .setNegativeButton("继续警告", new ResetDialogConfirmListener(this))
                .setPositiveButton("取消", new WarningAgainDialogCancelListener(this))
                .create()
                .show();
    }

    /**
     * 已经被警告
     */
    private void showWarnedDialog(){
        // Uses the same layout as the warn-again dialog, but the title is left as inflated and the
        // single button only dismisses.
        View customView = LayoutInflater.from(this).inflate(R.layout.dialog_manage_warning_again, null);
        ((TextView) customView.findViewById(R.id.tvMsg)).setText(this.shutUpInfo.getMsg().replace("\\r\\n","\r\n"));
        new CustomDialog.Builder(this)
                .setContentView(customView)
                .setNegativeButton("我知道了", new DismissOnlyDialogListener(this))
                .create()
                .show();
    }

    /**
     * 禁言使用
     */
    private void showSpeakingDialog(){
        // messageEdit is pointed at this dialog's reason box. The day label and both day options
        // get this activity as click listener, so their ids reach onClickReal.
        View customView = LayoutInflater.from(this).inflate(R.layout.dialog_manage_speaking_user, null);
        this.messageEdit = (EditText) customView.findViewById(R.id.editShutUpMsg);
        this.shutUpMsgText = (TextView) customView.findViewById(R.id.tvShutUpMsg);
        this.shutUpMsgText.setOnClickListener(this);
        this.messageEdit.requestFocus();

        new Handler().postDelayed(new ShowKeyboardLaterRunnable(this), 100);
        this.selectDayLayout = (LinearLayout) customView.findViewById(R.id.linearSelectDay);
        this.selectDayLayout.getViewTreeObserver().addOnGlobalLayoutListener(new CollapseHeaderLayoutListener(this));
        this.oneDayText = (TextView) customView.findViewById(R.id.tvShutUpSelectOneDay);
        this.oneDayText.setOnClickListener(this);
        this.threeDayText = (TextView) customView.findViewById(R.id.tvShutUpSelectThreeDay);
        this.threeDayText.setOnClickListener(this);
        // One day is preselected, matching submitSpeaking's '1' default.
        this.oneDayText.setSelected(true);
        this.threeDayText.setSelected(false);

        new CustomDialog.Builder(this)
                .setContentView(customView)
                .setNegativeButton("确认", new BlockReasonConfirmListener(this))
                .setPositiveButton("取消", new SpeakingDialogCancelListener(this))
                .create()
                .show();
    }

    /**
     * 拉开
     */
    private void showDaySelector(){
        // Animates from 0 to selectDayHeight over 250 ms, passing each value to the update
        // listener. If selectDayHeight is still 0, the animation has no range.
        com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[]{0, this.selectDayHeight});
        animator.addUpdateListener(new ExpandHeaderUpdateListener(this));
        animator.setDuration(250L);
        animator.start();
    }

    /**
     * 收起
     */
    private void hideDaySelector(){
        // Mirror of showDaySelector: runs from selectDayHeight down to 0 over the same 250 ms.
        com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[]{this.selectDayHeight, 0});
        animator.addUpdateListener(new CollapseHeaderUpdateListener(this));
        animator.setDuration(250L);
        animator.start();
    }

    @Override
    protected void onClickReal(View v) {
        // The three header buttons are matched by reference first. All other views, including ones
        // inside popups and dialogs, fall through to the id switch, where unknown ids are ignored.
        if (v.equals(this.letterButton)) {
            onMessageClick();
        } else if (v.equals(this.backButton)) {
            finish();
        } else if (v.equals(this.informButton)) {
            // Only accounts that are both user accounts and members get the manage menu. Everyone
            // else, guests included, gets the report menu.
            if (AccountManager.isUserAccount() && AccountManager.isMember()) {
                showManageMenu();
            } else {
                showInformMenu();
            }
        } else {
            switch (v.getId()) {
                case R.id.imgAvatar:
                case R.id.imgPresentIcon:
                    // Gift avatars and icons carry a ForumGiftInfo as their view tag. A tap opens
                    // a new profile for that tag's account with no tab extra, so that page lands
                    // on its posts tab; views without such a tag do nothing.
                    Object tag = v.getTag();
                    if (tag instanceof ForumGiftInfo) {
                        ForumGiftInfo giftInfo = (ForumGiftInfo) tag;
                        Intent intent = new Intent(this, PersonalCenterActivity.class);
                        intent.putExtra("intent_personal_center_account_id", giftInfo.getAccountId());
                        startActivity(intent);

                        HashMap<String, String> params = new HashMap<>();
                        params.put("pos", giftInfo.getUmengPos());
                        AnalyticsUtils.trackEventWithParams(this, "opt_personal_homepage_gift_rank_click", params);
                    }
                    break;
                case R.id.imgPersonalCenterAvatar:
                    showAvatar();
                    break;
                case R.id.tvMorePresent:
                    // Falls back to an empty name when the profile has not loaded yet.
                    ForumMyGiftBaseActivity.start(this, this.accountId, this.accountInfo != null ? this.accountInfo.getAccountName() : "");
                    AnalyticsUtils.trackEvent(this, "opt_personal_homepage_all_gift_click");
                    break;
                case R.id.btnSendGift:
                    AnalyticsUtils.trackEvent(this, "opt_personal_homepage_send_gift_click");
                    if (!AccountManager.isUserAccount()) {
                        Navigator.startLogin(this);
                    } else {
                        // The gift dialog opens only when a non-empty gift list is already stored.
                        // Otherwise the account setting is fetched first, with GiftDialogCallback
                        // as its callback.
                        List<ForumGiftInfo> giftList = AppPreferences.getGiftList();
                        if (giftList != null && !giftList.isEmpty()) {
                            ForumGiftDialog forumGiftDialog = new ForumGiftDialog(this, this.accountId, 1);
                            forumGiftDialog.setListener(this);
                            forumGiftDialog.show();
                        } else {
                            AccountSettingApi.saveAccountSetting(new GiftDialogCallback(this));
                        }
                    }
                    break;
                case R.id.tvShutUpMsg:
                    // Open or closed is read from the day layout's current height: any height
                    // above 0 counts as open.
                    if (this.selectDayLayout.getHeight() > 0) {
                        hideDaySelector();
                    } else {
                        showDaySelector();
                    }
                    break;
                case R.id.tvShutUpSelectOneDay:
                    // Picking a day closes the selector, copies the option's text into the label
                    // and moves the selection that submitSpeaking reads.
                    hideDaySelector();
                    this.shutUpMsgText.setText(this.oneDayText.getText().toString());
                    this.oneDayText.setSelected(true);
                    this.threeDayText.setSelected(false);
                    break;
                case R.id.tvShutUpSelectThreeDay:
                    hideDaySelector();
                    this.shutUpMsgText.setText(this.threeDayText.getText().toString());
                    this.oneDayText.setSelected(false);
                    this.threeDayText.setSelected(true);
                    break;
                case R.id.btnManageUserInform:
                    this.manageUserPopup.dismiss();
                    // Both report buttons, in the manage popup and the report popup, export recent
                    // chat messages with the same arguments. They pass '5' last, and an empty name
                    // when the profile is missing.
                    ChatMessageUtils.exportRecentMessages(this, this.accountId, this.accountInfo != null ? this.accountInfo.getAccountName() : "", "5");
                    break;
                case R.id.btnManageUserWarning:
                    this.manageUserPopup.dismiss();
                    // With no status yet, or status '0', pendingWarning is raised and the status
                    // is requested again instead of opening a dialog. A known non-'0' status goes
                    // to handleWarningStatus.
                    if (this.shutUpInfo == null || "0".equals(this.shutUpInfo.getStatus())) {
                        this.pendingWarning = true;
                        requestAccountStatus();
                    } else {
                        handleWarningStatus();
                    }
                    break;
                case R.id.btnManageUserSpeaking:
                    this.manageUserPopup.dismiss();
                    // The mute dialog opens only for a null or '0' status. Any other status is
                    // routed to the warning dialogs instead.
                    if (this.shutUpInfo == null || "0".equals(this.shutUpInfo.getStatus())) {
                        showSpeakingDialog();
                    } else {
                        handleWarningStatus();
                    }
                    break;
                case R.id.btnManageUserAvatarIllegal:
                    this.manageUserPopup.dismiss();
                    submitAvatarIllegal();
                    break;
                case R.id.btnManageUserNicknameIllegal:
                    this.manageUserPopup.dismiss();
                    submitNicknameIllegal();
                    break;
                case R.id.btnManageUserCancel:
                    this.manageUserPopup.dismiss();
                    break;
                case R.id.btn_pup_inform:
                    this.informConfirmPopup.dismiss();
                    ChatMessageUtils.exportRecentMessages(this, this.accountId, this.accountInfo != null ? this.accountInfo.getAccountName() : "", "5");
                    break;
                case R.id.btn_pup_cancel:
                    this.informConfirmPopup.dismiss();
                    break;
            }
        }
    }

    /**
     * 显示头像的
     */
    public void showAvatar() {
        // 用户信息尚未加载时不处理
        if (this.accountInfo == null) {
            // Returns before building the intent, so an avatar tap before the profile loads opens
            // nothing.
            return;
        }
        Intent imageIntent = new Intent(this, ImageShowActivity.class);
        ArrayList<PostImageInfo> imageList = new ArrayList<>();
        PostImageInfo postImageInfo = new PostImageInfo();
        // The avatar URL goes through stripUrl120. If that yields an empty string, the default
        // avatar's resource id, as a decimal string, is passed in place of a URL.
        String stripUrl120 = ImageUrlUtils.stripUrl120(this.accountInfo.getAvatar());
        if (StringUtils.isEmpty(stripUrl120)) {
            postImageInfo.setImageUrl(String.valueOf(R.drawable.bg_default_avatar_user));
        } else {
            postImageInfo.setImageUrl(stripUrl120);
        }
        imageList.add(postImageInfo);
        // The viewer gets a one-element list together with intent_forum_is_one_image set to true.
        imageIntent.putExtra("intent_forum_image_list", imageList);
        imageIntent.putExtra("intent_forum_is_one_image", true);
        startActivity(imageIntent);
    }

    @Override
    public void onGiftSelected(ForumGiftInfo info) {
        // After a gift is sent, the gift list is fetched again with cache bypassed, so the new
        // gift can appear.
        loadUserInfo();
    }
}
