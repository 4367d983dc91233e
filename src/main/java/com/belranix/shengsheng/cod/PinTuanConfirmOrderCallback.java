/*
 * Loads the group-buy checkout for PinTuanConfirmOrderActivity and fills its confirm-order screen.
 * parseResponse turns the response into a PintuanCheckOutInfo. onSuccess stores the payment id and
 * checkout result on the activity, shows the payment options, and writes the product image, group
 * size, title, per-person price, tips, leader coupon line, order total and rule link into the
 * views. A business error shows a dialog with the server message, and a network failure shows the
 * error layout.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.cod.model.CodPaymentInfo;
import com.belranix.shengsheng.cod.model.PintuanCheckOutInfo;
import com.belranix.shengsheng.cod.parse.PintuanResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.NumericStrings;
import com.belranix.shengsheng.utils.SpannableTextFactory;

import java.util.List;

import cn.evterix.lib.utils.StringUtils;

class PinTuanConfirmOrderCallback extends AsyncResponseHandler {
    final PinTuanConfirmOrderActivity activity;

    PinTuanConfirmOrderCallback(PinTuanConfirmOrderActivity pinTuanConfirmOrderActivity) {
        this.activity = pinTuanConfirmOrderActivity;
    }

    @Override
    public void onStart(boolean isCacheData) {
        super.onStart(isCacheData);
        // The loading bar is shown on every start, including one served from cache.
        this.activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        PintuanResponseParser.parsePintuanCheckOut(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        this.activity.hideLoadingBar();
        if (response.isResponseSuccess()) {
            PintuanCheckOutInfo info = (PintuanCheckOutInfo) response.getResponseObject();
            // A payment id already set on the activity is kept, and only a zero id takes the
            // server's value. For example, 0 becomes the returned id, while an id of 3 stays 3.
            if (this.activity.paymentId == 0) {
                this.activity.paymentId = info.getPayment_id();
            }
            this.activity.checkoutResult = info.getCheckout_result();
            List<CodPaymentInfo> paymentInfoList = info.getPaymentList();
            this.activity.showPaymentList(paymentInfoList);
            this.activity.productIcon.setImageFromUrl(info.getGoods_pic_url());
            // The participant count is followed by 人团. For example, a count of 3 gives 3人团.
            this.activity.productNumberView.setText(info.getParticipant_number() + "人团");
            this.activity.productTitleView.setText(info.getGoods_name());
            // The group price fills the %s slot. For example, 19.9 gives ¥19.9/人.
            this.activity.productPriceView.setText(String.format("¥%s/人", info.getGoods_pintuan_price()));
            this.activity.pinTuanCountView.setText(info.getTips());
            String member_coupon_content = info.getCaptain_promo_tips();
            // An empty tip hides the coupon view, but its text is still set on the
            // next line.
            if (StringUtils.isEmpty(member_coupon_content)) {
                this.activity.leaderCouponView.setVisibility(View.GONE);
            }
            // The digits that keepDigits extracts from the tip are highlighted in text_z6 within
            // the full tip text.
            this.activity.leaderCouponView.setText(SpannableTextFactory.highlightText(this.activity, member_coupon_content, NumericStrings.keepDigits(member_coupon_content), R.color.text_z6, false, -1));
            this.activity.amountPriceView.setText(SpannableTextFactory.buildPriceText("¥%s", info.getOrder_total()));
            // The rule page URL is stored as the view's tag, not shown as its text.
            this.activity.pinTuanRuleView.setTag(info.getPintuan_describe_url());
            return;
        }
        this.activity.hideLoadingBar();
        this.activity.showCustomNegativeDialog(this.activity, response.getResponseMsg(), R.string.dlg_btn_text_know, true);
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.activity.hideLoadingBar();
        this.activity.showErrorLayout(response.getNetErrorInfo());
    }
}
