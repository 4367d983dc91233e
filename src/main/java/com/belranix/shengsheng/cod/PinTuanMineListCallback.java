/*
 * Loads pages of the user's group-buy orders into PinTuanMineActivity. Page 1 clears the
 * activity's items before the parsed rows are appended, and the adapter redraws from that list.
 * Pull-to-refresh is enabled only while items exist, the empty view follows whether the list is
 * empty, and the row count sets the load-more state. PinTuanMineRefreshHandler resets page to 1 to
 * start a refresh.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.parse.PintuanResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

class PinTuanMineListCallback extends AsyncResponseHandler {
    final PinTuanMineActivity activity;

    PinTuanMineListCallback(PinTuanMineActivity pinTuanMineActivity) {
        this.activity = pinTuanMineActivity;
    }

    @Override
    public void onStart(boolean isCacheData) {
        super.onStart(isCacheData);
        // The full-screen loading bar and error reset apply only when nothing is shown yet. With
        // items present, the existing rows stay visible during the request.
        if (this.activity.items.isEmpty()) {
            this.activity.showLoadingBar();
            this.activity.hideErrorLayout();
        }
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        PintuanResponseParser.parseMineSimpleList(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        // Mirrors onStart by hiding the bar only in the case where it could have been shown, an
        // empty list.
        if (this.activity.items.isEmpty()) {
            this.activity.hideLoadingBar();
        }
        this.activity.mPtrFrameLayout.refreshComplete();
        if (response.isResponseSuccess()) {
            this.activity.hideErrorLayout();
            List data = (List) response.getResponseObject();
            if (this.activity.page == 1) {
                this.activity.items.clear();
            }
            this.activity.items.addAll(data);
            // Disabling pull-to-refresh on an empty list leaves the empty view as the only
            // content.
            this.activity.mPtrFrameLayout.setEnabled(!this.activity.items.isEmpty());
            this.activity.adapter.notifyDataSetChanged();
            if (this.activity.items.isEmpty()) {
                this.activity.showEmptyView();
            } else {
                this.activity.hideEmptyView();
            }
            // Fewer than 12 rows marks the last page. For example, 12 rows leaves load-more idle,
            // while 11 ends it.
            if (data.size() < 12) {
                this.activity.adapter.setLoadMoreEnd();
                return;
            } else {
                this.activity.adapter.setLoadMoreIdle();
                return;
            }
        }
        this.activity.mPtrFrameLayout.setEnabled(!this.activity.items.isEmpty());
        if (this.activity.items.isEmpty()) {
            this.activity.showEmptyView();
        }
        // A failed first page toasts the server message and ends load-more. A failed later page
        // marks load-more as errored instead.
        if (this.activity.page == 1) {
            this.activity.makeToast(response.getResponseMsg());
            this.activity.adapter.setLoadMoreEnd();
            return;
        }
        this.activity.adapter.setLoadMoreError();
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.activity.hideLoadingBar();
        this.activity.mPtrFrameLayout.refreshComplete();
        if (this.activity.items.isEmpty()) {
            this.activity.showErrorLayout(response.getNetErrorInfo());
        } else if (this.activity.page != 1) {
            this.activity.adapter.setLoadMoreError();
        }
    }
}
