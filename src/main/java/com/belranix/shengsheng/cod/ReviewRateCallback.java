/*
 * Fills the rating summary on the review screen. The parser leaves a CodReviewRateInfo whose score
 * sets the score text and the star bar, and whose counts label the all, has-picture, good, middle
 * and bad filter radios. A network failure shows the error body instead of a toast.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.cod.model.CodReviewRateInfo;
import com.belranix.shengsheng.cod.parse.CodResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.ActivityRouter;

class ReviewRateCallback extends AsyncResponseHandler {
    final CodReviewActivity activity;

    ReviewRateCallback(CodReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean showLoadingBar) {
        super.onStart(showLoadingBar);
        activity.showLoadingBar();
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        CodResponseParser.parseReviewRate(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();
        // The error body is hidden on any reply, whether or not the status is a success.
        activity.errorBody.setVisibility(View.GONE);
        if (responseModel.isResponseSuccess()) {
            CodReviewRateInfo rateInfo = (CodReviewRateInfo) responseModel.getResponseObject();
            activity.scoreText.setText("综合评分: " + rateInfo.getScore());
            activity.scoreBar.setRating(
                    ActivityRouter.toStarRating(Float.parseFloat(rateInfo.getScore())));
            // Each label comes from a format string resource with the matching count inserted, so
            // the wording lives in the resources.
            activity.allRadio.setText(activity.getString(R.string.product_detail_evalutate_all,
                    rateInfo.getAll()));
            activity.hasPicRadio.setText(activity.getString(R.string.product_detail_evalutate_hasPic,
                    rateInfo.getHas_pics()));
            activity.goodRadio.setText(activity.getString(R.string.product_detail_evalutate_satisfaction,
                    rateInfo.getPositive()));
            activity.middleRadio.setText(activity.getString(R.string.product_detail_evalutate_normal,
                    rateInfo.getModerate()));
            activity.badRadio.setText(activity.getString(R.string.product_detail_evalutate_no_satisfaction,
                    rateInfo.getNegative()));
            // The all filter is checked after every label is set, so it starts as the selected
            // filter.
            activity.allRadio.setChecked(true);
        } else {
            activity.makeToast(responseModel.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();
        activity.errorBody.setVisibility(View.VISIBLE);
    }
}
