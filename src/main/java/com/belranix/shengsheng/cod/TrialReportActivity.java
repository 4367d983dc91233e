/*
 * Lists the evaluation articles for one trial event, chosen by the uuid in the intent_uuid extra,
 * twelve per page. They appear in a pull-to-refresh ListView that reuses the trial square layout
 * and adapter. onCreate wires the views, sets the load-more idle text and requests page 1 with the
 * cache allowed and a cache time of 60. onLoadMore advances the page counter and fetches without
 * the cache. Tapping an article opens its link through ActivityRouter.
 */
package com.belranix.shengsheng.cod;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.adapter.TrialSquareAdapter;
import com.belranix.shengsheng.cod.model.TrialArticleInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;

/**
 * 评测报告
 */
public class TrialReportActivity extends BaseActivity implements AdapterView.OnItemClickListener, ListViewLoadMoreCreater.LoadMoreListener {


    PtrTaquFrameLayout ptrFrameLayout;
    private ListView listView;
    TrialSquareAdapter adapter;
    ListViewLoadMoreCreater loadMoreCreater;
    View emptyView;

    private String uuid;
    /**
     * One-based page counter; in this class only onLoadMore changes it.
     */
    int page = 1;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_trial_square);
        showTopLeftButton();
        setModuleTitle("评测报告");

        ptrFrameLayout = (PtrTaquFrameLayout) findViewById(R.id.ptrFrameLayout);
        listView = (ListView) findViewById(R.id.listview);
        ptrFrameLayout.setPtrHandler(new TrialReportRefreshHandler(this));
        adapter = new TrialSquareAdapter(this);
        listView.setAdapter(adapter);
        emptyView  = findViewById(R.id.emptyDataView);
        // Read once here and placed in every request; if the extra is missing the field is null,
        // and string concatenation writes it as the text null.
        uuid = getIntent().getStringExtra("intent_uuid");

        loadMoreCreater = new ListViewLoadMoreCreater(this, listView, this);
        // The footer shows a loading message as its idle text.
        loadMoreCreater.setIdleText("正在加载...");
        listView.setOnItemClickListener(this);
        loadReports(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载评测报告
     */
    final void loadReports(boolean useCache) {

        // The appended params begin with &, so trialEventArticleListUrl must already hold a query;
        // for page 3 the URL ends &page=3&limit=12 after the uuid.
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ShopUrls.trialEventArticleListUrl + "&uuid=" + uuid + "&page=" + page + "&limit=12", EnumContainer.EnumSecureModule.SHOP)
                .setReadCache(useCache ? ReadCacheEnum.READ_CACHEFIRST_AND_NET : ReadCacheEnum.NEVER_READ_CACHE)
                .setCacheTime(60)
                .build(), new TrialReportCallback(this));
    }


    @Override
    public void onLoadMore() {
        page++;
        loadReports(false);
    }

    @Override
    protected void onClickReal(View view) {

    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // A null item is skipped, and any exception during lookup or navigation is printed and
        // swallowed, so a bad tap is ignored.
        try {
            TrialArticleInfo articleInfo = (TrialArticleInfo) parent.getAdapter().getItem(position);
            if (articleInfo != null) {
                ActivityRouter.openUrlWithTransition(this, articleInfo.getRelaction(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
