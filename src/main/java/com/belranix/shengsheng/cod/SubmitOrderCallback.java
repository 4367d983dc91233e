/*
 * Handles the order submission response for ConfirmOrdersActivity. onStart shows a progress
 * dialog, and parseResponse reads the body into an OrderSuccInfo through OrderResponseParser.
 * onSuccess branches on the response status, reports a submit stat of 1 or 0, and opens the
 * matching screen or dialog. onFailure shows the error layout. Each Dismiss listener receives this
 * callback so it can reach the same activity.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.cod.model.OrderSuccInfo;
import com.belranix.shengsheng.cod.parse.OrderResponseParser;
import com.belranix.shengsheng.event.EventTabSwitch;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.utils.StatCubeReporter;

import cn.evterix.lib.utils.StringUtils;

class SubmitOrderCallback extends AsyncResponseHandler {

    final ConfirmOrdersActivity activity;

    SubmitOrderCallback(ConfirmOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean cache) {
        super.onStart(cache);

        activity.showProgressDialog("正在提交", false);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        OrderResponseParser.parseOrderSuccess(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        // A finishing activity gets no navigation, dialogs or stats.
        if (activity.isFinishing()) {
            return;
        }

        if (response.isResponseSuccess()) {
            // The order info and raw response content are stored on the activity before
            // gotoOrderSuccess is called.
            activity.orderSuccInfo = (OrderSuccInfo)response.getResponseObject();
            activity.errData = response.getResponseContent();
            de.greenrobot.event.EventBus.getDefault().post(new EventTabSwitch());
            StatCubeReporter.postKvStat("androidPressSubmit", "1");

            activity.gotoOrderSuccess();
        }
        else if ("ticket_expire".equals(response.getResponseStatus())) {
            // An expired ticket opens login with request code 1 and shows no dialog.
            Navigator.startLoginForResult(activity, 1);
            StatCubeReporter.postKvStat("androidPressSubmit", "0");
        }
        else if ("order_payment_way_invalid".equals(response.getResponseStatus())
                || "order_zero_payment_invalid".equals(response.getResponseStatus())) {
            StatCubeReporter.postKvStat("androidPressSubmit", "0");
            // A payment-way rejection shows a single button, which reprices the checkout through
            // DismissAndRetryListener.
            activity.showCustomDialog(
                    activity, response.getResponseMsg(),
                    "我知道了", new DismissAndRetryListener(this),
                    null, null
            );
        }
        else if (activity.isGoodsError(response.getResponseStatus())) {
            // Statuses that isGoodsError accepts get two buttons. The first only closes the
            // dialog, and the second also finishes the activity.
            StatCubeReporter.postKvStat("androidPressSubmit", "0");
            activity.showCustomDialog(activity,
                    response.getResponseMsg(),
                    "我知道了", new DismissListener(this),
                    "返回修改", new DismissAndFinishListener(this)
            );
        }
        else if ("order_goods_price_changed".equals(response.getResponseStatus())
                || "order_goods_attr_price_changed".equals(response.getResponseStatus())) {
            // A price-change status shows a single button, which reloads the goods attributes when
            // pressed.
            StatCubeReporter.postKvStat("androidPressSubmit", "0");
            activity.showCustomDialog(
                    activity, response.getResponseMsg(),
                    "我知道了", new DismissAndReloadListener(this),
                    null, null
            );
        }
        else {
            // Any other status shows the server message, or the submit_orders_error string when
            // that message is empty.
            StatCubeReporter.postKvStat("androidPressSubmit", "0");
            activity.showCustomNegativeDialog(activity,
                    StringUtils.isEmpty(response.getResponseMsg()) ? activity.getString(R.string.submit_orders_error) : response.getResponseMsg(),
                    false
            );
        }
        // Every path except the early return reaches this line.
        activity.hideProgressDialog();
    }

    @Override
    public void onFailure(ResponseModel response) {
        // A network failure sends no stat and shows the error layout instead of a dialog.
        activity.hideProgressDialog();
        activity.showErrorLayout(response.getNetErrorInfo());
    }
}
