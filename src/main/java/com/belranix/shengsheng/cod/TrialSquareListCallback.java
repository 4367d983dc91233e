/*
 * Pages the trial list for TrialSquareActivity, which owns pageNo, the adapter, the
 * pull-to-refresh layout and the load-more footer that this callback updates. Page 1 replaces the
 * adapter items, and later pages are appended. A page shorter than 12 items, an empty page or an
 * unsuccessful status marks the footer as ended. A failure with nothing yet listed shows the error
 * layout instead.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.parse.ResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

class TrialSquareListCallback extends AsyncResponseHandler {
    final TrialSquareActivity activity;

    TrialSquareListCallback(TrialSquareActivity trialSquareActivity) {
        this.activity = trialSquareActivity;
    }

    public void onStart(boolean requestFromCache) {
        super.onStart(requestFromCache);
        // The full loading bar shows only when requestFromCache is false and the list is still empty. Later pages
        // rely on the load-more footer instead.
        if (!requestFromCache && this.activity.adapter.getCount() <= 0) {
            this.activity.showLoadingBar();
        }
    }

    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ResponseParser.parseTrialArticles(responseModel);
    }

    public void onSuccess(ResponseModel responseModel) {
        this.activity.hideLoadingBar();
        // The footer is reset to idle on every response and may then be switched to end below.
        // refreshComplete(true) ends the pull-to-refresh even when the status is unsuccessful.
        this.activity.loadMoreCreater.showIdle();
        this.activity.refreshLayout.refreshComplete(true);
        if (responseModel.isResponseSuccess()) {
            List list = (List) responseModel.getResponseObject();
            if (list == null || list.size() <= 0) {
                this.activity.loadMoreCreater.showEnd();
            } else {
                // A short page is still shown: with 5 items the footer shows end and those 5 rows
                // are added to the list.
                if (list.size() < 12) {
                    this.activity.loadMoreCreater.showEnd();
                }
                // A pageNo of 1 or below counts as a first page and replaces the list instead of
                // appending to it.
                if (this.activity.pageNo <= 1) {
                    this.activity.adapter.setItems(list);
                } else {
                    this.activity.adapter.addItemAll(list);
                }
                this.activity.adapter.notifyDataSetChanged();
            }
        } else {
            this.activity.loadMoreCreater.showEnd();
        }
    }

    public void onFailure(ResponseModel responseModel) {
        this.activity.hideLoadingBar();
        this.activity.refreshLayout.refreshComplete(false);
        if (this.activity.adapter.getItems() == null || this.activity.adapter.getItems().size() <= 0) {
            this.activity.showErrorLayout(responseModel.getNetErrorInfo());
            return;
        }
        TrialSquareActivity trialSquareActivity = this.activity;
        // Items already shown stay. The page counter steps back one, except after a failed
        // refresh, which keeps page 1, and load-more is marked failed.
        if (trialSquareActivity.pageNo > 1) trialSquareActivity.pageNo--;
        this.activity.loadMoreCreater.showError();
    }
}
