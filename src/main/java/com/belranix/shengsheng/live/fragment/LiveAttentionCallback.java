/*
 * Handles the paged response for the followed-hosts list of LiveAttentionFragment, writing
 * straight into the fragment's package-visible fields. parseResponse decides hasMore and drops
 * hosts already listed. onSuccess merges the result into the list the adapter shares and advances
 * page. onFailure only ends the loading state.
 */
package com.belranix.shengsheng.live.fragment;

import android.view.View;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.live.model.LaModuleInfo;
import com.belranix.shengsheng.live.parser.LiveResponseParser;

import java.util.ArrayList;

class LiveAttentionCallback extends AsyncResponseHandler {
    final LiveAttentionFragment fragment;

    LiveAttentionCallback(LiveAttentionFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onStart(boolean isFromCache) {
        super.onStart(isFromCache);
        // The full-screen loading bar appears only when a first load fills an empty list and the
        // pull-to-refresh header is not already covering it.
        if (fragment.attentionList.isEmpty() && !fragment.refreshLayout.isRefreshing()) {
            LiveAttentionFragment.setLoadingVisible(fragment, true);
        }
    }

    @Override
    public void parseResponse(ResponseModel mResponse) throws Throwable {
        LiveResponseParser.parseLaModuleList(mResponse);

        if (mResponse.isResponseSuccess()) {
            ArrayList<LaModuleInfo> attList = (ArrayList<LaModuleInfo>) mResponse.getResponseObject();

            if (attList == null || attList.size() == 0) {
                fragment.hasMore = false;
            } else {
                // Requests ask for 20 items, and any page shorter than 19 ends paging: 18 items
                // sets hasMore false.
                if (attList.size() < 19) {
                    fragment.hasMore = false;
                } else {
                    fragment.hasMore = true;
                }

                // Later pages can repeat hosts already shown. The filtered list replaces the
                // response object, so onSuccess appends only new hosts.
                if (fragment.page != 1) {
                    attList = LiveAttentionFragment.removeDuplicates(fragment, attList);
                }

                mResponse.setResponseObject(attList);
            }
        }
    }

    @Override
    public void onSuccess(ResponseModel mResponse) {
        fragment.hideLoading();
        fragment.refreshLayout.refreshComplete(true);

        if (mResponse.isResponseSuccess()) {
            ArrayList<LaModuleInfo> attList = (ArrayList<LaModuleInfo>) mResponse.getResponseObject();
            if (fragment.page == 1) {
                fragment.attentionList.clear();
            }
            if (attList != null) {
                fragment.attentionList.addAll(attList);
            }

            fragment.emptyView.setVisibility(fragment.attentionList.isEmpty() ? View.VISIBLE : View.GONE);

            if (fragment.hasMore) {
                fragment.loadMoreHelper.showIdle();
                // A cached response does not advance page, so the next load still asks the network
                // for the same page.
                if (!mResponse.isRespondedFromCache()) {
                    fragment.page++;
                }
            } else {
                fragment.loadMoreHelper.showEnd();
            }
        } else {
            fragment.loadMoreHelper.showEnd();
        }
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(ResponseModel mResponse) {
        fragment.hideLoading();

        // The footer error is shown only when there is a list to show it under.
        if (!fragment.attentionList.isEmpty()) {
            fragment.loadMoreHelper.showError();
        }
        fragment.refreshLayout.refreshComplete(false);
    }
}
