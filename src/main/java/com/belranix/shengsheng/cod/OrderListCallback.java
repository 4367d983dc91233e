/*
 * Handles the paged request for the group-buy order list. Results go into the activity's
 * orderList, and the same calls drive the pull-to-refresh frame, loading bar, error and empty
 * views, and the adapter's load-more footer. Page 1 replaces the list and later pages append to
 * it. The full-screen loading and error views are used only while orderList is empty. Once rows
 * are on screen, a failure shows only in the load-more footer. A page holds 12 rows.
 */
package com.belranix.shengsheng.cod;

import android.text.TextUtils;

import com.belranix.shengsheng.cod.parse.PintuanResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

class OrderListCallback extends AsyncResponseHandler {
    final PinTuanOrderListActivity activity;

    OrderListCallback(PinTuanOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(ResponseModel response) {
        // The refresh spinner is stopped first, so a failed pull-down never leaves it running.
        this.activity.mPtrFrameLayout.refreshComplete();
        if (this.activity.orderList.isEmpty()) {
            this.activity.showErrorLayout(response.getNetErrorInfo());
            return;
        }
        // A failed refresh (page 1) with rows already shown keeps the old rows and leaves the
        // footer alone. Only a failed later page marks the footer as errored.
        if (this.activity.page != 1) {
            this.activity.adapter.setLoadMoreError();
        }
    }

    @Override
    public void onStart(boolean silent) {
        super.onStart(silent);
        if (this.activity.orderList.isEmpty()) {
            this.activity.hideErrorLayout();
            this.activity.showLoadingBar();
        }
    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (this.activity.orderList.isEmpty()) {
            this.activity.hideLoadingBar();
        }
        this.activity.mPtrFrameLayout.refreshComplete();
        if (response.isResponseSuccess()) {
            this.activity.hideErrorLayout();
            List list = (List) response.getResponseObject();
            if (this.activity.page == 1) {
                this.activity.orderList.clear();
            }
            this.activity.orderList.addAll(list);
            // Pull-to-refresh is disabled whenever the list ends up empty. The empty view then
            // handles that state on its own.
            this.activity.mPtrFrameLayout.setEnabled(!this.activity.orderList.isEmpty());
            this.activity.adapter.notifyDataSetChanged();
            if (this.activity.orderList.isEmpty()) {
                this.activity.showEmptyView();
            } else {
                this.activity.hideEmptyView();
            }
            // less than a full page means there is nothing more to load
            if (list.size() < 12) {
                // For example, 12 rows leave load-more idle so another page can be asked for,
                // while 7 rows or 0 rows end paging.
                this.activity.adapter.setLoadMoreEnd();
            } else {
                this.activity.adapter.setLoadMoreIdle();
            }
        } else {
            this.activity.mPtrFrameLayout.setEnabled(!this.activity.orderList.isEmpty());
            if (this.activity.orderList.isEmpty()) {
                this.activity.showEmptyView();
            }
            // A rejected first page toasts the server message only if it is non-empty, then ends
            // paging. A rejected later page shows a footer error instead.
            if (this.activity.page == 1) {
                if (!TextUtils.isEmpty(response.getResponseMsg())) {
                    this.activity.makeToast(response.getResponseMsg());
                }
                this.activity.adapter.setLoadMoreEnd();
            } else {
                this.activity.adapter.setLoadMoreError();
            }
        }
    }

    @Override
    public void parseResponse(ResponseModel response)
            throws Throwable {
        PintuanResponseParser.parseOrderSimpleList(response);
    }
}
