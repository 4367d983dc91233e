/*
 * Fetches the payment methods for the confirm-order screen and passes a non-empty list to
 * showPayments. An empty list or an error status shows the generic get-data-error dialog. That
 * dialog appears only while the activity is not finishing, so a closing screen gets no dialog. A
 * network failure shows the error layout.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.cod.parse.CodOrderResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class ConfirmOrdersListCallback extends AsyncResponseHandler {
    final ConfirmOrdersActivity activity;

    ConfirmOrdersListCallback(ConfirmOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean showLoadingBar) {
        super.onStart(showLoadingBar);
        activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        CodOrderResponseParser.parsePaymentList(responseModel); 
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {

        // The loading bar is hidden here only on the error paths; showPayments is called while the
        // bar is still showing.
        if (responseModel.isResponseSuccess() && !activity.isFinishing()) {
            // The cast relies on parsePaymentList having set a list as the response object.
            ArrayList payments = (ArrayList) responseModel.getResponseObject();
            if (payments.isEmpty()) {
                activity.showCustomNegativeDialog(activity, activity.getString(R.string.get_data_error), true);
                activity.hideLoadingBar();
            } else {
                activity.showPayments(payments);
            }  
        } else if (!activity.isFinishing()) {
            activity.showCustomNegativeDialog(activity, activity.getString(R.string.get_data_error), true);
            activity.hideLoadingBar();
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();
        activity.showErrorLayout(responseModel.getNetErrorInfo());
    }
}
