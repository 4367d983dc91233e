/*
 * Dialog button that closes the dialog and then calls loadCheckOutPrice on the submit callback's
 * activity. SubmitOrderCallback uses it after a payment-way rejection.
 */
package com.belranix.shengsheng.cod;

import android.content.DialogInterface;

class DismissAndRetryListener implements DialogInterface.OnClickListener {
    final SubmitOrderCallback submitCallback;

    DismissAndRetryListener(SubmitOrderCallback submitCallback) {
        this.submitCallback = submitCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        submitCallback.activity.loadCheckOutPrice();
    }
}
