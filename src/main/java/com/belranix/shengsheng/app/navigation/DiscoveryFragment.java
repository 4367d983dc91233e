/*
 * Shows one discovery tab as a paged list fetched twelve items at a time, with a looping banner
 * header when the tab's show_banner value is "1". onCreate reads the tab from the arguments;
 * initViewAndData wires the pull-to-refresh handler, the load-more helper and the banner, then
 * sends the first requests. Banner responses go to DiscoveryListHandler and list responses to
 * ForumListHandler, both given this fragment, while the package-private fields and methods stay
 * reachable from them. Banner auto-turning starts on resume or after banner data arrives and stops
 * on pause and when the view is destroyed.
 */
package com.belranix.shengsheng.app.navigation;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.Logger;
import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.app.adapter.DiscoveryFragmentAdapter;
import com.belranix.shengsheng.base.BaseNavFragment;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.model.DiscoveryItemInfo;
import com.belranix.shengsheng.forum.model.DiscoveryTabInfo;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.pub.model.BannerInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;
import com.belranix.shengsheng.utils.Navigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class DiscoveryFragment extends BaseNavFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ListViewLoadMoreCreater.LoadMoreListener {

    PtrTaquFrameLayout refreshLayout;
    private ListView listView;
    DiscoveryFragmentAdapter adapter;
    DiscoveryTabInfo tabInfo;
    View bannerView;
    ConvenientBanner banner;

    private TextView indicatorView;

    private int bannerMargin;
    /**
     * Banner height is half the width that remains once margins and pager padding are taken off.
     */
    private final double bannerRatio = 0.5;

    /**
     * One-based page number sent with each list request; onLoadMore raises it before each further
     * request, and item taps pass it on to Navigator.
     */
    int pageIndex = 1;
    /**
     * initViewAndData skips the first list request while this is true; no code in this class sets
     * it.
     */
    boolean loading = false;
    ArrayList<BannerInfo> bannerList;

    String pendingKey;




    ListViewLoadMoreCreater loadMoreCreater;

    public DiscoveryFragment() {
        // Creating the list here lets onResume check its size even for tabs that never build a
        // banner.
        bannerList = new ArrayList<>();
    }

    public static DiscoveryFragment newInstance(DiscoveryTabInfo tabInfo) {
        DiscoveryFragment fragment = new DiscoveryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_tab_info", tabInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate and are dereferenced directly, so the fragment
        // must be created through newInstance.
        tabInfo = (DiscoveryTabInfo) getArguments().getSerializable("intent_tab_info");
        super.onCreate(savedInstanceState);
        // An 8 dp margin converted to pixels, used on both sides when initBanner computes the
        // banner height.
        bannerMargin = DensityUtils.dip2px(getActivity(), 8);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_discovery;

    }

    @Override
    protected void initViewAndData(View view, Bundle savedInstanceState) {
        refreshLayout = (PtrTaquFrameLayout) view.findViewById(R.id.ptrFrameLayout);
        listView = (ListView) view.findViewById(R.id.listview);
        // Stops horizontal swipes across the banner from starting a pull-to-refresh.
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(new DiscoveryRefreshHandler(this));
        loadMoreCreater = new ListViewLoadMoreCreater(getActivity(), listView, this);
        // The header is added before setAdapter below, and the list then wraps the adapter so that
        // tapped positions still map to items.
        if (tabInfo != null && "1".equals(tabInfo.getShow_banner())) {
            initBanner();
            listView.addHeaderView(bannerView);
            loadBanner(true);
        }
        // This runs before the adapter exists, which works because loadTabData only touches the
        // adapter once pageIndex is above 1.
        if (!loading) {
            loadTabData(true);
        }

        adapter = new DiscoveryFragmentAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        HashMap<String, String> params = new HashMap<>();
        if (tabInfo != null) {
            params.put("uid", tabInfo.getId());
        }
        AnalyticsUtils.trackEventWithParams(getActivity(), "pv_find_list", params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list can only hold more than one banner after showBanners has run, and showBanners
        // already uses banner, so banner is set here.
        if (bannerList.size() > 1) {
            banner.startTurning(4000L);
        }
    }

    @Override
    public void onPause() {
        try {
            banner.stopTurning();
        } catch (Exception e) {
            // banner is not created when the tab shows no banner
        }
        super.onPause();
    }

    private void initBanner() {
        bannerView = View.inflate(getActivity(), R.layout.layout_discover_banner, null);
        banner = (ConvenientBanner) bannerView.findViewById(R.id.convenientBanner);
        banner.getViewPager().setClipToPadding(false);
        banner.getViewPager().setPageMargin(DensityUtils.dip2px(getActivity(), 3));

        // Pager padding is 37/320 of the screen width per side so neighbouring pages show at the
        // edges. At 1080 px width with bannerMargin 24: padding = 124, height = (1080 - 48 - 248)
        // * 0.5 = 392.
        int padding = AppSettings.getInstance().getScreenWidth() * 37 / 320;
        int bannerHeight = (int) ((AppSettings.getInstance().getScreenWidth() - bannerMargin * 2 - padding * 2) * bannerRatio);
        Logger.log("padding=" + padding);
        Logger.log("bannerHeight=" + bannerHeight);

        banner.getViewPager().setPadding(padding, 0, padding, 0);
        // Keeps three pages on each side alive, so the neighbouring pages visible in the padding
        // are already drawn.
        banner.getViewPager().setOffscreenPageLimit(3);
        indicatorView = (TextView)bannerView.findViewById(R.id.tvIndicator);
        banner.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight));
        banner.setOnTouchListener(new DisallowInterceptTouchListener(this));
        // The banner is handed this same list object, and showBanners later refills it in place.
        banner.setPages(new DiscoveryBannerHolderCreator(this), bannerList);


    }

    void loadBanner(boolean readCache) {
        // The banner id is appended straight onto the URL; readCache chooses between a cache-first
        // read and a network-only read, with a cache time of 600.
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.findBannerListUrl + "banner_id=" + tabInfo.getBanner_id(), EnumContainer.EnumSecureModule.FORUM)
                .setReadCacheEnum(readCache ? ReadCacheEnum.READ_CACHEFIRST_AND_NET : ReadCacheEnum.NEVER_READ_CACHE).setCacheTime(600).build(),
                new DiscoveryListHandler(this));
    }

    final void loadTabData(boolean readCache) {
        if (tabInfo != null) {
            String url = ApiUrls.ForumUrls.findListByTabUrl + "tab_id=" + tabInfo.getId() + "&limit=12&page=" + pageIndex;
            // After the first page, if the adapter holds more than 10 items, the last item's
            // scores value is sent as well; for example, page 2 after 12 items sends the scores of
            // item 11.
            if (pageIndex > 1 && adapter.getCount() > 10) {
                url += "&scores=" + adapter.getItem(adapter.getCount() - 1).getScores();
            }
            RequestSender2.send(new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM)
                    .setReadCacheEnum(readCache ? ReadCacheEnum.READ_CACHEFIRST_AND_NET : ReadCacheEnum.NEVER_READ_CACHE).setCacheTime(300).build(),
                    new ForumListHandler(this));
        }
    }


    void showBanners(List<BannerInfo> bannerList) {
        // The list is refilled in place rather than replaced, because the banner keeps the
        // reference it received in setPages; notifyDataSetChanged makes it read the list again.
        this.bannerList.clear();
        if (bannerList != null && !bannerList.isEmpty()) {
            this.bannerList.addAll(bannerList);
        }
        banner.notifyDataSetChanged();

        // With zero or one banner, looping and manual paging are switched off; with two or more,
        // pages turn every 4000 ms.
        if (this.bannerList.size() < 2) {
            banner.setCanLoop(false);
            banner.setManualPageable(false);
        } else {
            banner.startTurning(4000L);
        }
        updateIndicator(banner.getCurrentItem());

    }

    private void updateIndicator(int position) {
        // Shows a one-based position over the total; position 1 with five banners reads "2/5".
        indicatorView.setText((position + 1) + "/" + bannerList.size());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (banner != null) {
            banner.stopTurning();
        }
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        NBSEventTraceEngine.onClickEventExit();
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        try {
            // The current pageIndex and tab go to Navigator along with the tapped item.
            Navigator.openDiscoveryItem((DiscoveryItemInfo) parent.getAdapter().getItem(position), getActivity(), pageIndex, tabInfo);

        } catch (Exception e) {
            e.printStackTrace();
        }

        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onLoadMore() {
        // Further pages always skip the cache.
        pageIndex++;
        loadTabData(false);
    }
}
