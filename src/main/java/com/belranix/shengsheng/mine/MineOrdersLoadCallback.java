/*
 * Handles one page of the user's order list for MineOrdersListActivity. The needReload flag set by
 * pull-to-refresh makes the next success clear the old orders before appending, and the load-more
 * footer follows the page size. An expired ticket opens login, other rejected statuses show a
 * dialog, and a network failure shows the error layout only during a reload.
 */
package com.belranix.shengsheng.mine;

import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.cod.parse.OrderResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.Navigator;

import java.util.ArrayList;

import cn.evterix.lib.utils.StringUtils;

/**
 * 加载我的订单信息列表回调
 */
class MineOrdersLoadCallback extends AsyncResponseHandler {

    final MineOrdersListActivity activity;

    MineOrdersLoadCallback(MineOrdersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean sticky) {
        super.onStart(sticky);
        // The full-screen loading bar appears only for a non-sticky start with no orders shown
        // yet, so paging and refreshing keep the list visible.
        if (!sticky && activity.adapter.getCount() <= 0) {
            activity.showLoadingBar();
        }
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        OrderResponseParser.parseCodOrderList(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (response.isResponseSuccess()) {
            // needReload is cleared after one use, so the pages that follow append to the fresh
            // list.
            if (activity.needReload) {
                activity.orders.clear();
                activity.needReload = false;
                activity.noDataLayout.setVisibility(View.VISIBLE);
            }
            ArrayList orders = (ArrayList) response.getResponseObject();
            if (orders != null && !orders.isEmpty()) {
                activity.orders.addAll(orders);
                activity.loadMoreCreater.showIdle();
                // Fewer than 12 orders marks the last page: showIdle runs first and is overridden
                // here, so 12 orders leaves the footer idle while 5 shows the end.
                if (orders.size() < 12) {
                    activity.loadMoreCreater.showEnd();
                }
            } else {
                activity.loadMoreCreater.showEnd();
            }
            activity.adapter.notifyDataSetChanged();
        } else if ("ticket_expire".equals(response.getResponseStatus())) {
            Navigator.startLoginForResult(activity, 1);
        } else {
            // Uses the reset_textView string when the server message is null or empty.
            activity.showCustomNegativeDialog(activity, StringUtils.isEmpty(response.getResponseMsg()) ? activity.getString(R.string.reset_textView) : response.getResponseMsg(), true);
        }
        activity.refreshLayout.refreshComplete(true);
        activity.hideLoadingBar();
    }

    @Override
    public void onFailure(ResponseModel response) {
        activity.refreshLayout.refreshComplete(false);
        // Only a failed reload wipes the orders and shows the error layout; a failed later page
        // keeps the list and marks just the footer.
        if (activity.needReload) {
            activity.showErrorLayout(response.getNetErrorInfo());
            activity.orders.clear();
            activity.adapter.notifyDataSetChanged();
            activity.needReload = false;
        }
        activity.loadMoreCreater.showError();
        // The page is rolled back so the next load asks for the failed page again.
        activity.page--;
        activity.hideLoadingBar();
    }
}
