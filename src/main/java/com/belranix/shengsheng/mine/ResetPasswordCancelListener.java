/*
 * Cancel button handler for the unregistered-mobile dialog raised by the reset callback; a click
 * only dismisses the dialog.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

class ResetPasswordCancelListener implements DialogInterface.OnClickListener {
    final ResetPasswordCallback callback;

    ResetPasswordCancelListener(ResetPasswordCallback resetPasswordCallback) {
        this.callback = resetPasswordCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
