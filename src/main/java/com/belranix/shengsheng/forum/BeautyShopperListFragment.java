/*
 * Shows a paged staggered grid of recommended items for one category id, ten items per request.
 * onCreateView wires pull-to-refresh, load-more and the adapter, then requests page 1 with
 * cache-first reading. onLoadMore advances the page and requests from the network; reloadFirstPage
 * refetches page 1 without the cache. Responses go to BeautyShopperListCallback, and item clicks
 * index into infoList, so its order must match the grid rows.
 */
package com.belranix.shengsheng.forum;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.etsy.android.grid.StaggeredGridView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.adapter.BeautyShoppersListAdapter;
import com.belranix.shengsheng.forum.model.BeautyShoppersListInfo;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class BeautyShopperListFragment extends XjbBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ListViewLoadMoreCreater.LoadMoreListener {

    /**
     * Category id sent as "cid" on every list request.
     */
    private String pid;

    /**
     * Returns a new instance of BeautyShopperListFragment for the given id
     *
     * @param id id sent as "cid" with the list request
     */
    public static BeautyShopperListFragment newInstance(String id) {
        BeautyShopperListFragment fragment = new BeautyShopperListFragment();
        Bundle args = new Bundle();
        args.putString("cod_product_detail_pid_intent", id);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requires creation through newInstance; without arguments, getArguments() returns null
        // here.
        pid = getArguments().getString("cod_product_detail_pid_intent");
        super.onCreate(savedInstanceState);
    }

    private View rootView;
    PtrTaquFrameLayout refreshLayout;
    private StaggeredGridView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is reused across view recreations. It is detached from its old parent
        // first, because a view already attached to a parent cannot be added to another. The
        // listeners and adapter are rebound, and page 1 is requested again on each call.
        if (null != rootView) {
            ViewGroup vGroup = (ViewGroup) rootView.getParent();
            if (vGroup != null) {
                vGroup.removeView(rootView);
            }
        } else {
            rootView = View.inflate(getActivity(), R.layout.fragment_beauty_shoppers, null);
        }
        refreshLayout = (PtrTaquFrameLayout) rootView.findViewById(R.id.ptrBeautyShoppers);
        refreshLayout.setPtrHandler(new BeautyShopperRefreshHandler(this));
        gridView = (StaggeredGridView) rootView.findViewById(R.id.staggeredBeauty);
        gridView.setOnItemClickListener(this);

        loadMoreCreater = new ListViewLoadMoreCreater(getActivity(), gridView, this);
        listAdapter = new BeautyShoppersListAdapter(getActivity());
        gridView.setAdapter(listAdapter);
        loadFirstPage();
        return rootView;
    }

    ListViewLoadMoreCreater loadMoreCreater;

    BeautyShoppersListAdapter listAdapter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Number of the page being requested. It is 1 after a first load or reload and increases by
     * one for each load-more.
     */
    int page = 0;
    ArrayList<BeautyShoppersListInfo> infoList = new ArrayList<>();
    boolean isLoading = false;

    private void loadFirstPage() {
        isLoading = true;
        page = 1;
        requestList(true);
    }

    final void reloadFirstPage() {
        isLoading = true;
        page = 1;
        requestList(false);

    }

    /**
     * For example, after one load-more the params are page "2", cid pid and limit "10". Passing
     * true reads the cache first; passing false always uses the network.
     */
    private void requestList(boolean isReadCache) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("cid", pid);
        params.put("limit", "10");
        RequestSender2.send(
                new RequestBuild.Builder(ApiUrls.ForumUrls.recommendCategoryListUrl, EnumContainer.EnumSecureModule.FORUM).setParams(params)
                        .setReadCache(isReadCache ? ReadCacheEnum.READ_CACHE_FIRST : ReadCacheEnum.NEVER_READ_CACHE).build(),
                new BeautyShopperListCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Grid positions count header views. With one header, position 3 maps to infoList index 2,
        // and header taps give negative values and are ignored.
        int realPosition = position - gridView.getHeaderViewsCount();
        if (realPosition >= 0) {
            BeautyShoppersListInfo info = infoList.get(realPosition);
            if (info != null) {
                Intent intent = new Intent(getActivity(), BeautyShoppersActivity.class);
                intent.putExtra("intent_beauty_shoppers_id", info.getId());
                intent.putExtra("intent_beauty_shoppers_activity_name", getClass().getSimpleName());
                intent.putExtra("Intent_beauty_shoppers_Image", info.getPicUrl());
                intent.putExtra("Intent_beauty_shoppers_review_count", info.getReviewCount());
                startActivity(intent);
                Map map = new HashMap();
                map.put("fid", info.getId());
                map.put("pos", realPosition + "");
                AnalyticsUtils.trackEventWithParams(getActivity(), "opt_beauty_item", map);

                // A second event is sent with the same fid and fixed tab labels.
                HashMap<String, String> param3 = new HashMap<>();
                param3.put("tab_name", "女神体验");
                param3.put("tab_type", "女神体验");//参数值与上面参数同
                param3.put("fid", info.getId()); //帖子对应的fid
                AnalyticsUtils.trackEventWithParams(getActivity(), "opt_find_click_list_content", param3);
            }
        }
        NBSEventTraceEngine.onItemClickExit();

    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before requesting it, so a failed request still leaves page
        // advanced.
        page++;
        isLoading = false;
        requestList(false);
    }

}
