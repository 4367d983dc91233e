/*
 * Handles the order detail reply for CodOrdersDetailActivity. A successful reply is kept as
 * orderDetail, its fields fill the header texts, and the bind methods then draw gifts, promotions,
 * buttons and goods. Other replies are sorted by status: an expired ticket opens login, and an
 * invalid account, a missing order or any other error gets a dialog with the server message or a
 * string resource. A network failure also ends in a dialog.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import cn.evterix.lib.utils.StringUtils;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.cod.model.OrdersDetailInfo;
import com.belranix.shengsheng.cod.parse.OrderResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.Navigator;

class CodOrdersDetailCallback extends AsyncResponseHandler {

    final CodOrdersDetailActivity activity;

    CodOrdersDetailCallback(CodOrdersDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isCanceled) {
        super.onStart(isCanceled);
        activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        OrderResponseParser.parseOrdersDetail(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();
        if (responseModel.isResponseSuccess()) {
            activity.orderDetail = (OrdersDetailInfo) responseModel.getResponseObject();

            // The tip view is shown only for a non-empty tips area and hidden otherwise.
            if (!StringUtils.isEmpty(activity.orderDetail.getTips_area())) {
                activity.giftTipView.setVisibility(View.VISIBLE);
                activity.giftTipView.setText(activity.orderDetail.getTips_area());
            } else activity.giftTipView.setVisibility(View.GONE);
            activity.orderNumView.setText("订单编号:  " + activity.orderDetail.getOrder_sn());
            activity.codNameView.setText("收货人: " + activity.orderDetail.getConsignee());
            activity.telView.setText(activity.orderDetail.getMobile());
            // The address line joins the base address and the detailed address with a single
            // space.
            activity.detailAddrView.setText(new StringBuffer().append("收货地址： ").append(activity.orderDetail.getBaseaddr()+" ").append(activity.orderDetail.getAddress()));

            // An empty memo is shown as a fixed placeholder text.
            activity.leaveMsgView.setText(StringUtils.isEmpty(activity.orderDetail.getMemo()) ? "无" : activity.orderDetail.getMemo());
            activity.orderStateView.setText(activity.orderDetail.getStatus_title());
            activity.payTypeView.setText("付款方式:  " + activity.orderDetail.getPayment_name());
            activity.createTimeView.setText("下单日期:  " + activity.orderDetail.getCreate_time());

            // The order total is kept on the activity as amount and also shown through
            // StringUtils.formatPrice after a yuan sign.
            activity.amount = activity.orderDetail.getOrder_total();
            activity.totalPrizeView.setText("¥" + StringUtils.formatPrice(activity.amount));
            activity.goodsCountView.setText("共" + activity.orderDetail.getGoods_number() + "件");

            activity.bindGiftInfo(activity.orderDetail.getCodGiftInfo());
            activity.bindPromotions();
            activity.bindButtons();
            activity.bindGoods();
        } else if ("ticket_expire".equals(responseModel.getResponseStatus())) {
            Navigator.startLoginForResult(activity, 1);
        } else if ("account_invalid".equals(responseModel.getResponseStatus())) {
            activity.showCustomNegativeDialog(activity,
                    responseModel.getResponseMsg() != null ? responseModel.getResponseMsg() : activity.getString(R.string.account_invalid),
                    true);
        } else if ("order_no_exist".equals(responseModel.getResponseStatus())) {
            // Here an empty message also falls back to the resource string, while the other
            // dialogs fall back only on null, so an empty server message there gives an empty
            // dialog.
            activity.showCustomBackNegativeDialog(activity,
                    StringUtils.isNotEmpty(responseModel.getResponseMsg()) ? responseModel.getResponseMsg() : activity.getString(R.string.dlg_no_exists_msg),
                    true);
        } else {
            activity.showCustomNegativeDialog(activity,
                    responseModel.getResponseMsg() != null ? responseModel.getResponseMsg() : activity.getString(R.string.get_data_error),
                    true);
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();
        // A failure with status code 2020 gets a fixed message; any other failure shows the reply
        // message or the get_data_error string.
        if (2020 == responseModel.getException().getStatusCode()) {
            activity.showCustomNegativeDialog(activity,
                    "订单异常,请刷新订单列表或联系客服！",
                    true);
        } else {
            activity.showCustomNegativeDialog(activity,
                    responseModel.getResponseMsg() != null ? responseModel.getResponseMsg() : activity.getString(R.string.get_data_error),
                    true);
        }
    }
}
