/*
 * Handles the rating summary for ProductEvaluateFragment. On success it writes the overall score,
 * the star rating and the per-filter counts into their labels, then checks the all filter. If that
 * filter was not already checked, this fires the fragment's onCheckedChanged, which starts loading
 * the first review page. Failure shows the error layout, whose reset button repeats this request.
 */
package com.belranix.shengsheng.cod.fragment;

import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.cod.ProductDetailActivity;
import com.belranix.shengsheng.cod.model.CodReviewRateInfo;
import com.belranix.shengsheng.cod.parse.CodResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.ActivityRouter;

class ReviewRateCallback extends AsyncResponseHandler {
    final ProductEvaluateFragment fragment;

    ReviewRateCallback(ProductEvaluateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(boolean isCache) {
        super.onStart(isCache);
        // Loading is shown only when the activity reports page index 2 as current; otherwise the
        // request runs without an indicator.
        if (((ProductDetailActivity) fragment.context).getCurrentPageIndex() == 2) {
            fragment.showLoading();
        }
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        CodResponseParser.parseReviewRate(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        // Loading and the error layout are cleared before the success flag is checked, so an
        // unsuccessful response ends with a toast instead of the error layout.
        fragment.hideLoading();
        fragment.errorLayout.setVisibility(View.GONE);
        if (response.isResponseSuccess()) {
            CodReviewRateInfo rate = (CodReviewRateInfo) response.getResponseObject();
            fragment.scoreText.setText("综合评分: " + rate.getScore());
            // The score string is parsed to a float and converted by ActivityRouter.toStarRating
            // before it reaches the bar.
            fragment.ratingBar.setRating(ActivityRouter.toStarRating(Float.parseFloat(rate.getScore())));
            // Each filter label is a format string filled with the matching count from the rating
            // info.
            fragment.allRadio.setText(fragment.context.getString(R.string.product_detail_evalutate_all, rate.getAll()));
            fragment.hasPicRadio.setText(fragment.context.getString(R.string.product_detail_evalutate_hasPic, rate.getHas_pics()));
            fragment.goodRadio.setText(fragment.context.getString(R.string.product_detail_evalutate_satisfaction, rate.getPositive()));
            fragment.middleRadio.setText(fragment.context.getString(R.string.product_detail_evalutate_normal, rate.getModerate()));
            fragment.badRadio.setText(fragment.context.getString(R.string.product_detail_evalutate_no_satisfaction, rate.getNegative()));
            fragment.allRadio.setChecked(true);
        } else {
            fragment.makeToast(response.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        fragment.hideLoading();
        fragment.errorLayout.setVisibility(View.VISIBLE);
    }
}
