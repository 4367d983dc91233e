/*
 * Loads the coupon list for ProductIntroduceFragment. A successful parse replaces couponList and
 * refreshes the fragment's coupon display. If couponDialog is currently showing, it is updated in
 * place. Failures leave the previous list unchanged.
 */
package com.belranix.shengsheng.cod.fragment;

import com.belranix.shengsheng.cod.parse.CodResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

class SpecListCallback extends AsyncResponseHandler {
    final ProductIntroduceFragment fragment;

    SpecListCallback(ProductIntroduceFragment productIntroduceFragment) {
        fragment = productIntroduceFragment;
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        CodResponseParser.parseCouponList(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (response.isResponseSuccess()) {
            fragment.couponList = (List) response.getResponseObject();
            fragment.refreshCoupons();
            // A dialog that is null or not showing is left alone here.
            if (fragment.couponDialog != null && fragment.couponDialog.isShowing()) {
                fragment.couponDialog.setCoupons(fragment.couponList);
            }
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
    }
}
