/*
 * Submits a goods review and reports the outcome. The coin parser leaves the awarded coin count as
 * the response object. On success, an analytics event records whether pictures were attached, a
 * toast shows any coin reward, and the screen finishes with RESULT_OK. A server error toasts its
 * message and a network failure a fixed text, and both leave the screen open.
 */
package com.belranix.shengsheng.cod;

import android.app.Activity;

import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.ToastUtils;

import com.belranix.shengsheng.cod.parse.OrderResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;

class PostReviewCallback extends AsyncResponseHandler {
    final CodPostReviewActivity activity;

    PostReviewCallback(CodPostReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean showLoadingBar) {
        super.onStart(showLoadingBar);
        activity.showProgressDialog("正在发表");
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        OrderResponseParser.parseCoinNum(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideProgressDialog();
        if (responseModel.isResponseSuccess()) {
            HashMap<String, String> params = new HashMap<String, String>();
            // reviewPics decides the event type: two attached pictures give picSuccess, and none
            // gives success.
            params.put("type", activity.reviewPics.size() > 0 ? "picSuccess" : "success");
            AnalyticsUtils.trackEventWithParams(activity, "opt_goods_review_edit_submit", params);

            String coinNum = (String) responseModel.getResponseObject();
            // An empty coin count falls back to the plain success toast without the reward line.
            if (StringUtils.isNotEmpty(coinNum)) {
                ToastUtils.showToast(activity, "评价成功！", "趣币+" + coinNum, true);
            } else {
                activity.makeToast("评价成功");
            }
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.makeToast(responseModel.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideProgressDialog();
        activity.makeToast("评价失败，请骚候再试");
    }
}
