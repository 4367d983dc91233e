/*
 * Handles the response to claiming one coupon from a CouponListAdapter row. The claim button stays
 * disabled from the start of the request until a failure or a rejected response enables it again.
 */
package com.belranix.shengsheng.cod.adapter;

import android.view.View;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

/**
 * Callback for coupon claim api.
 */
class CouponClaimCallback extends AsyncResponseHandler {

    final CouponListAdapter adapter;

    final View button;

    final int position;

    CouponClaimCallback(CouponListAdapter adapter, View button, int position) {
        this.adapter = adapter;
        this.button = button;
        this.position = position;
    }

    @Override
    public void onStart(boolean isCache) {
        super.onStart(isCache);
        // Disabling the button here blocks repeat taps while the request is in flight.
        button.setEnabled(false);
    }

    @Override
    public void parseResponse(ResponseModel model) throws Throwable {

    }

    @Override
    public void onSuccess(ResponseModel model) {
        // On success, the coupon at the stored position gets status 1 and the list is redrawn. The
        // button is not re-enabled on this path.
        if (model.isResponseSuccess()) {
            // update coupon status
            adapter.coupons.get(position).setStatus(1);
            adapter.notifyDataSetChanged();
            adapter.showToast("领取成功，可至我的券包中查看");
            // notify the listener that the coupon was claimed
            if (adapter.receiveListener != null) {
                adapter.receiveListener.onReceive();
            }
        } else {
            adapter.showToast(model.getResponseMsg());
            button.setEnabled(true);
        }
    }

    @Override
    public void onFailure(ResponseModel model) {
        // A transport failure shows the server message and allows another attempt.
        adapter.showToast(model.getResponseMsg());
        button.setEnabled(true);
    }
}
