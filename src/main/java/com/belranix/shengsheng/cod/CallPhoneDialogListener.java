/*
 * Dialog button handler that holds a phone number captured at construction. A press dismisses the
 * dialog first, then passes the number to ActivityRouter.callPhone together with the activity.
 */
package com.belranix.shengsheng.cod;

import android.content.DialogInterface;

import com.belranix.shengsheng.utils.ActivityRouter;

class CallPhoneDialogListener implements android.content.DialogInterface.OnClickListener {

    final AfterSaleDetailActivity activity;
    final String phone;

    CallPhoneDialogListener(AfterSaleDetailActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        ActivityRouter.callPhone(activity, phone);
    }
}
