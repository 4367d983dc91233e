/*
 * Drives the forum home screen: a ListView whose header holds a looping banner pager, a
 * gift-broadcast ticker, live-room quick entries and a row of shortcut items. initViewAndData
 * wires the views first, then starts the banner, module, live-status and task requests, and
 * registers on EventBus last. Each response goes to a callback class that is given this fragment,
 * and these callbacks feed package-visible methods such as setAdPagerData and
 * initRecommendHeaderIndicator. Most EventBus handlers just reload modules or task data. The
 * shortcut row slides in and out through animateHeader, and a touch outside it while it is shown
 * slides it back. The fields headerShown, slideDistance and extraOffset link touch handling, the
 * animation and its listener objects.
 */
package com.belranix.shengsheng.app.navigation;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.ViewUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;
import cn.evterix.library.widget.AutoLoopViewPager;
import cn.evterix.library.widget.DispatchOnTouchRelativeLayout;
import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.growingio.android.sdk.collection.GrowingIO;
import com.loopj.android.http.RequestHandle;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.app.adapter.ForumHomeAdapter;
import com.belranix.shengsheng.base.BaseNavFragment;
import com.belranix.shengsheng.constants.ApiUrls.ForumUrls;
import com.belranix.shengsheng.constants.ApiUrls.RoomUrls;
import com.belranix.shengsheng.constants.AppConfig;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventAvatarChanged;
import com.belranix.shengsheng.event.EventCommentPosted;
import com.belranix.shengsheng.event.EventContentTitle;
import com.belranix.shengsheng.event.EventCountValue;
import com.belranix.shengsheng.event.EventEnabledState;
import com.belranix.shengsheng.event.EventFlagState;
import com.belranix.shengsheng.event.EventPushReceived;
import com.belranix.shengsheng.event.EventRequestResult;
import com.belranix.shengsheng.event.EventTextValue;
import com.belranix.shengsheng.event.EventWalletChanged;
import com.belranix.shengsheng.event.ForumCategoryEvent;
import com.belranix.shengsheng.forum.ForumGiftBroadcastActivity;
import com.belranix.shengsheng.forum.helper.ForumHomePresenter;
import com.belranix.shengsheng.forum.helper.GiftBroadcastSwitcher;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.forum.model.ForumHomeInfo;
import com.belranix.shengsheng.forum.model.ForumHomeModuleInfo;
import com.belranix.shengsheng.forum.model.ForumHomeRecommendInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.live.activity.StartLiveActivity;
import com.belranix.shengsheng.live.activity.WatchLiveActivity;
import com.belranix.shengsheng.live.model.QuickEntryHostInfo;
import com.belranix.shengsheng.mine.model.TaskActivity;
import com.belranix.shengsheng.pub.adapter.ForumImageRepeatPagerAdapter;
import com.belranix.shengsheng.pub.model.BannerInfo;
import com.belranix.shengsheng.pub.model.XjbModel;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Listens to banner page changes to update the page indicator, and to touches dispatched by the
 * root layout to collapse the shortcut row.
 */
public class ForumHomeFragment extends BaseNavFragment implements ViewPager.OnPageChangeListener, cn.evterix.library.widget.DispatchOnTouchRelativeLayout.OnDispatchTouchListener {
    /**
     * 区分是刷新还是加载更多的页索引
     */
    private static int defaultPage = 1;
    /**
     * Holds getActivity() once initViews has run; the live quick-entry intents are built with it.
     */
    private Context activity;
    /**
     * 打卡入口显示的数量
     */
    private int punchValue;
    ListView listView;
    /**
     * Built in initViews over moduleList, and shared with homePresenter.
     */
    ForumHomeAdapter forumAdapter;
    /**
     * banner广告窗口
     */
    AutoLoopViewPager adPager;
    /**
     * banner广告页数/总数
     */
    private TextView adPageText;
    /**
     * banner广告页的小点
     */
    private ImageView adPageImage;
    PtrTaquFrameLayout ptrFrame;
    ForumHomeInfo homeInfo;
    /**
     * Wraps forumAdapter; the change* methods forward module ids to it.
     */
    ForumHomePresenter homePresenter;
    private RelativeLayout giftBroadcastLayout;
    /**
     * 礼物广播跑马灯
     */
    private ViewSwitcher noticeSwitcher;
    private GiftBroadcastSwitcher noticeFactory;
    /**
     * Shown or hidden from onResume and onClick based on the stored quick-entry host.
     */
    View audienceLiveEntry;
    /**
     * Hidden on every onResume and after its click starts StartLiveActivity.
     */
    View hostLiveEntry;
    /**
     * 开播主播头像
     */
    private AvatarDraweeView anchorAvatar;
    TextView liveTitleText;
    /**
     * 后台回到直播间主播名字
     */
    private TextView anchorNameText;
    private TextView backTitleText;
    private ImageView liveHintImage;
    private ImageView closeLiveImage;
    /**
     * banner图片尺寸 高/宽
     */
    private final double bannerHeightRatio = 0.4;
    /**
     * ViewPager的适配器
     */
    private ForumImageRepeatPagerAdapter bannerAdapter;
    /**
     * 动态取得ViewPager图片的地址，装入到集合中
     */
    private ArrayList<BannerInfo> banners = new ArrayList<>();

