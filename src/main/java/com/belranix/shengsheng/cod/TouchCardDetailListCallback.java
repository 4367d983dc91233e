/*
 * Handles a page of touch card order records for TouchCardDetailListActivity through
 * GsonResponseHandler's onResult. Page 1 clears the adapter and later pages append. An empty first
 * page shows the empty view, and load more reopens only after a full page of 20.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import com.belranix.shengsheng.cod.model.TouchOrderRecordInfo;
import com.belranix.shengsheng.http.GsonResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

/**
 * <p>加载摇卡详情列表</p>
 */
class TouchCardDetailListCallback extends GsonResponseHandler<List<TouchOrderRecordInfo>> {
    private final TouchCardDetailListActivity activity;

    TouchCardDetailListCallback(TouchCardDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResponseModel response, List<TouchOrderRecordInfo> touchCards) {
        activity.hideLoadingBar();
        activity.ptrFrameLayout.refreshComplete(true);
        // The empty view is hidden up front and shown again only for an empty first page, so a
        // stale empty view never covers new records.
        activity.emptyView.setVisibility(View.GONE);
        if (response.isResponseSuccess()) {
            if (activity.page <= 1) activity.adapter.clearItem();
            activity.loadMoreCreater.showEnd();
            List<TouchOrderRecordInfo> items = (List<TouchOrderRecordInfo>) response.getResponseObject();
            if (items != null && items.size() > 0) {
                activity.adapter.addItemAll(items);
            } else if (activity.page <= 1) {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
            activity.adapter.notifyDataSetChanged();
            // 20 or more records count as a full page and switch the footer back to idle. For
            // example, 15 records leave it at the end state.
            if (items != null && items.size() >= 20) activity.loadMoreCreater.showIdle();
        } else {
            // A rejected reply only shows the server message; the adapter, the footer and page
            // stay as they were.
            activity.makeToast(response.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        activity.ptrFrameLayout.refreshComplete(false);
        // With no items, the error layout covers the screen; otherwise the footer shows the error.
        if (activity.adapter.getItems() == null || activity.adapter.getItems().size() <= 0) {
            activity.showErrorLayout(response.getNetErrorInfo());
        } else {
            activity.loadMoreCreater.showError();
            // With items shown, a later page is stepped back so load more retries it; a failed
            // refresh keeps page 1. With an empty list, page is kept.
            if (activity.page > 1) activity.page--;
        }
    }
}
