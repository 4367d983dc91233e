/*
 * Applies one page of reviews to ProductEvaluateFragment. When the request starts it hides the
 * empty view. On success it shows the empty view, marks the end of the list, or appends the page
 * to the shared reviews list. On failure it undoes the page increment made by loadReviews, so the
 * next attempt asks for the same page.
 */
package com.belranix.shengsheng.cod.fragment;

import android.view.View;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.cod.parse.CodResponseParser;

import java.util.ArrayList;

class ReviewListCallback extends AsyncResponseHandler {
    final ProductEvaluateFragment fragment;

    ReviewListCallback(ProductEvaluateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(boolean isCache) {
        super.onStart(isCache);
        fragment.emptyView.setVisibility(View.GONE);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        CodResponseParser.parseReviewList(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        ArrayList list = (ArrayList) response.getResponseObject();
        fragment.loadMoreCreater.showIdle();
        // An empty first page means this filter has no reviews; an empty later page only ends
        // paging.
        if (list.isEmpty()) {
            if (fragment.page == 1) {
                fragment.emptyView.setVisibility(View.VISIBLE);
            } else {
                fragment.loadMoreCreater.showEnd();
            }
        } else {
            if (fragment.page == 1) {
                fragment.reviews.clear();
            }
            // A page shorter than the requested limit of 12 is taken as the last one. For example,
            // 7 items are appended and the end footer shows, while exactly 12 leave load-more
            // active.
            if (list.size() < 12) {
                fragment.loadMoreCreater.showEnd();
            }
            fragment.reviews.addAll(list);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        fragment.page--;
        fragment.loadMoreCreater.showError();
    }
}
