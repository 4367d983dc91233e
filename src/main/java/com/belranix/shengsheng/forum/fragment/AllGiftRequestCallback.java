/*
 * Handles the response to the request for all received gifts. parseResponse turns the raw response
 * into a model through ForumResponseParser. onSuccess then refills the fragment's shared gifts
 * list, updates the total-count label, adapter and empty view, and onFailure may show an error
 * layout. Both paths call refreshComplete, so the pull-to-refresh header is always released.
 */
package com.belranix.shengsheng.forum.fragment;

import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumMyAllGiftModel;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class AllGiftRequestCallback extends AsyncResponseHandler {
    final ForumMyAllGiftFragment fragment;

    AllGiftRequestCallback(ForumMyAllGiftFragment forumMyAllGiftFragment) {
        this.fragment = forumMyAllGiftFragment;
    }

    @Override
    public void onStart(boolean showLoading) {
        super.onStart(showLoading);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ForumResponseParser.loadMyAllGifts(response);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        if (responseModel.isResponseSuccess()) {
            // The list is cleared before the emptiness check below, so a successful response with
            // no gifts leaves the list empty rather than keeping the previous content.
            this.fragment.gifts.clear();
            ForumMyAllGiftModel alllist = (ForumMyAllGiftModel) responseModel.getResponseObject();
            if (!(alllist.getGiftInfoList() == null || alllist.getGiftInfoList().isEmpty())) {
                // The count label is rewritten only when gifts were returned; for an empty result
                // it keeps its earlier text.
                this.fragment.receiveGiftView.setText(this.fragment.getResources().getString(R.string.gift_count_all, new Object[]{alllist.getGiftCount()}));
                this.fragment.gifts.addAll(alllist.getGiftInfoList());
            }
            this.fragment.adapter.notifyDataSetChanged();
            // The empty view shows only when the response
            // list is null or empty.
            int i = (alllist.getGiftInfoList() == null || alllist.getGiftInfoList().isEmpty()) ? View.VISIBLE : View.GONE;
            this.fragment.emptyView.setVisibility(i);
        }
        // Runs for both successful and unsuccessful server status and passes that status on to the
        // refresh header.
        this.fragment.refreshLayout.refreshComplete(responseModel.isResponseSuccess());
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        this.fragment.refreshLayout.refreshComplete(false);
        // The error layout replaces the screen only when nothing is listed yet; with gifts already
        // shown, the old content stays visible.
        if (this.fragment.gifts.isEmpty()) {
            this.fragment.showErrorLayout(responseModel.getNetErrorInfo());
        }
    }
}
