/*
 * Loads one page of reviews into the shared reviews list behind reviewAdapter. Paging state lives
 * on the activity's page counter and loadMoreCreater footer.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import com.belranix.shengsheng.cod.parse.CodResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class ReviewListCallback extends AsyncResponseHandler {
    final CodReviewActivity activity;

    ReviewListCallback(CodReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean showLoadingBar) {
        super.onStart(showLoadingBar);
        activity.errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        CodResponseParser.parseReviewList(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        ArrayList reviewList = (ArrayList) responseModel.getResponseObject();
        // The footer is reset to idle first, and the branches below may then switch it to end.
        activity.loadMoreCreater.showIdle();
        // An empty first page shows the error layout as the empty state; an empty later page only
        // marks the end of the list.
        if (reviewList.isEmpty()) {
            if (activity.page == 1) {
                activity.errorLayout.setVisibility(View.VISIBLE);
            } else {
                activity.loadMoreCreater.showEnd();
            }
        } else {
            if (activity.page == 1) {
                activity.reviews.clear();
            }
            // Fewer than 12 items marks the last page. For example, 7 reviews are still appended
            // and the footer shows the end.
            if (reviewList.size() < 12) {
                activity.loadMoreCreater.showEnd();
            }
            activity.reviews.addAll(reviewList);
            activity.reviewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        // Decrementing page lets the same page number be requested again after the failure.
        activity.page--;
        activity.loadMoreCreater.showError();
    }
}
