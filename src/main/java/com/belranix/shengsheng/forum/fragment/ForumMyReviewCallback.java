/*
 * Handles the response to the request for the user's own review list and updates the review
 * fragment's list, load-more footer, empty view and error views.
 * ForumResponseParser.loadReviewMeList parses the response, and onSuccess then reads the parsed
 * list from the response object. fragment.page decides whether a result replaces the list or
 * extends it.
 */
package com.belranix.shengsheng.forum.fragment;

import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.Navigator;

import cn.evterix.lib.utils.StringUtils;

import java.util.ArrayList;

/**
 * 请求回调
 */
class ForumMyReviewCallback extends AsyncResponseHandler {

    final ForumMyReviewFragment fragment;

    ForumMyReviewCallback(ForumMyReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(boolean fromCache) {
        super.onStart(fromCache);
        fragment.updateLoadingBar();
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ForumResponseParser.loadReviewMeList(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        fragment.finishRefresh(true);
        if (responseModel.isResponseSuccess()) {
            // On the first page (page 1 or lower), old items are cleared so the result replaces
            // the list instead of being appended to it.
            if (fragment.page <= 1) {
                fragment.adapter.clearItem();
            }
            // The footer is set to its end state first and goes back to idle only when a batch of
            // 10 or more items arrived, so a shorter batch stops further paging.
            fragment.loadMoreCreater.showEnd();

            ArrayList reviewInfoList = (ArrayList) responseModel.getResponseObject();
            if (reviewInfoList == null || reviewInfoList.size() <= 0) {
                if (fragment.page <= 1) {
                    fragment.showEmptyView();
                }
            } else {
                fragment.hideEmptyView();
                fragment.adapter.addItemAll(reviewInfoList);
                if (reviewInfoList.size() >= 10) {
                    fragment.loadMoreCreater.showIdle();
                }
            }

        } else if (responseModel.isResponseTicketExpire()) {
            // An expired ticket sends the user to login with request code 100.
            Navigator.startLoginForResult(fragment.getActivity(), 100);
        } else {
            fragment.showDialog(
                    fragment.getActivity(), StringUtils.isEmpty(responseModel.getResponseMsg())
                            ? fragment.getString(R.string.get_data_error) : responseModel.getResponseMsg(), true
            );
        }
        // Runs after every branch, including the ticket and error branches, so the list redraws
        // whatever changed.
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        // When nothing is shown yet, a failure replaces the whole list with the error layout;
        // otherwise only the footer shows an error and page is stepped back by one.
        if (fragment.adapter == null || fragment.adapter.getItems().isEmpty()) {
            fragment.showErrorLayout(responseModel.getNetErrorInfo());
            fragment.ptrLayout.setVisibility(View.GONE);
        } else {
            fragment.loadMoreCreater.showError();
            fragment.page--;
        }
        fragment.finishRefresh(false);
    }
}
