/*
 * Shows a paged list of topics in a ListView inside a pull-to-refresh frame, ten topics per
 * request. onCreate builds the views and asks for the first page with the cache allowed. The
 * load-more footer and the error screen's reset button both reuse loadTopics with the cache turned
 * off. Before calling it, the footer moves the shared page counter forward and the reset button
 * sets it back to 1. Tapping a row opens the link held by that row's TopicInfo through
 * ActivityRouter.
 */
package com.belranix.shengsheng.cod;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.evterix.lib.utils.StringUtils;
import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.adapter.TopicListAdapter;
import com.belranix.shengsheng.cod.model.TopicInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;

/**
 * 专题列表
 */
public class TopicListActivity extends BaseActivity implements AdapterView.OnItemClickListener, ListViewLoadMoreCreater.LoadMoreListener {

    PtrTaquFrameLayout ptrFrameLayout;
    private ListView listView;
    TopicListAdapter adapter;
    ListViewLoadMoreCreater loadMoreCreater;


    /**
     * One-based page number written into the request URL; onLoadMore increments it and the reset
     * button sets it back to 1.
     */
    int page = 1;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_topic_list);
        setModuleTitle("更多专题");
        showTopLeftButton();

        initViews();
        // This is the only call that passes true, so only the opening load can use the
        // cache-reading mode.
        loadTopics(true);
    }

    private void initViews() {
        // 下拉刷新
        ptrFrameLayout = (PtrTaquFrameLayout) findViewById(R.id.ptrFrameLayout);
        listView = (ListView) findViewById(R.id.listview);

        ptrFrameLayout.setPtrHandler(new TopicListRefreshHandler(this));
        adapter = new TopicListAdapter(this);
        listView.setAdapter(adapter);
        // 加载更多
        loadMoreCreater = new ListViewLoadMoreCreater(this, listView, this);
        // 列表点击
        listView.setOnItemClickListener(this);
    }

    /**
     * 刷新专题列表
     */
    final void loadTopics(boolean useCache) {

        // Page and limit are appended as raw text, so topicListsUrl has to end where a query
        // parameter can start; for page 2 the tail is page=2&limit=10. With useCache true the
        // cache-reading mode is used with a cache time of 180, otherwise the cache is never read.
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ShopUrls.topicListsUrl + "page=" + page + "&limit=10", EnumContainer.EnumSecureModule.SHOP)
                .setReadCache(useCache ? ReadCacheEnum.READ_CACHEFIRST_AND_NET : ReadCacheEnum.NEVER_READ_CACHE)
                .setCacheTime(180)
                .build(), new TopicListLoadCallback(this));
    }


    @Override
    protected void onClickReal(View view) {

    }


    @Override
    protected void onClickedResetButton(View v) {
        super.onClickedResetButton(v);
        hideErrorLayout();
        page = 1;
        loadTopics(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadTopics(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The trace enter and exit calls wrap the whole handler body, so they always come in
        // pairs.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        TopicInfo topicInfo = (TopicInfo) parent.getAdapter().getItem(position);
        // A row with no item or with an empty link is ignored, so the tap does nothing.
        if (topicInfo != null && !StringUtils.isEmpty(topicInfo.getRelaction())) {
            ActivityRouter.openUrlWithTransition(this, topicInfo.getRelaction(), true);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
