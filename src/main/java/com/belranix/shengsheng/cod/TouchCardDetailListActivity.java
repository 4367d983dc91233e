/*
 * Shows the Touch card transaction records for the stored ticket as a paged list, twenty per
 * request. Views are filled in by Butter Knife right after the layout is set, and the first page
 * is requested at the end of onCreate. The load-more footer advances the page and the error reset
 * button returns it to 1; every request skips the cache. start opens the screen from any Context.
 */
package com.belranix.shengsheng.cod;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.adapter.TouchCardDetailListAdapter;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;

import java.util.HashMap;

/**
 * Touch卡明细
 */
public class TouchCardDetailListActivity extends BaseActivity implements ListViewLoadMoreCreater.LoadMoreListener {

    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.ptrFrameLayout)
    PtrTaquFrameLayout ptrFrameLayout;

    int page = 1;

    TouchCardDetailListAdapter adapter;
    ListViewLoadMoreCreater loadMoreCreater;

    View emptyView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_touch_card_detail_list);
        // Must follow setContentView, because binding looks the ids up in the layout just
        // inflated; listView and ptrFrameLayout stay null until this runs, and both are used a few
        // lines later.
        ButterKnife.bind(this);

        showTopLeftButton();
        setModuleTitle("Touch明细");

        emptyView = findViewById(R.id.emptyView);
        adapter = new TouchCardDetailListAdapter(this);
        listView.setAdapter(adapter);

        ptrFrameLayout.setPtrHandler(new TouchCardRefreshHandler(this));
        loadMoreCreater = new ListViewLoadMoreCreater(this, listView, this);

        loadDetails();
    }

    final void loadDetails() {
        HashMap<String, String> paramMap = new HashMap<>();
        // The ticket id is read from AccountPrefs on each call, so each page request uses whatever
        // ticket is stored at that moment.
        paramMap.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        paramMap.put("limit", "20");
        // All params travel as strings; the counter starts at 1, so the first request sends page
        // "1".
        paramMap.put("page", "" + page);

        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ShopUrls.touchCardTransactionRecordsUrl, EnumContainer.EnumSecureModule.SHOP)
                .setParams(paramMap)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build(), new TouchCardDetailListCallback(this));

    }

    @Override
    protected void onClickReal(View view) {

    }

    @Override
    public void onLoadMore() {
        page++;
        loadDetails();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds an explicit intent with no extras, so the screen's data depends only on the stored
     * account values.
     */
    public static final void start(Context context) {
        Intent intent = new Intent(context, TouchCardDetailListActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onClickedResetButton(View v) {
        super.onClickedResetButton(v);
        hideErrorLayout();
        page = 1;
        loadDetails();
    }
}
