/*
 * Builds the mall home screen: a module list with a rotating banner header, a footer staggered
 * grid that pages in one of two bottom lists, and a floating ad shown either as a ball image or as
 * a gift panel with a countdown. initViewAndData inflates the header and footer, wires the
 * adapters and listener objects, then fires the config, home-module and portal requests, each
 * answered by a callback object built with this fragment. Bottom paging state lives in pageNumber
 * and the static currentMode, which loadCurrentTab checks against the stored preference before
 * every load. Banner turning and notice rotation run between onResume and onPause, and the
 * EventBus registration spans onCreate to onDestroy so coupon events refresh the floating ad.
 */
package com.belranix.shengsheng.app.navigation;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.CacheHelper;
import cn.evterix.lib.utils.TimeUtils;
import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.growingio.android.sdk.collection.GrowingIO;
import com.evmeza.multinestlistview.MultiNestParentListView;
import com.evmeza.multinestlistview.MultiNestSubStaggeredGrid;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.app.adapter.HomeModuleAdapter;
import com.belranix.shengsheng.app.adapter.MallBottomBeautyAdapter;
import com.belranix.shengsheng.app.adapter.MallHomeBottomAdapter;
import com.belranix.shengsheng.base.BaseNavFragment;
import com.belranix.shengsheng.cod.model.FloatAdInfo;
import com.belranix.shengsheng.cod.model.MallHomeModuleInfo;
import com.belranix.shengsheng.cod.model.MallPortalEntrancesInfo;
import com.belranix.shengsheng.cod.parse.OrderApi;
import com.belranix.shengsheng.cod.parse.PortalDataParser;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.AppConfig;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventCouponReceived;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.pub.model.BannerInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;
import com.belranix.shengsheng.widget.CountdownViewGift;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the scroll listener of listView and as the load-more target of the grid helper, so
 * scroll events and paging requests arrive here.
 */
public class MallPortalFragment extends BaseNavFragment implements AbsListView.OnScrollListener, ListViewLoadMoreCreater.LoadMoreListener {

    private View bannerView;
    private BaseDraweeView floatBallView;
    private RelativeLayout giftLayout;
    private CountdownViewGift countdownView;
    private RelativeLayout countdownLayout;
    ConvenientBanner banner;
    /**
     * Banner height is the screen width times this ratio; see initBanner for a worked value.
     */
    private final double bannerRatio = 0.4375;
    /**
     * setBannerData refills this same list object instead of replacing it; it is the list handed
     * to the banner in setPages.
     */
    ArrayList<BannerInfo> bannerList = new ArrayList<>();

    String moduleName;

    ArrayList<MallHomeModuleInfo> moduleList = new ArrayList<>();
    HomeModuleAdapter listAdapter;
    MultiNestParentListView listView;

    private View beautyFooterView;
    MultiNestSubStaggeredGrid staggeredGrid;
    ListViewLoadMoreCreater loadMoreHelper;

    /**
     * Static, so every instance shares it; it is read from preferences once when the class loads
     * and is only updated by loadCurrentTab.
     */
    public static int currentMode = AppPreferences.getBottomShowType();
    MallBottomBeautyAdapter beautyAdapter;
    MallHomeBottomAdapter bottomAdapter;

