/*
 * Handles the response to deleting the selected feedback records. On success it drops the selected
 * rows locally, leaves edit mode, restores the host tab's edit label and reloads from the first
 * page; otherwise it toasts the server message.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class FeedbackRecordDeleteCallback extends AsyncResponseHandler {
    final FeedbackRecordFragment fragment;

    FeedbackRecordDeleteCallback(FeedbackRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {

    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (response.isResponseSuccess()) {
            this.fragment.adapter.deleteSelected();
            fragment.updateEmptyView();
            this.fragment.exitEditMode();
            ((FeedbackTabActivity) this.fragment.getActivity()).showEditLabel();
            // Page is reset to 1 before loadData so that the load callback clears the list and
            // replaces it instead of appending.
            this.fragment.page = 1;
            this.fragment.loadData();
        } else {
            fragment.makeToast(response.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        fragment.makeToast(response.getResponseMsg());
    }
}
