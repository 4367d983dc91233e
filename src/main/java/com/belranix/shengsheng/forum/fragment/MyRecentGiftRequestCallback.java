/*
 * Handles each page of recent gifts. The fragment's page field decides whether a response replaces
 * the list and adapter contents (page 1) or extends them, and it is incremented after each
 * non-empty page. The adapter's load-more footer is set to end on empty, short, failed or
 * unsuccessful responses.
 */
package com.belranix.shengsheng.forum.fragment;

import android.view.View;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class MyRecentGiftRequestCallback extends AsyncResponseHandler {
    final ForumMyRecentGiftFragment fragment;

    MyRecentGiftRequestCallback(ForumMyRecentGiftFragment forumMyRecentGiftFragment) {
        this.fragment = forumMyRecentGiftFragment;
    }

    @Override
    public void onStart(boolean fromcache) {
        super.onStart(fromcache);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ForumResponseParser.loadMyRecentGifts(response);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        // Ends the refresh on every success callback, whatever the server status.
        this.fragment.refreshLayout.refreshComplete(true);
        if (responseModel.isResponseSuccess()) {
            ArrayList gifts = (ArrayList) responseModel.getResponseObject();
            if (gifts == null || gifts.isEmpty()) {
                this.fragment.adapter.setLoadMoreEnd();
            } else {
                this.fragment.adapter.setLoadMoreIdle();
                if (this.fragment.page == 1) {
                    this.fragment.adapter.setGifts(gifts);
                    // On page 1 the response list itself becomes fragment.gifts, so later pages
                    // add to that same list.
                    this.fragment.gifts = gifts;
                } else {
                    this.fragment.adapter.appendGifts(gifts);
                    this.fragment.gifts.addAll(gifts);
                }
                // Fewer than 15 items ends paging: a page of 15 leaves loading idle, while 9 sets
                // the end, though page still advances.
                if (gifts.size() < 15) {
                    this.fragment.adapter.setLoadMoreEnd();
                }
                this.fragment.page = this.fragment.page + 1;
            }
            // Visibility follows the accumulated list, so an empty later page keeps the empty view
            // hidden.
            this.fragment.emptyView.setVisibility(this.fragment.gifts.isEmpty() ? View.VISIBLE : View.GONE);
            this.fragment.adapter.notifyDataSetChanged();
            return;
        }
        // An unsuccessful status stops paging without touching the list or the empty view.
        this.fragment.adapter.setLoadMoreEnd();
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        this.fragment.refreshLayout.refreshComplete(false);
        this.fragment.adapter.setLoadMoreEnd();
    }
}
