/*
 * Lists the users whose application succeeded for the item named by the uuid extra, in a staggered
 * grid with pull-to-refresh. loadUsers requests one page of 18 from the shop API. The first load
 * may be answered from cache, while refreshUsers resets to page 1 and skips the cache. Responses
 * go to ApplySuccessUserCallback, which is given this activity, and page is the counter these
 * calls share.
 */
package com.belranix.shengsheng.cod;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.etsy.android.grid.StaggeredGridView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.adapter.ApplySuccessUserListAdapter;
import com.belranix.shengsheng.cod.model.ApplySuccessUserInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;

import cn.evterix.library.widget.PtrTaquFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * FileName: com.belranix.shengsheng.cod.ApplySuccessUserListActivity
 * Description: (申请成功用户列表)
 * 申请成功用户列表
 */
public class ApplySuccessUserListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        ListViewLoadMoreCreater.LoadMoreListener {
    private StaggeredGridView gridView;
    ApplySuccessUserListAdapter adapter;
    /**
     * Pages start at 1; refreshUsers resets the counter to 1 and onLoadMore advances it.
     */
    int page = 1;
    ArrayList<ApplySuccessUserInfo> userList = new ArrayList<>();
    private String uuid = "";
    PtrTaquFrameLayout ptrLayout;
    ListViewLoadMoreCreater loadMoreCreater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_success_user_list);

        showTopLeftButton();
        setModuleTitle("申请成功名单");
        uuid = getIntent().getStringExtra("intent_uuid");
        initViews();
        loadFirstPage();
    }

    private void initViews() {
        ptrLayout = (PtrTaquFrameLayout) findViewById(R.id.act_apply_success_user_list_ptr);
        // The refresh handler is given this activity.
        ptrLayout.setPtrHandler(new UserListRefreshHandler(this));

        gridView = (StaggeredGridView) findViewById(R.id.act_apply_success_user_list_gv);
        gridView.setOnItemClickListener(this);
        // This activity is passed as the LoadMoreListener, so onLoadMore is its load-more
        // callback.
        loadMoreCreater = new ListViewLoadMoreCreater(this, gridView, this);
        adapter = new ApplySuccessUserListAdapter(this);
        gridView.setAdapter(adapter);
    }

    private void loadUsers(boolean firstReadCache) {
        HashMap params = new HashMap<>();
        params.put("page", page + "");
        params.put("limit", "18");
        params.put("uuid", uuid);
        // READ_CACHE_FIRST is used only for the initial load; every other load uses
        // NEVER_READ_CACHE, so a refresh always goes to the network.
        RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.ShopUrls.applySuccessUserAltUrl,
                EnumContainer.EnumSecureModule.SHOP).setParams(params)
                .setReadCache(firstReadCache ? ReadCacheEnum.READ_CACHE_FIRST : ReadCacheEnum.NEVER_READ_CACHE).build();
        RequestSender2.send(requestBuild, new ApplySuccessUserCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Item clicks only pass through the tracing enter and exit hooks.
        NBSEventTraceEngine.onItemClickEnter(view,i,this);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    protected void onClickReal(View v) {

    }

    @Override
    public void onLoadMore() {
        // Only advances the page number that the next loadUsers call sends.
        page++;
    }

    @Override
    protected void onClickedResetButton(View v) {
        // Hides the error view and shows the loading bar before reloading from page 1.
        hideErrorLayout();
        showLoadingBar();
        refreshUsers();
    }

    private void loadFirstPage() {
        loadUsers(true);
    }

    final void refreshUsers() {
        page = 1;
        loadUsers(false);
    }
}