    /**
     * Page of the bottom list to request, starting at 1; onLoadMore raises it and a mode change in
     * loadCurrentTab resets it to 1.
     */
    int pageNumber = 1;
    PtrTaquFrameLayout refreshLayout;
    private View moduleTitleView;
    TextView titleText;
    PortalDataParser moduleData = new PortalDataParser();
    int reservedFlag;
    private CacheHelper cacheHelper = new CacheHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onEventMainThread to receive coupon events; onDestroy unregisters to balance
        // it.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mall_home;
    }

    @Override
    protected void initViewAndData(View view, Bundle savedInstanceState) {
        // Must run before any load, because setBannerData and buildModules dereference banner and
        // listAdapter, which are only created here.
        initViews(view);
        OrderApi.fetchConfig();
        loadHomeData(true);
        loadHomeConfig(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.trackEvent(getActivity(), "pv_mall_homepage_view");
        // banner is assigned in the same initViews call as listAdapter and the ad views, so one
        // null check covers all of them.
        if (banner != null) {
            // With zero or one banner the pager is not started; otherwise it turns every 4000 ms.
            if (bannerList.size() > 1) {
                banner.startTurning(4000L);
            }
            updateFloatAd();
            listAdapter.startNoticeRotation();
        }
    }

    @Override
    public void onPause() {
        if (banner != null) {
            /* 停止滚动 */
            banner.stopTurning();
            listAdapter.stopNoticeRotation();
        }
        super.onPause();
    }

    // init sub controls of this view
    private void initViews(View view) {
        // add banner view at the header
        initBanner();
        // This title view is given to the staggered grid as its own title rather than added to the
        // list.
        moduleTitleView = View.inflate(getActivity(), R.layout.layout_mall_portal_module_title, null);
        titleText = (TextView) moduleTitleView.findViewById(R.id.tvTitle);
        floatBallView = (BaseDraweeView) view.findViewById(R.id.ivBall);
        giftLayout = (RelativeLayout) view.findViewById(R.id.relgift);
        countdownView = (CountdownViewGift) view.findViewById(R.id.countdownView);
        countdownLayout = (RelativeLayout) view.findViewById(R.id.relCountDown);
        refreshLayout = (PtrTaquFrameLayout) view.findViewById(R.id.prtFrameLayout);
        refreshLayout.setEnabled(true);
        refreshLayout.setPtrHandler(new MallRefreshListener(this));

        listView = (MultiNestParentListView) view.findViewById(R.id.listviewMallHome);
        beautyFooterView = View.inflate(getActivity(), R.layout.fragment_beauty_shoppers_list, null);

        // Header and footer are added before the adapter is set, since older ListView versions
        // reject headers added after setAdapter.
        listView.addHeaderView(bannerView);
        listView.addFooterView(beautyFooterView);
        staggeredGrid = (MultiNestSubStaggeredGrid) beautyFooterView.findViewById(R.id.staggeredGv);
        staggeredGrid.setTitleView(moduleTitleView);

        // The helper watches the staggered grid and calls onLoadMore on this fragment when more
        // items are wanted.
        loadMoreHelper = new ListViewLoadMoreCreater(getActivity(), staggeredGrid, this);
        beautyAdapter = new MallBottomBeautyAdapter(getActivity());
        bottomAdapter = new MallHomeBottomAdapter(getActivity());

        listView.getViewTreeObserver().addOnGlobalLayoutListener(new MallLayoutListener(this));

        listAdapter = new HomeModuleAdapter(this, moduleList);
        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(this);
        staggeredGrid.setOnNeedParentInterceptChangeListener(new MallTouchInterceptListener(this));
    }

    // add a banner view at the header
    private void initBanner() {
        bannerView = View.inflate(getActivity(), R.layout.layout_banner, null);
        banner = (ConvenientBanner) bannerView.findViewById(R.id.convenientBanner);
        // With a 1080 px wide screen: 1080 * 0.4375 = 472.5, truncated by the cast to 472 px.
        int bannerHeight = (int) (AppSettings.getInstance().getScreenWidth() * bannerRatio);
        banner.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight));
        banner.setOnTouchListener(new MallTouchListener(this));
        // The int array holds the two indicator drawables, the normal one and the focused one.
        banner.setPages(new BannerHolderCreator(this), bannerList).setPageIndicator(new int[]{R.drawable.ic_page_indicator_n, R.drawable.ic_page_indicator_focused_n});
    }

    // hide the bottom staggered list
    private void hideStaggeredGrid() {
        staggeredGrid.setVisibility(View.GONE);
    }

    // show the bottom staggered list again
    private void showStaggeredGrid() {
        staggeredGrid.setVisibility(View.VISIBLE);
    }

    // set banner list to banner control
    void setBannerData(List<BannerInfo> list) {
        // With null or empty input the list stays empty, yet the banner is still refreshed and
        // turning is started.
        bannerList.clear();
        if (list != null && !list.isEmpty()) {
            bannerList.addAll(list);
        }
        banner.notifyDataSetChanged();
        banner.startTurning(4000L);
        // One label per banner is numbered from 1; with three banners, trackBanner is called three
        // times, with one, two and then three labels.
        if (AppConfig.isPushEnabled) {
            List<String> labelList = new ArrayList();
            for (int i = 0; i < bannerList.size(); i++)
            {
                labelList.add("商城首页Banner_" + (i + 1));
                GrowingIO.getInstance().trackBanner(banner.getViewPager(),labelList);
            }
        }
    }

    // request interface to get home list data
    public static void requestHome(boolean readCache, AsyncResponseHandler handler) {
        // The base URL is expected to already carry a query string, since "&v=2" is appended
        // directly.
        String url = ApiUrls.ShopUrls.portalModuleListAltUrl + "&v=2";
        // readCache true gives READ_CACHE_AND_NET, false gives NEVER_READ_CACHE; the cache time of
        // 300 is applied in both cases.
        RequestSender2.send(new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                .setReadCacheEnum(readCache ? ReadCacheEnum.READ_CACHE_AND_NET : ReadCacheEnum.NEVER_READ_CACHE)
                .setCacheTime(300).build(), handler);
    }

    // load home list, reading the cache as well if requested
    void loadHomeData(boolean readCache) {
        // Static requestHome lets other code send the same request with its own handler; here the
        // response goes to a callback bound to this fragment.
        requestHome(readCache, new MallPortalListCallback(this));
    }

    // fill the list with default placeholder modules
    final void buildModules() {
        // Resets the list to four placeholder items: an entrance module with four titled entrances
        // flagged default-empty, a divider of 8, a category module, then another divider of 8.
        moduleList.clear();
        MallHomeModuleInfo info = new MallHomeModuleInfo(1);
        List<MallPortalEntrancesInfo> entranceList = new ArrayList();
        String[] titles = {"限时抢购", "撸一撸", "兽业解惑", "情趣体验"};
        for (String title : titles) {
            MallPortalEntrancesInfo entranceInfo = new MallPortalEntrancesInfo();
            entranceInfo.setTitle(title);
            entranceInfo.setDefaultEmpty(true);
            entranceList.add(entranceInfo);
        }
        info.setEntranceList(entranceList);
        moduleList.add(info);

        MallHomeModuleInfo divider = new MallHomeModuleInfo(11);
        divider.setDivider(8);
        moduleList.add(divider);

        MallHomeModuleInfo categoryModule = new MallHomeModuleInfo(4);
        moduleList.add(categoryModule);

        MallHomeModuleInfo topDivider = new MallHomeModuleInfo(11);
        topDivider.setDivider(8);
        moduleList.add(topDivider);
        listAdapter.notifyDataSetChanged();
    }

    // load portal config data
    void loadHomeConfig(boolean readCache) {
        // Unlike the home list, this uses READ_CACHEFIRST_AND_NET when reading cache and a cache
        // time of 600.
        String url = ApiUrls.ShopUrls.portalAdListUrl + "appname=belranix";
        RequestSender2.send(new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                .setReadCacheEnum(readCache ? ReadCacheEnum.READ_CACHEFIRST_AND_NET : ReadCacheEnum.NEVER_READ_CACHE)
                .setCacheTime(600).build(), new MallPortalNoticeCallback(this));
    }

    // load data of beauty interface
    private void loadBeautyList() {
        // Requests 10 items for the current pageNumber and always skips the cache so each page is
        // fresh.
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.guideListUrl + "&page=" + pageNumber + "&limit=10", EnumContainer.EnumSecureModule.FORUM)
                .setReadCacheEnum(ReadCacheEnum.NEVER_READ_CACHE).build(), new BeautyExperienceCallback(this));
    }

    // according to user settings to decide what to display at the bottom of home list
    final void loadCurrentTab() {
        // Example: currentMode 1, preference now 2; both adapters are emptied, currentMode becomes
        // 2 and pageNumber returns to 1 before the request.
        int newMode = AppPreferences.getBottomShowType();
        if (currentMode != newMode) {
            bottomAdapter.clearItem();
            bottomAdapter.notifyDataSetChanged();
            beautyAdapter.clearItem();
            beautyAdapter.notifyDataSetChanged();
            currentMode = newMode;
            pageNumber = 1;
        }
        // The page sent to analytics is the one actually requested, after any reset above.
        HashMap<String, String> paramMap = new HashMap();
        paramMap.put("page", String.valueOf(pageNumber));
        // Mode 1 loads the forum list, mode 2 the product list; any other value hides the grid and
        // sends no request.
        switch (currentMode) {
            case 1:
                // load beauty list data
                showStaggeredGrid();
                loadBeautyList();
                AnalyticsUtils.trackEventWithParams(getActivity(),"opt_home_load_more_beauty",paramMap);
                break;
            case 2:
                // load goods list data
                showStaggeredGrid();
                loadProductList();
                AnalyticsUtils.trackEventWithParams(getActivity(),"opt_home_load_more_productList",paramMap);
                break;
            default:
                hideStaggeredGrid();
                break;
        }
    }

    // load good list
    private void loadProductList() {
        // Same paging as loadBeautyList: 10 items for pageNumber, never read from cache.
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ShopUrls.latestTwoOfferUrl + "&page=" + pageNumber + "&limit=10", EnumContainer.EnumSecureModule.SHOP)
                .setReadCacheEnum(ReadCacheEnum.NEVER_READ_CACHE).build(), new FailureGoodsCallback(this));
    }

    // load data for the module at the given position
    public void loadSection(final int position) {
        // position is not part of the request; it goes only to the callback.
        String url = ApiUrls.ShopUrls.categoryPortalUrl;
        RequestSender2.send(new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                .setReadCacheEnum(ReadCacheEnum.NEVER_READ_CACHE).build(), new MallHomeModuleCallback(this, position));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // listAdapter is only set once the views exist, so it may still be null here.
        if (listAdapter != null) {
            listAdapter.stopNoticeRotation();
        }
    }

    @Override
    public void onLoadMore() {
        // The page is raised before loadCurrentTab; if the mode changed meanwhile, loadCurrentTab
        // resets it to 1 and page 1 of the new list is loaded.
        pageNumber++;
        loadCurrentTab();
    }

    /**
     * Passes the touch into listView's sub-view dispatch along with whether it is a down event.
     */
    public void dispatchTouch(boolean isDown, MotionEvent event) {
        listView.dispatchSubTouchEvent(isDown, event);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // When the footer's top reaches 0 the footer fills the list from its top edge, and
        // listView is told the sub-view state is on.
        if (staggeredGrid.getVisibility() == View.VISIBLE) {
            if (staggeredGrid != null && staggeredGrid.getChildCount() > 0) {
                // the sub list takes over scrolling once the footer reaches the top
                boolean childReachTop = beautyFooterView.getTop() == 0;
                listView.setSubViewState(childReachTop);
            } else {
                // A visible but still empty grid never takes over scrolling.
                listView.setSubViewState(false);
            }
        } else {
            listView.setSubViewState(false);
        }
    }

    private void updateFloatAd() {
        // Any exception is only printed, so the ad views keep whatever visibility they had before.
        try {
            FloatAdInfo ball = AppPreferences.getFloatAdBall();
            if (ball != null) {
                // Type 4 shows the gift panel and hides the ball, type 3 shows the ball and hides
                // the gift; any other type, or no stored ad, hides both.
                if (ball.getType() == 4) {
                    floatBallView.setVisibility(View.GONE);
                    showGiftAd(ball);
                } else if (ball.getType() == 3) {
                    giftLayout.setVisibility(View.GONE);
                    showBallAd(ball);
                } else {
                    floatBallView.setVisibility(View.GONE);
                    giftLayout.setVisibility(View.GONE);
                }
            } else {
                floatBallView.setVisibility(View.GONE);
                giftLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showGiftAd(FloatAdInfo ball) {
        // Example: timeout 1000 and current time 940 give an offset of 60, so the countdown starts
        // at 60000 ms.
        long timeOffset = ball.getTimeOut() - TimeUtils.currentTimeSeconds();
        // A received gift whose time has run out, offset 0 or below, is hidden entirely.
        if (ball.getReceive() == 1 && timeOffset <= 0) {
            giftLayout.setVisibility(View.GONE);
        } else {
            giftLayout.setVisibility(View.VISIBLE);
            // Only when receive is 1 and time remains is the countdown shown; other receive values
            // show the gift without it.
            if (ball.getReceive() == 1) {
                countdownLayout.setVisibility(View.VISIBLE);
                countdownView.startCountdown(timeOffset * 1000);
            } else {
                countdownLayout.setVisibility(View.GONE);
            }
            giftLayout.setOnClickListener(new FloatAdGiftClickListener(this,ball));
        }
    }

    private void showBallAd(FloatAdInfo ball) {
        // Shows the ball, loads its picture from the ad's URL and binds a click listener carrying
        // the same ad.
        floatBallView.setVisibility(View.VISIBLE);
        floatBallView.setImageFromUrl(ball.getPicUrl());
        floatBallView.setOnClickListener(new FloatAdLinkClickListener(this,ball));
    }

    /**
     * EventBus calls this on the main thread for each coupon event, so the ad views are updated on
     * the UI thread.
     */
    public void onEventMainThread(EventCouponReceived eventMallCouponReceived) {
        updateFloatAd();
    }
}
