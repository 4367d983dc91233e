/*
 * Handles responses to SearchGridActivity's product-list requests. parseResponse turns the raw
 * response into a product list. onSuccess fills or extends the grid adapter according to the
 * activity's current page, and onFailure reports the error. It reads and writes the activity's
 * page, adapter, emptyView and loadMoreHelper fields directly.
 */
package com.belranix.shengsheng.pub;

import android.view.View;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.parser.ResponseParsers;

import java.util.List;

final class SearchGridResponseCallback extends AsyncResponseHandler {
    final SearchGridActivity activity;

    SearchGridResponseCallback(SearchGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ResponseParsers.parseProductList(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        activity.hideLoadingBar();

        if (response.isResponseSuccess()) {
            List goodsList = (List) response.getResponseObject();
            if (goodsList != null) {
                // Page 1 replaces the adapter's items, and an empty first page shows the empty
                // view. Later pages are appended.
                if (activity.page == 1) {
                    activity.adapter.setItems(goodsList);
                    if (goodsList.size() <= 0) activity.emptyView.setVisibility(View.VISIBLE);
                } else {
                    activity.adapter.addItemAll(goodsList);
                }
                activity.adapter.notifyDataSetChanged();
                // A page of 12 or more items leaves load-more idle so another page can be asked
                // for. For example, 12 items keep it idle, while 11 mark the end.
                if (goodsList != null && goodsList.size() >= 12) {
                    activity.loadMoreHelper.showIdle();
                } else {
                    activity.loadMoreHelper.showEnd();
                }
            }
        } else {
            activity.makeToast(response.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        // A failed first page shows the full error layout. A failed later page steps page back by
        // one and shows a load-more error.
        if (activity.page <= 1) {
            activity.showErrorLayout(response.getNetErrorInfo());
        } else {
            activity.page--;
            activity.loadMoreHelper.showError();
        }
        activity.hideLoadingBar();
    }
}
