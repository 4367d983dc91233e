/*
 * Shows the signed-in user's trade history as a paged list of 20 records per request, with
 * pull-to-refresh, load-more and a tappable empty view. page is the shared cursor: refresh resets
 * it to 1, onLoadMore advances it before each request, and TradeHistoryCallback receives every
 * page. Tapping a record opens TradeDetailsActivity for it.
 */
package com.belranix.shengsheng.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.mine.adapter.TradeHistoryListAdapter;
import com.belranix.shengsheng.mine.model.TradeHistoryItemInfo;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;
import com.belranix.shengsheng.utils.Navigator;

import java.util.ArrayList;
import java.util.HashMap;

public class TradeHistoryListActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, ListViewLoadMoreCreater.LoadMoreListener {
    PtrTaquFrameLayout refreshLayout;
    private ListView listView;

    ArrayList<TradeHistoryItemInfo> items;
    TradeHistoryListAdapter adapter;

    ListViewLoadMoreCreater loadMoreCreater;

    /**
     * 1-based page number sent with each request.
     */
    int page = 1;

    public static void start(Context context) {
        // Guests are sent to login instead of opening the list.
        if (!AccountManager.isUserAccount()) {
            Navigator.startLogin(context);
        } else {
            Intent intent = new Intent(context, TradeHistoryListActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        initData();
    }

    private void initViews() {
        setContentView(R.layout.activity_trade_history_list);

        setModuleTitle("历史记录");
        showTopLeftButton();

        refreshLayout = (PtrTaquFrameLayout) findViewById(R.id.ptrFrameLayout);
        listView = (ListView) findViewById(R.id.tvTradeHistory);
        listView.setOnItemClickListener(this);

        // The empty view doubles as a retry button: tapping it reloads from page 1.
        findViewById(R.id.llContentEmpty).setOnClickListener(this);
        listView.setEmptyView(findViewById(R.id.llContentEmpty));

        refreshLayout.setPtrHandler(new TradeHistoryRefreshListener(TradeHistoryListActivity.this));
    }

    private void initData() {
        // The adapter starts with null data; the records are supplied once responses arrive.
        adapter = new TradeHistoryListAdapter(this, null);
        listView.setAdapter(adapter);

        // Registers this activity as the load-more listener, so reaching the list end leads to
        // onLoadMore.
        loadMoreCreater = new ListViewLoadMoreCreater(this, listView, this);

        refresh();
    }

    /**
     * Resets the cursor before requesting, so after page 3 the next request asks for page 1 again.
     */
    public void refresh() {
        this.page = 1;

        requestList();
    }

    private void requestList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        // Page and the fixed limit of 20 are sent as strings, and the request never reads cache.
        map.put("page", "" + page);
        map.put("limit", String.valueOf(20));

        RequestBuild build = new RequestBuild.Builder(
                ApiUrls.RoomUrls.journalRecordUrl, EnumContainer.EnumSecureModule.LIVE)
                .setParams(map).setMethod(HttpMethodEnum.GET)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();

        TradeHistoryCallback callback = new TradeHistoryCallback(TradeHistoryListActivity.this);
        RequestSender2.send(build, callback);
    }

    @Override
    protected void onClickReal(View view) {
        switch (view.getId()) {
            case R.id.llContentEmpty: {//重新加载一次
                refresh();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Enter and exit trace calls must pair on every path, so the early return calls exit
        // first.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        TradeHistoryItemInfo itemInfo = adapter.getItem(position);
        // Rows without a record are ignored.
        if (itemInfo == null) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }

        TradeDetailsActivity.start(this, itemInfo);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onLoadMore() {
        // Increments before requesting, so after the first page the next load asks for page 2.
        page++;
        requestList();
    }
}