    /**
     * Passed to ForumHomeAdapter in initViews as the list it displays.
     */
    ArrayList<ForumHomeModuleInfo> moduleList = new ArrayList<>();

    /**
     * The shortcut row, rebuilt by initRecommendHeaderIndicator. isInsideHeader uses its bounds
     * and animateHeader slides it.
     */
    LinearLayout headLayout;

    /**
     * Set by animateHeader before the animation starts, so touches during the slide already see
     * the new state.
     */
    private boolean headerShown = false;
    /**
     * Added to the list target Y in animateHeader. This class reads it but never assigns it.
     */
    int extraOffset;
    /**
     * Distance in pixels that both the header and the list animators cover. This class reads it
     * but never assigns it.
     */
    int slideDistance;
    /**
     * 记录点击打卡入口之后刷新任务数据
     */
    private boolean needTaskRefresh = true;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_forum_home;
    }

    @Override
    protected void initViewAndData(View container, Bundle savedInstanceState) {
        initViews(container);
        setupBanner();
        buildRecommendItems();
        loadHomeModules(false);
        loadTaskInfo();
        EventBus.getDefault().register(this);
    }

    private void initViews(View container) {
        headLayout = (LinearLayout) container.findViewById(R.id.linHead);
        ViewUtils.runAfterLayout(headLayout, new ForumHeaderLayoutRunnable(this));
        ((DispatchOnTouchRelativeLayout) container.findViewById(R.id.rlRoot)).setOnDispatchTouchListener(this);
        listView = (ListView) container.findViewById(R.id.listViewForumHome);
        // Inflated without a parent, then added to the list as its header view further down.
        View topRecommendLayout = LayoutInflater.from(getActivity()).inflate(R.layout.view_topic_cate_layout, null);
        activity = getActivity();
        /** 直播快捷入口 */
        audienceLiveEntry = topRecommendLayout.findViewById(R.id.layoutQuickEntryAudienceLive);
        audienceLiveEntry.setOnClickListener(this);
        hostLiveEntry = topRecommendLayout.findViewById(R.id.layoutQuickEntryHostLive);
        hostLiveEntry.setOnClickListener(this);
        anchorAvatar = (AvatarDraweeView) topRecommendLayout.findViewById(R.id.ci_back_anchor_icon);
        anchorNameText = (TextView) topRecommendLayout.findViewById(R.id.tv_back_anchor_name);
        backTitleText = (TextView) topRecommendLayout.findViewById(R.id.tv_back_title);
        liveTitleText = (TextView) topRecommendLayout.findViewById(R.id.tvLiveTitle);
        liveHintImage = (ImageView) topRecommendLayout.findViewById(R.id.live_hint);
        liveHintImage.setImageResource(R.drawable.bg_hint_back_to_live);
        // Casting requires the hint drawable to implement Animatable; any other drawable would
        // throw ClassCastException here.
        final Animatable animation = (Animatable) liveHintImage.getDrawable();
        animation.start();

        closeLiveImage = (ImageView) topRecommendLayout.findViewById(R.id.iv_close_live);
        closeLiveImage.setOnClickListener(this);
        /** 广告容器相关 */
        adPager = (AutoLoopViewPager) topRecommendLayout.findViewById(R.id.adPagerView);
        adPageText = (TextView) topRecommendLayout.findViewById(R.id.tvAdPage);
        adPageImage = (ImageView) topRecommendLayout.findViewById(R.id.imgAdPage);
        /** 监听Viewpager的滑动状态，改变图标 */
        adPager.addOnPageChangeListener(this);
        /** 礼物广播显示和隐藏的条目 */
        giftBroadcastLayout = (RelativeLayout) topRecommendLayout.findViewById(R.id.relGiftBroadcast);
        giftBroadcastLayout.setOnClickListener(this);
        /** 跑马灯切换加载的对象 */
        noticeSwitcher = (ViewSwitcher) topRecommendLayout.findViewById(R.id.viewSwitcher);
        // The factory builds the switcher's child views and fetches the gift list. Its broadcast
        // is started in onResume and stopped in onPause.
        noticeFactory = new GiftBroadcastSwitcher(getActivity(), noticeSwitcher);
        noticeSwitcher.setFactory(noticeFactory);
        noticeFactory.fetchGifts();

        forumAdapter = new ForumHomeAdapter(this, moduleList);
        // The header is added before setAdapter because older platform versions throw
        // IllegalStateException when addHeaderView comes after setAdapter.
        listView.addHeaderView(topRecommendLayout);
        listView.setAdapter(forumAdapter);
        // Passed this fragment's adapter, so data the presenter loads is shown through the same
        // list.
        homePresenter = new ForumHomePresenter(this.forumAdapter);
        homeInfo = new ForumHomeInfo();
        /** 下拉刷新 */
        ptrFrame = (PtrTaquFrameLayout) container.findViewById(R.id.fragment_ptr_home_ptr_frame);
        // Horizontal moves, such as banner swipes, are not taken as pull-to-refresh gestures.
        ptrFrame.disableWhenHorizontalMove(true);
        ptrFrame.setPtrHandler(new ForumPullRefreshHandler(this));
    }

    /**
     * Called from the EventFlagState handler when its flag is true.
     */
    public void showGiftBroadcast() {
        giftBroadcastLayout.setVisibility(View.VISIBLE);
    }

    public void hideGiftBroadcast() {
        giftBroadcastLayout.setVisibility(View.GONE);
    }

    /**
     * banner广告轮播
     */
    private void setupBanner() {
        int width = AppSettings.getInstance().getScreenWidth();
        int height = (int) (width * bannerHeightRatio);
        adPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        this.bannerAdapter = new ForumImageRepeatPagerAdapter(getActivity());
        this.bannerAdapter.setBanners(banners);
        adPager.setAdapter(bannerAdapter);
        this.bannerAdapter.notifyDataSetChanged();
        setupDemoBanner();
        loadHeaderData(true);
    }

    @Override
    public boolean onDispatchTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        boolean status = false;
        if (headerShown && !isInsideHeader(x, y)) {
            animateHeader(false);
            status = true;
        }
        return status;
    }

    /**
     * 页面滚动中的动作
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // Stops the list and the pull frame from intercepting touches while the banner is being
        // dragged.
        adPager.getParent().requestDisallowInterceptTouchEvent(true);
        // Rotates the indicator icon with the swipe offset, e.g. an offset of 0.5 turns it 45
        // degrees.
        adPageImage.setRotation(90 * v);
    }

    /**
     * 当前选中的页
     */
    @Override
    public void onPageSelected(int i) {
        // The position is the pager's virtual index, since the pager starts at banners.size() *
        // 1000; updateAdPageIndicator maps it back with a modulo.
        updateAdPageIndicator(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * 根据ViewPager当前的页展现进度显示
     */
    private void updateAdPageIndicator(int position) {
        if (banners.size() > 0) {
            // Replaced straight away by the spannable text below; the "|" form never stays on
            // screen.
            adPageText.setText((position % banners.size() + 1) + "|" + banners.size());
            /** Banner的点 */
            String start = String.valueOf(position % banners.size() + 1);
            SpannableString sb = new SpannableString(start + " " + banners.size());
            ImageSpan imageSpan = new ImageSpan(XjbApplication.getInstance(), R.drawable.ic_forum_banner_separation, DynamicDrawableSpan.ALIGN_BASELINE);
            // Covers only the space character. For start "2" that is the range [1, 2), so the
            // image draws between the two numbers.
            sb.setSpan(imageSpan, start.length(), start.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            adPageText.setText(sb);

            adPageImage.setVisibility(View.VISIBLE);
            adPageText.setVisibility(View.VISIBLE);
        } else {
            adPageImage.setVisibility(View.GONE);
            adPageText.setVisibility(View.GONE);
        }
    }

    /**
     * 轮播加载图片
     */
    private void setupDemoBanner() {
        /** Banner 装入图片的集合 */
        BannerInfo item1 = new BannerInfo();
        item1.setImgUrl("http://forumimg01.cdn.example/index/9820536e1771890a2eeeb8d58796f0a6.jpg_style.720");
        banners.clear();
        banners.add(item1);
        /** 添加图片到Adapter */
        bannerAdapter.setBanners(banners);
        /** 通知适配器数据处理完成 */
        bannerAdapter.notifyDataSetChanged();
        adPager.setAdapter(bannerAdapter);
        /** 设置ViewPager显示第一页的索引 */
        if (!banners.isEmpty()) {
            // A multiple of the banner count, so the modulo in updateAdPageIndicator gives the
            // first banner. With 1 banner the pager starts at item 1000, and 1000 % 1 + 1 = 1.
            adPager.setCurrentItem(banners.size() * 1000);
        }
        updateAdPageIndicator(0);

        /** 没有banner时隐藏广告窗口 */
        adPager.setVisibility(banners.size() <= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 加载广告接口
     */
    final void loadHeaderData(boolean isCache) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appname", "demoapp");
        RequestBuild requestBuild = new RequestBuild.Builder(ForumUrls.adListUrl, EnumContainer.EnumSecureModule.FORUM)
                .setReadCache(isCache ? ReadCacheEnum.READ_CACHEFIRST_AND_NET : ReadCacheEnum.NEVER_READ_CACHE)
                .setParams(params).build();
        RequestSender2.send(requestBuild, new ForumHomeTopicCallback(this));
    }

    /**
     * Replaces the banner list entirely. With null or empty topics the list stays empty, so the
     * pager and indicator are hidden, though startAutoLoop is still called.
     */
    final void setAdPagerData(List<BannerInfo> topics) {
        /** 先清空集合中的所有数据，然后重新添加 */
        banners.clear();
        if (topics != null && !topics.isEmpty()) {
            banners.addAll(topics);
        }
        bannerAdapter.setBanners(banners);
        bannerAdapter.notifyDataSetChanged();
        // Setting the adapter again makes the pager rebuild its pages before setCurrentItem moves
        // it.
        adPager.setAdapter(bannerAdapter);
        /** 设置ViewPager显示第一页的索引 */
        if (!banners.isEmpty()) {
            adPager.setCurrentItem(banners.size() * 1000);
        }
        updateAdPageIndicator(0);
        /** 没有banner时隐藏广告窗口 */
        adPager.setVisibility(banners.size() > 0 ? View.VISIBLE : View.GONE);
        adPager.startAutoLoop();
        // Banner tracking only runs when AppConfig.isPushEnabled is set. Names are 1-based, e.g. 3
        // banners produce "社区首页Banner_1" to "_3".
        if (AppConfig.isPushEnabled) {
            //展示bannerapi
            List<String> pagerNames = new ArrayList<String>();
            for (int i = 0; i < banners.size(); i++) {
                pagerNames.add("社区首页Banner_" + (i + 1));
                GrowingIO.getInstance().trackBanner(adPager, pagerNames);
            }
        }
    }

    /**
     * 加载推荐条目
     */
    private void buildRecommendItems() {
        ArrayList<ForumHomeRecommendInfo> recommendItems = new ArrayList<>();
        /** 附近人说 */
        ForumHomeRecommendInfo item1 = new ForumHomeRecommendInfo();
        item1.setImg_url("http://forumimg01.cdn.example/index/e56bec89ccf4a07918441a6c9b2136c7.png");
        item1.setRelaction("m=forum&a=localpost");
        item1.setSign(0);
        item1.setTitle("附近人说");
        recommendItems.add(item1);

        /** 成长中心 */
        ForumHomeRecommendInfo item2 = new ForumHomeRecommendInfo();
        item2.setImg_url("http://forumimg01.cdn.example/index/d910b4a8efa4970dedd509457df08e2c.png");
        item2.setSign(0);
        item2.setRelaction("m=forum&a=growthCenter");
        item2.setTitle("成长中心");
        recommendItems.add(item2);

        /** 打卡 */
        ForumHomeRecommendInfo item3 = new ForumHomeRecommendInfo();
        item3.setImg_url("http://forumimg01.cdn.example/index/babef9c0b39a1e0beb772717fffbd304.png");
        item3.setSign(0);
        item3.setRelaction("m=forum&a=PunchCard");
        item3.setTitle("打卡");
        recommendItems.add(item3);

        /** 签到 */
        ForumHomeRecommendInfo item4 = new ForumHomeRecommendInfo();
        item4.setImg_url("http://forumimg01.cdn.example/index/61334b3e898c03118052b8ccf388cb65.png");
        item4.setRelaction("m=forum&a=sign");
        item4.setSign(1);
        item4.setTitle("签到");
        recommendItems.add(item4);
        initRecommendHeaderIndicator(recommendItems);
    }

    /**
     * Resets needTaskRefresh before requesting, re-enabling comment-triggered refreshes. Never
     * reads the cache. ForumHomeRecommendCallback receives the result.
     */
    final void loadTaskInfo() {
        //任务页面获取数据
        needTaskRefresh = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("type", "task");
        RequestBuild requestBuild = new RequestBuild.Builder(ForumUrls.punchCardEntranceListUrl, EnumContainer.EnumSecureModule.FORUM).setParams(params).setHttpMethod(HttpMethodEnum.GET).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();
        RequestSender2.send(requestBuild, new ForumHomeRecommendCallback(this));
    }

    /**
     * Public entry so code outside this fragment can request page 1 with its own handler.
     */
    public static RequestHandle requestFirstPage(boolean fromCache, AsyncResponseHandler callback) {
        return requestPage(fromCache, callback, 1);
    }

    /**
     * Sends the page number as a decimal string with the ticket id, using GET and a cache time of
     * 60.
     */
    private static RequestHandle requestPage(boolean fromCache, AsyncResponseHandler callback, int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("page", page + "");
        RequestBuild requestBuild = new RequestBuild.Builder(ForumUrls.homeModuleInfoListUrl, EnumContainer.EnumSecureModule.FORUM).setParams(params).setHttpMethod(HttpMethodEnum.GET).setCacheTime(60).setReadCache(fromCache ? ReadCacheEnum.NEVER_READ_CACHE : ReadCacheEnum.READ_CACHEFIRST_AND_NET).build();
        return RequestSender2.send(requestBuild, callback);
    }

    /**
     * 数据加载显示
     */
    final void loadHomeModules(boolean fromCache) {
        loadLiveStatus();
        loadModules(fromCache, defaultPage);
    }

    /**
     * The page request still in flight, if any; loadModules cancels it before starting a new one.
     */
    private RequestHandle requestHandle;

    final void loadModules(boolean fromCache, int page) {
        // Only one page request is tracked. The previous handle is cancelled unless isFinished() holds,
        // then replaced.
        if (requestHandle != null && !requestHandle.isFinished()) {
            requestHandle.cancel(true);
        }
        // ForumHomeModuleCallback is given the requested page along with this fragment.
        requestHandle = requestPage(fromCache, new ForumHomeModuleCallback(this, page), page);
    }

    /**
     * 渲染头部容器的相关条目数据
     */
    final void initRecommendHeaderIndicator(ArrayList<ForumHomeRecommendInfo> items) {
        ForumHomeRecommendInfo item;
        /** 数据渲染 */
        headLayout.removeAllViews();
        /** 显示的总数 */
        int allCount = 0;
        // Every item gets weight 1.0, so the row's space is shared equally among them.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            View itemView = View.inflate(getActivity(), R.layout.item_talk_home_head, null);
            itemView.setTag(item);
            itemView.setOnClickListener(this);
            /** 图片信息 */
            BaseDraweeView itemImg = (BaseDraweeView) itemView.findViewById(R.id.imgItem);
            itemImg.setImageFromUrl(item.getImg_url());
            TextView itemTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            ImageView imgNew = (ImageView) itemView.findViewById(R.id.imgNew);
            TextView tvTipsCount = (TextView) itemView.findViewById(R.id.tvNumRedDot);
            tvTipsCount.setVisibility(View.GONE);
            itemTitle.setText(item.getTitle());
            // A logged-in user with a nonzero sign value sees the signed-day title and no badge.
            // Guests and sign 0 get a badge of "1".
            if ("m=forum&a=sign".equals(item.getRelaction())) {
                /** 表示已经签到 */
                if (AccountManager.isUserAccount() && item.getSign() != 0) {
                    itemTitle.setText(buildSignText(item.getSign()));
                    tvTipsCount.setVisibility(View.GONE);
                    /** 触发显示 */
                    EventBus.getDefault().post(new EventRequestResult(1, true));
                } else {
                    itemTitle.setText(item.getTitle());
                    tvTipsCount.setVisibility(View.VISIBLE);
                    tvTipsCount.setText("1");
                    allCount++;
                    /** 触发显示 */
                    EventBus.getDefault().post(new EventRequestResult(1, false));
                }
            } else {
                if (!StringUtils.isEmpty(item.getRelaction()) && item.getRelaction().contains("m=forum&a=PunchCard")) {
                    /** 第一次 未登录和首次登陆的条件 */
                    if (AppPreferences.isForumPunchCardFirst() && item.getPunch() <= 0) {
                        tvTipsCount.setVisibility(View.VISIBLE);
                        tvTipsCount.setText("1");
                        allCount++;
                        punchValue = 1;
                        EventBus.getDefault().post(new EventRequestResult(2, false));
                    } else if (!AccountManager.isUserAccount() && !XjbModel.getInstance().isAlreadyClickHomePunch()) {
                        tvTipsCount.setVisibility(View.VISIBLE);
                        tvTipsCount.setText("1");
                        allCount++;
                        punchValue = 1;
                        EventBus.getDefault().post(new EventRequestResult(2, false));
                    } else {
                        // punch_lasttime is in seconds, so it is scaled to milliseconds, floored
                        // to its day start, then divided back to seconds. Example: a last punch
                        // yesterday evening floors to yesterday 00:00, which is before today's
                        // start, so a followed user is reported as pending.
                        if (item.is_follow() && TimeUtils.getTodayStartSeconds() > TimeUtils.getDayStartMillis(item.getPunch_lasttime() * 1000L) / 1000) {
                            EventBus.getDefault().post(new EventRequestResult(2, false));
                        } else {
                            EventBus.getDefault().post(new EventRequestResult(2, true));
                        }
                        /** 登陆没有打卡的情况 */
                        punchValue = item.getPunch();
                        if (!(item.getPunch() == 0)) {
                            // The badge is capped at "99+", but allCount still adds the full
                            // count; for example, 150 adds 150.
                            if (item.getPunch() > 99) {
                                tvTipsCount.setText("99+");
                            } else {
                                tvTipsCount.setText(item.getPunch() + "");
                            }
                            tvTipsCount.setVisibility(View.VISIBLE);
                            allCount += item.getPunch();
                        }
                    }
                } else if (!StringUtils.isEmpty(item.getRelaction()) && item.getRelaction().contains("m=forum&a=growthCenter")) {
                    // Any positive stored redeem count shows a badge of "1" on the growth center.
                    if (AppPreferences.getRedeemNum() > 0) {
                        allCount++;
                        tvTipsCount.setVisibility(View.VISIBLE);
                        tvTipsCount.setText("1");
                        EventBus.getDefault().post(new EventRequestResult(3, false));
                    } else {
                        EventBus.getDefault().post(new EventRequestResult(3, true));
                        tvTipsCount.setVisibility(View.GONE);
                    }
                } else {
                    itemTitle.setText(item.getTitle());
                    tvTipsCount.setVisibility(View.GONE);
                }
            }
            itemView.setLayoutParams(itemParams);
            headLayout.addView(itemView);
            // Posted after every item with the running total, so the last post carries the sum for
            // the whole row.
            EventBus.getDefault().post(new EventCountValue(allCount));
        }
    }

    /**
     * The span starts at index 2, after the two-character prefix, and covers only the digits.
     * Example: 12 gives "已签12天" with the style on [2, 4).
     */
    private CharSequence buildSignText(Integer signVal) {
        String fullText = "已签" + signVal + "天";
        SpannableString sb = SpannableString.valueOf(fullText);
        TextAppearanceSpan span = new TextAppearanceSpan(getActivity(), R.style.text_sign_day);
        sb.setSpan(span, 2, signVal.toString().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Each change* method forwards a module id to the matching presenter load; the null check
     * covers calls made before initViews.
     */
    public void changeLiangPosts(String moduleId) {
        if (homePresenter != null) {
            homePresenter.loadLiangPosts(moduleId);
        }
    }

    public void changeHotPosts(String moduleId) {
        if (homePresenter != null) {
            homePresenter.loadModuleDetail(moduleId);
        }
    }

    public void changeChosenPosts(String moduleId) {
        if (homePresenter != null) {
            homePresenter.loadFavPosts(moduleId);
        }
    }

    public void changeVotes(String moduleId) {
        if (homePresenter != null) {
            homePresenter.loadVotes(moduleId);
        }
    }

    public void changeRecommendCircles(String moduleId) {
        if (homePresenter != null) {
            homePresenter.loadCircles(moduleId);
        }
    }

    public void changeGuesses(String moduleId) {
        if (homePresenter != null) {
            homePresenter.loadGuess(moduleId);
        }
    }

    public void changeRecommendTags(String moduleId) {
        if (homePresenter != null) {
            homePresenter.loadLabels(moduleId);
        }
    }

    public void onEventMainThread(EventContentTitle content) {
        loadHomeModules(true);
    }

    public void onEventMainThread(EventPushReceived content) {
        loadTaskInfo();
    }

    /**
     * Toggles the shortcut row: it hides the row if shown and shows it otherwise.
     */
    public void onEventMainThread(EventWalletChanged content) {
        if (headerShown) {
            animateHeader(false);
        } else {
            animateHeader(true);
        }
    }

    public void onEventMainThread(ForumCategoryEvent content) {
        loadHomeModules(true);
    }

    public void onEventMainThread(EventAvatarChanged event) {
        loadHomeModules(true);
    }

    /**
     * A login-state change reloads modules and tasks. When the state is enabled, it also uploads
     * the circles followed while offline.
     */
    public void onEventMainThread(EventEnabledState event) {
        loadHomeModules(true);
        loadTaskInfo();
        /** 同步加入的圈子 */
        if (event.getEnabled()) {
            syncCategories();
        }
    }

    public void onEventMainThread(EventTextValue event) {
        loadHomeModules(true);
    }

    /**
     * Shows or hides the gift broadcast bar according to the event's flag.
     */
    public void onEventMainThread(EventFlagState event) {
        if (event.getFlag()) {
            showGiftBroadcast();
        } else {
            hideGiftBroadcast();
        }
    }

    /**
     * Example with slideDistance 200: showing moves the header from -200 to 0 while the list goes
     * from 0 to 200, and hiding reverses both. The two animators run together for 200 ms. The list
     * target Y is the banner's window Y, minus 44 dp, plus extraOffset.
     */
    private void animateHeader(boolean animationFlag) {
        /** 给头部置状态进行动画状态设置 */
        headerShown = animationFlag;
        int start = animationFlag ? -slideDistance : 0;
        int end = animationFlag ? 0 : -slideDistance;
        /** 列表定位上部 */
        int[] location = new int[2];
        adPager.getLocationInWindow(location);
        int listViewTopY = location[1] - DensityUtils.dip2px(getActivity(), 44) + extraOffset;
        ValueAnimator headerAnimator = ValueAnimator.ofInt(start, end);
        headerAnimator.addUpdateListener(new ForumHeaderAnimatorUpdate(this));
        start = animationFlag ? 0 : slideDistance;
        end = animationFlag ? slideDistance : 0;

        ValueAnimator listAnimator = ValueAnimator.ofInt(start, end);
        listAnimator.addUpdateListener(new ForumTranslateAnimatorUpdate(this, listViewTopY));
        AnimatorSet set = new AnimatorSet();
        set.play(headerAnimator).with(listAnimator);
        set.setDuration(200);
        set.start();
    }

    @Override
    public void onClick(final View v) {
        if (v.getTag() != null) {
            final ForumHomeRecommendInfo recommendInfo = (ForumHomeRecommendInfo) v.getTag();
            HashMap<String, String> params = new HashMap<>();
            // The analytics position is 1-based.
            params.put("pos", (recommendInfo.getPos() + 1) + "");
            AnalyticsUtils.trackEventWithParams(getActivity(), "opt_forum_cover_entry", params);
            /** 判断登陆的条件 */
            if (("m=forum&a=growthCenter".equals(recommendInfo.getRelaction()) || "m=forum&a=sign".equals(recommendInfo.getRelaction())) && !AccountManager.isUserAccount()) {
                Navigator.startLogin(getActivity());
                return;
            }
            /** 是签到按钮的条件 */
            if (!StringUtils.isEmpty(recommendInfo.getRelaction()) && "m=forum&a=sign".equals(recommendInfo.getRelaction())) {
                showLoadingBar(true);
                requestSignIn();
                AnalyticsUtils.trackEvent(getActivity(), "opt_dailyi_sign_in");
                return;
            }

            /** 成长中心 */
            if (!StringUtils.isEmpty(recommendInfo.getRelaction()) && "m=forum&a=growthCenter".equals(recommendInfo.getRelaction())) {
                Intent intent = new Intent(getActivity(), TaskActivity.class);
                intent.putExtra("intent_from", "社区首页");
                startActivity(intent);
                return;
            }

            /** 打卡 */
            if (!StringUtils.isEmpty(recommendInfo.getRelaction()) && recommendInfo.getRelaction().contains("m=forum&a=PunchCard")) {
                /** 标记已经点击了 */
                AppPreferences.setForumPunchCardFirst(false);
                XjbModel.getInstance().setIsAlreadyClickHomePunch(true);
                ImageView imageAds = (ImageView) v.findViewById(R.id.imgRedDot);
                ImageView imageNew = (ImageView) v.findViewById(R.id.imgNew);
                TextView textCount = (TextView) v.findViewById(R.id.tvNumRedDot);
                // The punch value is posted only if a count badge was on screen when clicked.
                if (textCount.getVisibility() == View.VISIBLE) {
                    EventBus.getDefault().post(new EventRequestResult(2, true, punchValue));
                }
                imageAds.setVisibility(View.GONE);
                textCount.setVisibility(View.GONE);
                imageNew.setVisibility(View.GONE);
                imageNew.setVisibility(View.GONE);
                // Stops EventCommentPosted from reloading task data until loadTaskInfo runs again.
                needTaskRefresh = false;
            }
            ActivityRouter.openUrlWithTransition(getActivity(), recommendInfo.getRelaction(), true);
        }
        /** 礼物广播跳转 */
        if (v.getId() == R.id.relGiftBroadcast) {
            startActivity(new Intent(getActivity(), ForumGiftBroadcastActivity.class));
            AnalyticsUtils.trackEvent(getActivity(), "opt_gift_broadcast_entrance_click");
        }
        switch (v.getId()) {
            case R.id.iv_close_live: // 关闭入口
                // Hides the audience entry and clears the stored host.
                ViewUtils.setVisible(audienceLiveEntry, false);
                AppPreferences.clearQuickEntryHost();
                break;
            case R.id.layoutQuickEntryAudienceLive: // 快捷入口
                // Opens the room of the stored host, then hides the entry.
                QuickEntryHostInfo info = AppPreferences.loadQuickEntryHost();
                Intent intent = new Intent(activity, WatchLiveActivity.class);
                intent.putExtra("HOST_UUID", info.getHost_uuid());
                intent.putExtra("HOST_AVATAR", info.getAvatar());
                intent.putExtra("HOST_NAME", info.getNickName());
                startActivity(intent);
                ViewUtils.setVisible(audienceLiveEntry, false);
                break;
            case R.id.layoutQuickEntryHostLive: // 快捷入口
                startActivity(new Intent(activity, StartLiveActivity.class));
                ViewUtils.setVisible(hostLiveEntry, false);
                break;
        }
    }

    /**
     * onClick has already shown the loading bar; ForumSignInCallback receives the response. The
     * cache is never read.
     */
    private void requestSignIn() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        RequestBuild requestBuild = new RequestBuild.Builder(ForumUrls.signInUrl, EnumContainer.EnumSecureModule.FORUM)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE).setParams(params).build();
        RequestSender2.send(requestBuild, new ForumSignInCallback(this));
    }

    /**
     * Nothing is shown for an empty exp. Example: "5" becomes "+5 经验", with "+5" at 23 dip.
     */
    final void showExpGain(String exp) {
        if (StringUtils.isNotEmpty(exp)) {
            String expFull = "+" + exp;
            SpannableString spanStr = SpannableString.valueOf(expFull + " 经验");
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(23, true);
            spanStr.setSpan(sizeSpan, 0, expFull.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            showSignInDialog(getActivity(), spanStr);
        }
    }

    /**
     * 展示签到成功显示的弹窗
     */
    public void showSignInDialog(Context context, CharSequence txtContent) {
        // The context must be an Activity; any exception here, including a failed cast, is caught
        // and printed. The dialog only shows if the activity is not finishing, and
        // DialogDismissRunnable dismisses it after 1500 ms. new Handler() needs a Looper on the
        // calling thread.
        try {
            final Dialog useCountDialog = new Dialog(context, R.style.Dialog_Animations_Alpha);

            View view = View.inflate(context, R.layout.dialog_custom_prompt, null);
            TextView textTitle = (TextView) view.findViewById(R.id.textTitle);
            TextView textContent = (TextView) view.findViewById(R.id.textContent);
            textTitle.setText("签到成功");
            textTitle.setTextColor(getResources().getColor(R.color.white_custom_dialog));
            textContent.setText(txtContent);
            useCountDialog.setContentView(view, new android.view.ViewGroup.LayoutParams(
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
            useCountDialog.setCanceledOnTouchOutside(false);

            if (!((Activity) context).isFinishing() && !useCountDialog.isShowing()) {
                useCountDialog.show();
            }
            new Handler().postDelayed(new DialogDismissRunnable(this, useCountDialog), 1500);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initViewAndData, so no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a rectangle from headLayout's layout bounds, which are relative to its parent, and
     * truncates the touch point to ints before testing it.
     */
    private boolean isInsideHeader(float x, float y) {
        Rect rect = new Rect();
        rect.top = headLayout.getTop();
        rect.bottom = headLayout.getBottom();
        rect.left = headLayout.getLeft();
        rect.right = headLayout.getRight();
        return rect.contains((int) x, (int) y);
    }

    /**
     * 同步加入的圈子
     */
    private void syncCategories() {
        // The offline-followed circles are joined into a comma list; ids 3, 7 and 9 give "3,7,9",
        // with no trailing comma.
        List<ForumCategoryInfo> list = AppPreferences.getOutLineFocusCircle();
        StringBuffer sb = new StringBuffer();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            sb.append(list.get(i).getId());
            if (i < size - 1) {
                sb.append(",");
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("category_ids", new String(sb));
        RequestBuild requestBuild = new RequestBuild.Builder(ForumUrls.synFollowCircleUrl, EnumContainer.EnumSecureModule.FORUM)
                .setParams(params).setHttpMethod(HttpMethodEnum.GET).build();
        RequestSender2.send(requestBuild, new ForumJoinCircleCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        noticeFactory.startBroadcast();
        ViewUtils.setVisible(hostLiveEntry, false);
        loadLiveStatus();
        updateQuickEntry(AppPreferences.isQuickEntryAudienceHanged());
    }

    /**
     * Host details are read and bound only when the entry is shown.
     */
    private void updateQuickEntry(boolean showAudienceEntry) {
        ViewUtils.setVisible(audienceLiveEntry, showAudienceEntry);
        if (showAudienceEntry) {
            QuickEntryHostInfo host = AppPreferences.loadQuickEntryHost();
            backTitleText.setText(host.getTitle());
            anchorAvatar.setImageFromUrl(host.getAvatar());
            anchorNameText.setText(host.getNickName());
        }
    }

    private void loadLiveStatus() {
        // Guests skip the live-status request, so ForumQuickEntryCallback only runs for logged-in
        // users.
        if (AccountManager.isUserAccount()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            RequestBuild requestBuild = new RequestBuild.Builder(RoomUrls.isOnLiveUrl, EnumContainer.EnumSecureModule.LIVE)
                    .setReadCache(ReadCacheEnum.NEVER_READ_CACHE).setParams(params).build();
            RequestSender2.send(requestBuild, new ForumQuickEntryCallback(this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        noticeFactory.stopBroadcast();
    }

    public void onEventMainThread(EventCommentPosted event) {
        // Skipped after a punch-item click until loadTaskInfo runs again.
        if (needTaskRefresh) {
            loadTaskInfo();
        }
    }
}
