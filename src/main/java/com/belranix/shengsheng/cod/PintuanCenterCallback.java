/*
 * Handles the paged event-list request of the group-buy center. It fills the activity's events
 * list and updates the adapter, pull-to-refresh frame, loading bar and error layout. The loading
 * and error layouts appear only while no events are shown. notifyDataSetChanged runs after every
 * response that reaches onSuccess, rejected ones included.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.parse.PintuanResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

/**
 * Same page-1-replaces, later-pages-append scheme as the order list, but page is stepped back on
 * every failure except a refresh with events shown.
 */
class PintuanCenterCallback extends AsyncResponseHandler {
    final PintuanCenterActivity activity;

    PintuanCenterCallback(PintuanCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(ResponseModel response) {
        // Both failure paths decrement page, but a failed refresh with events shown keeps page 1.
        this.activity.mPtrFrameLayout.refreshComplete();
        if (this.activity.events.isEmpty()) {
            this.activity.showErrorLayout(response.getNetErrorInfo());
            // Example: a failed first load at page 1 leaves page at 0. The error layout replaces
            // the empty list and the footer is not touched.
            this.activity.page--;
            return;
        }
        if (this.activity.page != 1) {
            this.activity.adapter.setLoadMoreError();
        }
        // Example: a failed third page with events shown marks the footer errored and steps page
        // from 3 back to 2. Page then names the last page that loaded.
        if (this.activity.page > 1) this.activity.page--;
    }

    @Override
    public void onStart(boolean silent) {
        super.onStart(silent);
        if (this.activity.events.isEmpty()) {
            this.activity.hideErrorLayout();
            this.activity.showLoadingBar();
        }
    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (this.activity.events.isEmpty()) {
            this.activity.hideLoadingBar();
        }
        this.activity.mPtrFrameLayout.refreshComplete();
        if (response.isResponseSuccess()) {
            this.activity.hideErrorLayout();
            List list = (List) response.getResponseObject();
            if (this.activity.page == 1) {
                this.activity.events.clear();
            }
            this.activity.events.addAll(list);
            // An empty result disables pull-to-refresh. Unlike the order list, no empty view is
            // shown here.
            this.activity.mPtrFrameLayout.setEnabled(!this.activity.events.isEmpty());
            // less than a full page means there is nothing more to load
            if (list.size() < 12) {
                this.activity.adapter.setLoadMoreEnd();
            } else {
                this.activity.adapter.setLoadMoreIdle();
            }
        } else if (this.activity.page == 1) {
            // A rejected first page clears the events and toasts the server message without
            // checking it for emptiness. It then ends paging.
            this.activity.events.clear();
            this.activity.makeToast(response.getResponseMsg());
            this.activity.adapter.setLoadMoreEnd();
        } else {
            // A rejected later page keeps the events already shown and marks the footer errored.
            // Unlike onFailure, it leaves page unchanged.
            this.activity.adapter.setLoadMoreError();
        }
        // Runs on every path through onSuccess, so a cleared list is also redrawn.
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void parseResponse(ResponseModel response)
            throws Throwable {
        PintuanResponseParser.parseEventSimpleList(response);
    }
}
