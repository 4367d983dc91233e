/*
 * Loads pages of the user's trial list into MyTrialListAllFragment. Each parsed page is appended
 * to the fragment's items, which are cleared first while the fragment is refreshing, and the
 * adapter is pointed at that same list. MyTrialListRefreshHandler starts refreshes, and this
 * callback ends the pull-to-refresh state and sets the load-more footer.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.parse.TrialResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class MyTrialListCallback extends AsyncResponseHandler {
    final MyTrialListAllFragment fragment;

    MyTrialListCallback(MyTrialListAllFragment myTrialListAllFragment) {
        this.fragment = myTrialListAllFragment;
    }

    @Override
    public void onStart(boolean isCacheData) {
        super.onStart(isCacheData);
        if (this.fragment.items != null && this.fragment.items.isEmpty()) {
        }
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        TrialResponseParser.parseMyTrialList(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        this.fragment.ptrFrameLayout.refreshComplete(true);
        // The footer is set to its end state first and is switched back to idle only when a full
        // page arrives. An empty, short or failed business response therefore leaves it at end.
        this.fragment.loadMoreCreater.showEnd();
        if (response.isResponseSuccess()) {
            ArrayList list = (ArrayList) response.getResponseObject();
            if (list != null && !list.isEmpty()) {
                if (this.fragment.refreshing) {
                    this.fragment.items.clear();
                }
                this.fragment.items.addAll(list);
                this.fragment.adapter.setItems(this.fragment.items);
                this.fragment.adapter.notifyDataSetChanged();
                // Ten or more rows count as a full page that may have more behind it. For example,
                // 10 rows shows idle, while 7 rows leaves the end state.
                if (list.size() >= 10) {
                    this.fragment.loadMoreCreater.showIdle();
                }
            }
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.fragment.ptrFrameLayout.refreshComplete(false);
        // The load-more error footer is shown only for a load-more. A failed pull-to-refresh just
        // ends the refresh animation.
        if (!this.fragment.refreshing) {
            this.fragment.loadMoreCreater.showError();
        }
        // Rolls the page back so a retry asks for the same page. It never goes below 1, so a
        // failed refresh keeps page 1.
        if (this.fragment.page > 1) {
            this.fragment.page--;
        }
    }
}
