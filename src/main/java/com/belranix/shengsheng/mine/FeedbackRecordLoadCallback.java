/*
 * Handles one page of the feedback record list. Results are parsed into a list and appended to the
 * adapter, which is cleared first for the first page, and the load-more footer is set from the
 * page size. Each successful response then advances fragment.page, so the next loadData asks for
 * the following page; a failure leaves the page as it was.
 */
package com.belranix.shengsheng.mine;

import android.view.View;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.MineResponseParser;
import com.belranix.shengsheng.utils.Navigator;

import java.util.ArrayList;

class FeedbackRecordLoadCallback extends AsyncResponseHandler {
    final FeedbackRecordFragment fragment;

    FeedbackRecordLoadCallback(FeedbackRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        MineResponseParser.parseFeedbackRecords(response);
    }


    @Override
    public void onSuccess(ResponseModel response) {
        // An expired ticket opens login and returns early, leaving the list, the page counter and
        // the loading bar untouched.
        if (response.isResponseTicketExpire()) {
            Navigator.startLoginForResult(fragment.getActivity(), 11);
            return;
        }

        // Clearing only on the first page makes pull-to-refresh and the reload after a delete
        // replace the list, while later pages append.
        if (this.fragment.page <= 1) {
            this.fragment.adapter.clearItem();
        }

        ArrayList list = (ArrayList) response.getResponseObject();
        if (list == null || list.isEmpty()) {
            fragment.loadMoreCreater.showEnd();
        } else {
            fragment.adapter.getItems().addAll(list);
            // A page shorter than 10 items is taken as the last one: 7 items shows the end footer,
            // while 10 leaves it idle so scrolling can request the next page.
            if (list.size() < 10) {
                fragment.loadMoreCreater.showEnd();
            } else {
                fragment.loadMoreCreater.showIdle();
            }
        }
        fragment.updateEmptyView();
        fragment.adapter.notifyDataSetChanged();
        if (fragment.page == 1) {
            fragment.refreshLayout.refreshComplete(true);
        }
        if (fragment.getActivity() != null) {
            ((FeedbackTabActivity) fragment.getActivity()).hideLoadingBar();
        }
        fragment.hideErrorLayout();
        // Incremented last, after the page 1 check above, so the refresh header is completed only
        // for the first page.
        fragment.page++;
    }

    @Override
    public void onFailure(ResponseModel response) {
        if (fragment.getActivity() != null) {
            ((FeedbackTabActivity) fragment.getActivity()).hideLoadingBar();
        }
        fragment.emptyLayout.setVisibility(View.GONE);
        // The full error layout appears only when nothing is listed; with items already shown,
        // only the footer reports the error.
        if (fragment.adapter.getItems().isEmpty()) {
            fragment.showErrorLayout(response.getNetErrorInfo());
        }
        fragment.loadMoreCreater.showError();
        fragment.refreshLayout.refreshComplete(false);
    }
}
