/*
 * Dialog button listener that first closes the dialog and then has the bind-phone activity send
 * its bind request.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

class BindPhoneConfirmListener implements DialogInterface.OnClickListener {
    final BindPhoneActivity activity;

    BindPhoneConfirmListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.requestBind();
    }
}
