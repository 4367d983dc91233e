/*
 * Fetches the user's coupons for MyCouponActivity. parseResponse turns the response into a
 * CouponListInfo. onSuccess stores its two lists as the available and unavailable coupons, then
 * clicks the left tab programmatically. Through showLoading the caller decides whether a loading
 * bar appears. Business errors toast the server message, and network failures show the error
 * layout.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.model.CouponListInfo;
import com.belranix.shengsheng.cod.parse.CodOrderResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class MyCouponCallback extends AsyncResponseHandler {
    /**
     * Set per request by the caller. When false, no bar is shown at start, though hideLoadingBar
     * still runs on completion.
     */
    final boolean showLoading;
    final MyCouponActivity activity;

    MyCouponCallback(MyCouponActivity myCouponActivity, boolean showLoading) {
        this.activity = myCouponActivity;
        this.showLoading = showLoading;
    }

    @Override
    public void onStart(boolean isCacheData) {
        super.onStart(isCacheData);
        if (this.showLoading) {
            this.activity.showLoadingBar();
        }
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        CodOrderResponseParser.parseCouponList(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        this.activity.hideLoadingBar();
        if (response.isResponseSuccess()) {
            CouponListInfo info = (CouponListInfo) response.getResponseObject();
            this.activity.availableCoupons = info.getLeftList();
            this.activity.unavailableCoupons = info.getRightList();
            // Runs after both fields are assigned, so the left tab's click handler sees the new
            // lists rather than the earlier ones.
            this.activity.leftTab.performClick();
            return;
        }
        this.activity.makeToast(response.getResponseMsg());
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.activity.hideLoadingBar();
        this.activity.showErrorLayout(response.getNetErrorInfo());
    }
}
