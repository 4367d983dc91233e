/*
 * Shows a staggered grid of beauty-guide posts for the category id passed in the Intent, under a
 * banner header whose image first comes from a stored preference. Posts are requested ten per
 * page. refreshList (on create, cache first) and reloadList (error retry, never cache) reset to
 * page 1, while onLoadMore moves to the next page. Banner and list requests go out together, and
 * their replies go to callbacks built with this activity. Tapping a post opens
 * BeautyShoppersActivity with its id, cover image and review count.
 */
package com.belranix.shengsheng.forum;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.etsy.android.grid.StaggeredGridView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.adapter.BeautyShoppersListAdapter;
import com.belranix.shengsheng.forum.model.BeautyShoppersListInfo;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import cn.evterix.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BeautyShoppersListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ListViewLoadMoreCreater.LoadMoreListener {
    PtrTaquFrameLayout refreshLayout;
    private StaggeredGridView gridView;
    BaseDraweeView topBannerView;
    View headerView;
    BeautyShoppersListAdapter listAdapter;
    ListViewLoadMoreCreater loadMoreHelper;
    ArrayList<BeautyShoppersListInfo> shoppersList = new ArrayList<>();
    /**
     * Page number sent to the server: reset to 1 by both refresh paths and incremented by each
     * load-more.
     */
    int currentPage = 0;
    private String categoryId;
    /**
     * True for page-1 loads and false for load-more requests; set before the request goes out.
     */
    boolean isRefreshing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_shoppers_list);
        showTopLeftButton();
        setModuleTitle("女神体验");
        categoryId = getIntent().getStringExtra("intent_beauty_shoppers_cid");
        initViews();
        refreshList();
    }

    @SuppressLint("NewApi")
    private void initViews() {
        refreshLayout = (PtrTaquFrameLayout) findViewById(R.id.ptrBeautyShoppers);
        // The pull-to-refresh handler is given this activity.
        refreshLayout.setPtrHandler(new BeautyShoppersListRefreshListener(this));
        gridView = (StaggeredGridView) findViewById(R.id.staggeredGridViewBeautyShoppers);
        gridView.setOnItemClickListener(this);
        loadMoreHelper = new ListViewLoadMoreCreater(this, gridView, this);
        headerView = LayoutInflater.from(this).inflate(R.layout.view_beauty_shoppers_list_top_banner, null);
        topBannerView = (BaseDraweeView) headerView.findViewById(R.id.imgTopBanner);
        // Banner height is 0.28125 of the screen width; for a 1080 px wide screen that is 303.75,
        // cut to 303 by the int cast.
        topBannerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (AppSettings.getInstance().getScreenWidth() * 0.28125f)));
        listAdapter = new BeautyShoppersListAdapter(this);
        gridView.addHeaderView(headerView);
        gridView.setAdapter(listAdapter);
        loadTopBanner();
    }

    private void loadTopBanner() {
        // Shows the stored banner URL if there is one; requestTopBanner fetches the banner
        // separately afterwards.
        String imageUrl = AppPreferences.getBeautyShoppersListBanner();
        if (StringUtils.isNotEmpty(imageUrl)) {
            topBannerView.setImageFromUrl(imageUrl);
        }
    }

    /**
     * Cache-first variant used on create, so cached data can appear before the network reply.
     */
    private void refreshList() {
        isRefreshing = true;
        currentPage = 1;
        requestTopBanner(true);
        requestShoppersList(true);
    }

    /**
     * Same as refreshList, but both requests skip the cache; the error retry button calls it.
     */
    final void reloadList() {
        isRefreshing = true;
        currentPage = 1;
        requestTopBanner(false);
        requestShoppersList(false);
    }

    /**
     * Sends the page, the category and a fixed limit of 10; the caller decides whether the cache
     * may be read.
     */
    private void requestShoppersList(boolean useCache) {
        HashMap params = new HashMap();
        params.put("page", "" + currentPage);
        params.put("cid", categoryId);
        params.put("limit", "10");
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.guideListUrl, EnumContainer.EnumSecureModule.FORUM).setParams(params).setReadCache(useCache ? ReadCacheEnum.READ_CACHE_FIRST : ReadCacheEnum.NEVER_READ_CACHE).build(), new BeautyShoppersListCallback(this));
    }

    private void requestTopBanner(boolean useCache) {
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.circleBannerInfoUrl, EnumContainer.EnumSecureModule.FORUM).setReadCache(useCache ? ReadCacheEnum.READ_CACHE_FIRST : ReadCacheEnum.NEVER_READ_CACHE).build(), new BeautyShoppersCoverCallback(this));
    }

    @Override
    protected void onClickReal(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Grid positions include header views, so subtracting them maps the first post to 0 and a
        // tap on the banner gives a negative index, which is skipped; with one header, position 3
        // becomes index 2.
        int realPosition = position - gridView.getHeaderViewsCount();
        if (realPosition >= 0) {
            BeautyShoppersListInfo info = shoppersList.get(realPosition);
            if (info != null) {
                Intent detailIntent = new Intent(this, BeautyShoppersActivity.class);
                detailIntent.putExtra("intent_beauty_shoppers_id", info.getId());
                // Tells the detail screen which screen opened it, for its page-view event.
                detailIntent.putExtra("intent_beauty_shoppers_activity_name", getClass().getSimpleName());
                detailIntent.putExtra("Intent_beauty_shoppers_Image", info.getPicUrl());
                detailIntent.putExtra("Intent_beauty_shoppers_review_count", info.getReviewCount());
                startActivity(detailIntent);
                HashMap<String, String> params = new HashMap();
                params.put("fid", info.getId());
                params.put("pos", "" + realPosition);
                AnalyticsUtils.trackEventWithParams(this, "opt_beauty_item", params);
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page and bypasses the cache; isRefreshing is cleared because this is
        // not a page-1 load.
        currentPage++;
        isRefreshing = false;
        requestShoppersList(false);
    }

    @Override
    protected void onClickedResetButton(View v) {
        // Hides the error view and shows the loader before reloading page 1 without the cache.
        hideErrorLayout();
        showLoadingBar();
        reloadList();
    }
}
