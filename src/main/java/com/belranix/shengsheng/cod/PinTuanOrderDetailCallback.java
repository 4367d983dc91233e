/*
 * Loads a group-buy order's detail and renders it. It sets the consignee, phone and address lines,
 * the cancel hint, the unpaid-timeout wording, and one text line per entry in the order's info
 * list. The parsed PinTuanOrderDetailInfo is kept in orderInfo. A rejected response toasts the
 * server message. A network failure shows the error layout.
 */
package com.belranix.shengsheng.cod;

import android.view.View;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.cod.model.PinTuanOrderDetailInfo;
import com.belranix.shengsheng.cod.parse.PintuanResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class PinTuanOrderDetailCallback extends AsyncResponseHandler {
    final PinTuanOrderDetailActivity activity;

    PinTuanOrderDetailCallback(PinTuanOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseModel response) {
        this.activity.hideLoadingBar();
        if (response.isResponseSuccess()) {
            // orderInfo and its status code are read below without a null check. A successful
            // response must therefore carry a parsed order with a status code.
            this.activity.orderInfo = ((PinTuanOrderDetailInfo) response.getResponseObject());
            this.activity.nameText.setText("收货人: " + this.activity.orderInfo.getConsignee());
            this.activity.telText.setText(this.activity.orderInfo.getMobile());
            // The address line is a label, then the base address, one space, then the street
            // address.
            this.activity.detailAddrText.setText(new StringBuffer().append("收货地址： ").append(this.activity.orderInfo.getBaseaddr() + " ").append(this.activity.orderInfo.getAddress()));
            // The cancel hint is shown (VISIBLE) only when status_code equals the string "7";
            // any other code hides it (GONE).
            this.activity.cancelHintLayout.setVisibility(this.activity.orderInfo.getStatus_code().equals("7") ? View.VISIBLE : View.GONE);
            // A captain (is_captain equal to 1) gets the cancelled-opening wording and no link to
            // the group-buy. Any other value gets the auto-cancel wording and a visible link.
            if (this.activity.orderInfo.getIs_captain() == 1) {
                this.activity.timeOutPayText.setText("超时未支付，已取消开团");
                this.activity.gotoPintuanText.setVisibility(View.GONE);
            } else {
                this.activity.timeOutPayText.setText("超时未支付，自动取消");
                this.activity.gotoPintuanText.setVisibility(View.VISIBLE);
            }
            // Each list entry is cast to CharSequence and shown as a 12sp TextView in color
            // text_z2. It is added with wrap-content width and height (-2) and appended in list
            // order to orderInfoLayout.
            for (int i = 0; i < this.activity.orderInfo.getList().size(); i++) {
                TextView localTextView = new TextView(this.activity);
                localTextView.setTextColor(this.activity.getResources().getColor(R.color.text_z2));
                localTextView.setTextSize(12.0F);
                localTextView.setText((CharSequence) this.activity.orderInfo.getList().get(i));
                this.activity.orderInfoLayout.addView(localTextView, -2, -2);
            }
        } else {
            this.activity.makeToast(response.getResponseMsg());
        }
    }

    @Override
    public void onStart(boolean silent) {
        super.onStart(silent);
        this.activity.showLoadingBar(true);
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.activity.hideLoadingBar();
        this.activity.showErrorLayout(response.getNetErrorInfo());
    }

    @Override
    public void parseResponse(ResponseModel response)
            throws Throwable {
        PintuanResponseParser.parsePinTuanOrderDetail(response);
    }
}
