/*
 * Dialog button handler for the verify code screen that only dismisses its dialog; the stored
 * activity is not read.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

class VerifyCodeDismissListener implements DialogInterface.OnClickListener {
    final VerifyCodeActivity activity;

    VerifyCodeDismissListener(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
