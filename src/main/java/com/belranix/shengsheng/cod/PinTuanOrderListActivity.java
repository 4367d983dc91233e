/*
 * Shows the user's group-buy orders in a paged RecyclerView, with pull-to-refresh and an
 * empty-state stub. onCreate binds the views through ButterKnife, installs the refresh handler and
 * adapter, then requests page 1. Each request sends the current page with a fixed limit of 12,
 * skips the cache, and hands the response to OrderListCallback. The adapter counts and binds rows
 * straight from orderList. onLoadMore advances page before requesting, retry resets it to 1, and
 * tapping a row opens the detail screen for that row's order serial.
 */
package com.belranix.shengsheng.cod;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.evmeza.widget.recyclerview.VerticalSpaceItemDecoration;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.base.BaseLoadMoreRecyclerAdapter;
import com.belranix.shengsheng.cod.model.PinTuanOrderSimpleInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 拼团 订单列表
 */
public class PinTuanOrderListActivity extends BaseActivity implements BaseLoadMoreRecyclerAdapter.RecyclerViewOnLoadMoreListener {


    /**
     * These fields are package-private because the generated binder in this package assigns them
     * directly.
     */
    @Bind(R.id.act_pintuan_order_empty_vs)
    ViewStub mEmptyViewStub;
    @Bind(R.id.act_pintuan_order_list_ptr)
    PtrTaquFrameLayout mPtrFrameLayout;
    @Bind(R.id.act_pintuan_order_list_rv)
    RecyclerView mRecyclerView;
    PinTuanOrderAdapter adapter;

    private View emptyView;

    /**
     * The adapter reads this list directly for both its item count and the data of each row.
     */
    List<PinTuanOrderSimpleInfo> orderList = new ArrayList<>();

    /**
     * One-based page number sent with every request; it starts at 1, rises on each load-more and
     * goes back to 1 on retry.
     */
    int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pintuan_order_list);
        // Binding must follow setContentView and precede the init methods, which use
        // mPtrFrameLayout and mRecyclerView and would otherwise find them null.
        ButterKnife.bind(this);

        initTopBar();

        initPullRefresh();

        initRecyclerView();

        requestOrderList();
    }

    private void initTopBar() {
        showTopLeftButton();
    }

    private void initPullRefresh() {
        mPtrFrameLayout.setPtrHandler(new OrderListRefreshHandler(this));
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        // The 8dp value is converted to pixels for the current screen density and used as the
        // vertical gap between rows.
        mRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(DensityUtils.dpToPx(this, 8)));
        adapter = new PinTuanOrderAdapter(mRecyclerView, this);
        mRecyclerView.setAdapter(adapter);
        adapter.setLoadMoreIdle();
    }

    final void requestOrderList() {
        HashMap<String, String> params = new HashMap<>();
        // After two load-more calls this sends page "3" with limit "12".
        params.put("page", Integer.toString(page));
        params.put("limit", String.valueOf(12));
        // The ticket comes from getTicketIdIfType1 here, not from getTicketId as on the detail
        // screen.
        params.put("ticket_id", AccountPrefs.getInstance().getTicketIdIfType1());

        String url = ApiUrls.ShopUrls.pintuanUserOrderListUrl;
        RequestSender2.sendWithTicket(
                new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                        .setParams(params)
                        .setReadCacheEnum(ReadCacheEnum.NEVER_READ_CACHE)
                        .build(), new OrderListCallback(this));
    }

    final void showEmptyView() {
        // A ViewStub can be inflated only once, so the inflated view is kept and reused on later
        // calls.
        if (emptyView == null) {
            emptyView = mEmptyViewStub.inflate();
        }
        mRecyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    final void hideEmptyView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        // emptyView is null when the stub was never inflated; then only the list needs showing.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onClickedResetButton(View v) {
        // Retry restarts paging from the first page.
        page = 1;
        requestOrderList();
    }

    @Override
    protected void onClickReal(View v) {

    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request, so a load-more from page 1 asks for page
        // 2.
        page++;
        requestOrderList();
    }

    class PinTuanOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.act_pintuan_order_list_item_icon_imv)
        BaseDraweeView mIconImv;
        @Bind(R.id.act_pintuan_order_list_item_time_tv)
        TextView mTimeTv;
        @Bind(R.id.act_pintuan_order_list_item_pay_total_tv)
        TextView mPayTotalTv;
        @Bind(R.id.act_pintuan_order_list_item_state_tv)
        TextView mStateTv;

        public PinTuanOrderViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        public void bindData(PinTuanOrderSimpleInfo pinTuanOrderSimpleInfo) {

            // Storing the order on the row view lets onClick read it back without tracking
            // positions.
            itemView.setTag(pinTuanOrderSimpleInfo);

            mIconImv.setImageFromUrl(pinTuanOrderSimpleInfo.getPicUrl());

            // The order total is formatted into the pay-total string resource.
            mPayTotalTv.setText(getString(R.string.pintuan_order_pay_total, pinTuanOrderSimpleInfo.getOrderTotal()));

            mStateTv.setText(pinTuanOrderSimpleInfo.getStatusTitle());
            mStateTv.setTextColor(pinTuanOrderSimpleInfo.getStatusColor());

            mTimeTv.setText(pinTuanOrderSimpleInfo.getCreateTimeFormatted());

        }

        @Override
        public void onClick(View v) {
            // The enter and exit calls bracket the handler so the tracing agent can record this
            // click.
            NBSEventTraceEngine.onClickEventEnter(v, this);

            // Reads back the order that bindData stored on the row.
            PinTuanOrderSimpleInfo temp = (PinTuanOrderSimpleInfo) v.getTag();

            PinTuanOrderDetailActivity.open(PinTuanOrderListActivity.this, temp.getOrderSn());

            AnalyticsUtils.trackEvent(PinTuanOrderListActivity.this, "opt_wholesale_order_list_click");

            NBSEventTraceEngine.onClickEventExit();
        }
    }

    class PinTuanOrderAdapter extends BaseLoadMoreRecyclerAdapter {

        public PinTuanOrderAdapter(RecyclerView recyclerView, RecyclerViewOnLoadMoreListener onLoadMoreListener) {
            super(recyclerView, onLoadMoreListener);
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public PinTuanOrderViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated with the parent for layout params but not attached, because
            // RecyclerView attaches rows itself.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.act_pintuan_order_list_item, parent, false);
            return new PinTuanOrderViewHolder(view);
        }

        @Override
        public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
            // Content positions index orderList directly, so position 0 is the first order in the
            // list.
            PinTuanOrderSimpleInfo simpleInfo = orderList.get(position);
            ((PinTuanOrderViewHolder) holder).bindData(simpleInfo);
        }

        @Override
        public int getContentItemCount() {
            // A null list counts as zero items.
            return orderList == null ? 0 : orderList.size();
        }

        @Override
        public int getContentItemType(int position) {
            // Every row uses the same view type, 0.
            return 0;
        }
    }

}
