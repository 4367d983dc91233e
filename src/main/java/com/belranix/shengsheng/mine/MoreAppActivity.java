/*
 * Shows a list of recommended apps, fetched by a GET request that reads the cache first and has a
 * cache time of 5. onCreate builds the pull-to-refresh list and shows the loading bar. loadApps
 * then sends the request, and MoreAppLoadCallback, which receives this activity, handles the
 * reply. Pulling down and the reset button both run loadApps again; pulling up does nothing.
 */
package com.belranix.shengsheng.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evmeza.widget.pullfresh.PullToRefreshBase;
import com.evmeza.widget.pullfresh.PullToRefreshListView;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.mine.adapter.MoreAppAdapter;
import com.belranix.shengsheng.mine.model.MoreAppInfo;

import java.util.ArrayList;

public class MoreAppActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    PullToRefreshListView pullRefreshList;
    private ListView listView;
    ArrayList<MoreAppInfo> apps;
    MoreAppAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        setModuleTitle("应用推荐");
        showTopLeftButton();
        initViews();
        loadApps();
    }

    private void initViews() {
        apps = new ArrayList<>();
        pullRefreshList = (PullToRefreshListView) findViewById(R.id.listview_more_app);
        // The adapter goes on the inner ListView that getRefreshableView returns, not on the
        // pull-to-refresh wrapper.
        listView = pullRefreshList.getRefreshableView();
        pullRefreshList.setOnRefreshListener(this);

        adapter = new MoreAppAdapter(this);
        listView.setAdapter(adapter);
        // The loading bar appears before the first request, so the screen shows progress while
        // that request runs.
        showLoadingBar();
    }

    @Override
    protected void onClickReal(View v) {

    }

    private void loadApps() {
        String url = ApiUrls.ShopUrls.moreAppListUrl;
        RequestBuild rb = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                .setMethod(HttpMethodEnum.GET)
                .setReadCache(ReadCacheEnum.READ_CACHE_FIRST)
                .setCacheTime(5)
                .build();
        // Both the first load and every retry send this same cache-first request.
        RequestSender2.send(rb, new MoreAppLoadCallback(this));

    }


    @Override
    protected void onClickedResetButton(View view) {
        super.onClickedResetButton(view);
        // Hides the error layout and shows the loading bar again before repeating the same
        // request.
        hideErrorLayout();
        showLoadingBar();
        loadApps();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        loadApps();
    }

    /**
     * Left empty, so pulling up never loads anything; only a pull down reloads.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

    }

}
