/*
 * Shows the user's order list, loading it page by page through POST requests that carry the
 * account ticket. A tap on an order either opens its detail screen or, in selection mode, hands
 * the order back to the caller. onCreate reads the selection flag, sets up the list, then fires
 * the first load. Pull-to-refresh, the load-more helper, the reset button and activity results all
 * return through loadOrders. needReload and page are the shared state: while needReload is set the
 * next request asks for page 1, otherwise loadOrders moves one page forward.
 */
package com.belranix.shengsheng.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.CodOrdersDetailActivity;
import com.belranix.shengsheng.cod.model.CodOrdersInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.imchat.model.IMOrderInfo;
import com.belranix.shengsheng.mine.adapter.CodOrdersAdapter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订单列表Activity
 */
public class MineOrdersListActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, ListViewLoadMoreCreater.LoadMoreListener {

    private ListView orderListView;
    LinearLayout noDataLayout;
    /**
     * True when the caller opened this screen to pick an order; a tap then returns that order
     * instead of opening its details.
     */
    private boolean sendOrderDetail;
    /**
     * While true, the next loadOrders call restarts at page 1; this class sets it before the first
     * load and before each reload.
     */
    boolean needReload = false;
    /**
     * Last page number requested; it is 0 before any request.
     */
    int page = 0;

    PtrTaquFrameLayout refreshLayout;
    ArrayList<CodOrdersInfo> orders;
    CodOrdersAdapter adapter;
    ListViewLoadMoreCreater loadMoreCreater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cod_orders_list_layout);
        showTopLeftButton();

        sendOrderDetail = getIntent().getBooleanExtra("intent_send_order_detail", false);
        if (sendOrderDetail) {
            // Selection mode gets its own title so the user sees they are picking an order rather
            // than browsing.
            setModuleTitle("选择订单");
        } else {
            setModuleTitle(R.string.myorders_text);
        }

        initViews();
        loadOrders();
    }

    private void initViews() {
        orders = new ArrayList<>();
        Button resetBtn = (Button) findViewById(R.id.reset_button);
        resetBtn.setOnClickListener(this);
        refreshLayout = (PtrTaquFrameLayout) findViewById(R.id.ptrFrameLayout);
        orderListView = (ListView) findViewById(R.id.order_listView);
        // The refresh handler is given this activity so a pull gesture can call back into it.
        refreshLayout.setPtrHandler(new MineOrdersRefreshHandler(this));

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The empty view is inflated without a parent and handed to the list, which shows or hides
        // it by whether the adapter has items; its inner no-data block starts GONE.
        View view = inflater.inflate(R.layout.cod_orders_nodata, null);
        noDataLayout = (LinearLayout) view.findViewById(R.id.nodata_lin);
        noDataLayout.setVisibility(View.GONE);
        orderListView.setEmptyView(view);
        adapter = new CodOrdersAdapter(getApplicationContext(), orders);
        orderListView.setOnItemClickListener(this);

        orderListView.setAdapter(adapter);
        // Set here so the first loadOrders call from onCreate requests page 1.
        needReload = true;
        // Links the load-more helper to this list with this activity as listener, so each
        // load-more signal runs onLoadMore and asks for the next page.
        loadMoreCreater = new ListViewLoadMoreCreater(this, orderListView, this);
    }

    /**
     * Package-private, so other classes in this package can start a load. Example: with needReload
     * false and page 2, page becomes 3 and page 3 is requested; with needReload true, page goes to
     * 0 and then 1.
     */
    final void loadOrders() {
        if (needReload) {
            page = 0;
        }
        page++;
        requestOrders();
    }

    /**
     * 请求订单列表
     */
    private void requestOrders() {
        // While needReload is set, the requested page is pinned to 1 again, so a reload always
        // asks for the first page.
        if (needReload) {
            page = 1;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("page", String.valueOf(page));
        // Asks the server for 12 orders per page.
        params.put("limit", String.valueOf(12));

        String url = ApiUrls.ShopUrls.userOrderListUrl;
        RequestBuild rb = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                .setMethod(HttpMethodEnum.POST)
                .setParams(params).build();
        // sendWithTicket sends the request with the account ticket, and the callback receives this
        // activity so it can apply the reply.
        RequestSender2.sendWithTicket(rb, new MineOrdersLoadCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the one onItemClick uses when it opens an order detail, and an OK
        // result reloads from page 1. For request code 1, OK reloads and a cancel closes this
        // screen.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    needReload = true;
                    loadOrders();
                } else if (resultCode == RESULT_CANCELED) {
                    finish();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    needReload = true;
                    loadOrders();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Failures such as an item that is not a CodOrdersInfo are caught and printed, so a bad
        // tap does not crash the screen.
        try {
            if (sendOrderDetail) {
                // The item is read from the list's own adapter, so the position indexes exactly
                // what the list holds.
                CodOrdersInfo ci = (CodOrdersInfo) adapterView.getAdapter().getItem(position);
                IMOrderInfo imOrderInfo = new IMOrderInfo();
                imOrderInfo.setOrderSn(ci.getOrder_sn());
                imOrderInfo.setCreateTime(ci.getCreate_time());
                imOrderInfo.setOrderTotal(ci.getOrder_total());
                imOrderInfo.setOrderCount(ci.getGoods_number());
                imOrderInfo.setPicUrl(ci.getPic_url());
                Intent intent = new Intent();
                // The caller reads the chosen order under this extra key, so the key must stay
                // spelled exactly as it is.
                intent.putExtra("INTENT_ORDER_DETIAL", imOrderInfo);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                String order_sn = ((CodOrdersInfo) adapterView.getAdapter().getItem(position)).getOrder_sn();
                CodOrdersDetailActivity.startDetailForResult(MineOrdersListActivity.this, order_sn, 2);
                AnalyticsUtils.trackEvent(MineOrdersListActivity.this, "opt_myorder_list_item");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onClickReal(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        loadOrders();
    }

    @Override
    protected void onClickedResetButton(View view) {
        super.onClickedResetButton(view);
        // Restores the list and hides the error screen before reloading from page 1.
        needReload = true;
        showLoadingBar();
        refreshLayout.setVisibility(View.VISIBLE);
        hideErrorLayout();
        loadOrders();
    }
}
