/*
 * Loads one review for ForumFloorActivity: the parser turns the response into a ForumReviewInfo,
 * and on success the activity fills its header and then requests the middle batch of replies. The
 * status string picks the outcome. "success" with a null object, or a transport failure, shows the
 * error body layout. "no_exists" and every other status open a showCustomBackNegativeDialog that
 * prefers the server's text over a string resource.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumReviewInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import cn.evterix.lib.utils.StringUtils;

class FloorDetailCallback extends AsyncResponseHandler {

    final ForumFloorActivity activity;

    FloorDetailCallback(ForumFloorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean readCache) {
        super.onStart(readCache);
        activity.showLoadingBar();
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ForumResponseParser.loadReviewDetail(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();
        if ("success".equals(responseModel.getResponseStatus())) {
            activity.reviewInfo = (ForumReviewInfo) responseModel.getResponseObject();
            if (activity.reviewInfo != null) {
                // The header needs reviewInfo to be set first, and replies are requested only
                // after the review exists, so a missing review never triggers reply loading.
                activity.fillHeader();
                activity.loadMoreMid();
            } else {
                activity.errorBodyLayout.setVisibility(View.VISIBLE);
            }
        } else if ("no_exists".equals(responseModel.getResponseStatus())) {
            // A null or empty server message falls back to the dlg_no_exists_msg resource; the
            // other branch below falls back to get_data_error instead.
            activity.showCustomBackNegativeDialog(activity, StringUtils.isNotEmpty((responseModel.getResponseMsg())) ? responseModel.getResponseMsg() : activity.getString(R.string.dlg_no_exists_msg), true);
        } else {
            activity.showCustomBackNegativeDialog(activity, StringUtils.isNotEmpty((responseModel.getResponseMsg())) ? responseModel.getResponseMsg() : activity.getString(R.string.get_data_error), true);
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();
        activity.errorBodyLayout.setVisibility(View.VISIBLE);
    }
}
