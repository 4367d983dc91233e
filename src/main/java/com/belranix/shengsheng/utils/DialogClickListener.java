/*
 * Button listener for the alert dialog built by PaymentHelper.showAlertDialog: it always dismisses
 * the dialog, and it also finishes the given activity when finishOnClick is true.
 */
package com.belranix.shengsheng.utils;

import android.app.Activity;
import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
    final PaymentHelper helper;
    final boolean finishOnClick;
    final Activity activity;

    DialogClickListener(PaymentHelper paymentHelper, boolean finished, Activity activity) {
        helper = paymentHelper;
        finishOnClick = finished;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (finishOnClick) {
            activity.finish();
        }
    }
}
