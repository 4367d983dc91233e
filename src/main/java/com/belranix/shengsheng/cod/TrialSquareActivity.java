/*
 * Shows a paged list of trial reports with pull-to-refresh and load-more, and responses go to
 * TrialSquareListCallback, which is handed this activity. pageNo is shared state: pull-to-refresh
 * sets it to 1 and reads the cache first, load-more advances it and always uses the network, and
 * the reset button reloads the current page. Tapping a row opens the article's relaction address
 * through ActivityRouter.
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

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 新品试用广场
 *
 */

public class TrialSquareActivity extends BaseActivity implements AdapterView.OnItemClickListener, ListViewLoadMoreCreater.LoadMoreListener {

    PtrTaquFrameLayout refreshLayout;
    private ListView listView;

    TrialSquareAdapter adapter;
    ListViewLoadMoreCreater loadMoreCreater;
    /**
     * Page sent in the next request, starting at 1; after two load-mores it is 3 and the URL
     * carries &page=3&limit=12.
     */
    int pageNo = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_square);
        showTopLeftButton();
        setModuleTitle("评测广场");
        refreshLayout = (PtrTaquFrameLayout) findViewById(R.id.ptrFrameLayout);
        listView = (ListView) findViewById(R.id.listview);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Resetting before the request makes a refresh fetch the first page, whatever was
                // loaded before.
                pageNo = 1;
                loadList(true);
            }
        });
        adapter = new TrialSquareAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The helper gets this activity as its LoadMoreListener, whose onLoadMore fetches the next
        // page.
        loadMoreCreater = new ListViewLoadMoreCreater(this, listView, this);
        listView.setOnItemClickListener(this);

        loadList(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 测试列表
     */
    final void loadList(final boolean useCache) {
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ShopUrls.trialPlazaArticleListUrl + "&page=" + pageNo + "&limit=12", EnumContainer.EnumSecureModule.SHOP).setReadCacheEnum(useCache ? ReadCacheEnum.READ_CACHEFIRST_AND_NET : ReadCacheEnum.NEVER_READ_CACHE).setCacheTime(60).build(), new TrialSquareListCallback(this));
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, and load-more never reads the cache, so each extra
        // page comes from the network.
        pageNo++;
        loadList(false);
    }


    @Override
    protected void onClickReal(View v) {

    }

    @Override
    protected void onClickedResetButton(View v) {
        // Keeps pageNo as it is, so the same page is requested again without the cache.
        hideErrorLayout();
        loadList(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The enter and exit calls bracket the handler, and exceptions are caught inside so the
        // exit call is still reached; a null item opens nothing.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        try {
            TrialArticleInfo articleInfo = (TrialArticleInfo) parent.getAdapter().getItem(position);
            if (null != articleInfo) {
                ActivityRouter.openUrlWithTransition(TrialSquareActivity.this, articleInfo.getRelaction(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
