/*
 * Loads pages of discovery items into the tab's list. Page one replaces the adapter contents and
 * later pages append to it. A page of 12 or more items keeps load-more open. The refresh indicator
 * is closed on every reply, and a failure over a filled list rolls back the page index.
 */
package com.belranix.shengsheng.app.navigation;

import com.belranix.shengsheng.forum.api.DiscoveryParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

class ForumListHandler extends AsyncResponseHandler {

    final DiscoveryFragment fragment;

    ForumListHandler(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    public void onStart(boolean started) {
        super.onStart(started);
    }

    public void parseResponse(ResponseModel response) throws Throwable {
        DiscoveryParser.loadDiscoveryItems(response);
    }

    public void onSuccess(ResponseModel response) {
        if(response.isResponseSuccess()) {
            this.fragment.loading = true;
            if(this.fragment.pageIndex <= 1) {
                this.fragment.adapter.clearItem();
            }

            // The footer is first set to its end state and is reopened below only for a full page.
            this.fragment.loadMoreCreater.showEnd();
            List items = (List)response.getResponseObject();
            if(items != null && items.size() > 0) {
                this.fragment.adapter.addItemAll(items);
                this.fragment.adapter.notifyDataSetChanged();
            }

            if(items != null && items.size() >= 12) {
                this.fragment.loadMoreCreater.showIdle();
            }
        } else {
            // Only the message is shown here, so the list and the page index stay as they were.
            this.fragment.makeToast(response.getResponseMsg());
        }

        this.fragment.refreshLayout.refreshComplete(true);
    }

    public void onFailure(ResponseModel response) {
        this.fragment.refreshLayout.refreshComplete(false);
        // When the list is empty, only the refresh indicator is closed and the page index is left
        // unchanged.
        if(this.fragment.adapter.getItems() != null && this.fragment.adapter.getItems().size() > 0) {
            this.fragment.loadMoreCreater.showError();
            this.fragment.pageIndex--;
        }

    }
}
