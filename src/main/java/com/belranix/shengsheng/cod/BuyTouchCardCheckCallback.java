/*
 * Applies the checkout check reply to BuyTouchCardActivity, with a loading bar during the request.
 * A successful reply fills the activity's payment, tip and checkout fields, its payment options
 * and its price texts. A refused reply shows the server message as a toast, and a network failure
 * swaps in the error layout. TouchCardResponseParser builds the TouchCardCheckInfo that onSuccess
 * reads.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.model.CodPaymentInfo;
import com.belranix.shengsheng.cod.model.TouchCardCheckInfo;
import com.belranix.shengsheng.cod.parse.TouchCardResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.SpannableTextFactory;

import java.util.List;

class BuyTouchCardCheckCallback extends AsyncResponseHandler {

    final BuyTouchCardActivity activity;

    BuyTouchCardCheckCallback(BuyTouchCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isCanceled) {
        super.onStart(isCanceled);
        activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        TouchCardResponseParser.parseTouchCardCheck(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();
        if (responseModel.isResponseSuccess()) {
            TouchCardCheckInfo info = (TouchCardCheckInfo) responseModel.getResponseObject();
            // A payment id already chosen (non-zero) is kept; only a zero id takes the one the
            // server sends.
            if (0 == activity.paymentId) {
                activity.paymentId = info.getPayment_id();
            }
            activity.describeText = info.getTips();
            activity.checkoutResult = info.getCheckout_result();
            List<CodPaymentInfo> paymentInfos = info.getPaymentList();
            activity.showPaymentOptions(paymentInfos);

            activity.tvTouchCardPrize.setText(SpannableTextFactory.buildYuanSymbolText(info.getFinal_money(), 12));
            activity.tvTip.setText(info.getTitle());
            activity.tvPrice.setText(SpannableTextFactory.buildYuanSymbolText(info.getOrder_amount(), 12));
            // The saving is shown as raw text after the yuan sign, without the span formatting
            // used for the two prices.
            activity.tvFavorable.setText("(省¥" + info.getGift_money() + ")");
            // The describe URL is kept as tvProtocol's tag rather than shown as text.
            activity.tvProtocol.setTag(info.getDescribe_url());
        } else {
            activity.makeToast(responseModel.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();
        activity.showErrorLayout(responseModel.getNetErrorInfo());
    }
}
