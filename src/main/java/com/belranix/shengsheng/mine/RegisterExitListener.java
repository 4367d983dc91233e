/*
 * Dialog button handler for the register screen: a click dismisses the dialog and then asks the
 * activity to send a verification code.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

class RegisterExitListener implements DialogInterface.OnClickListener {
    final RegisterActivity activity;

    RegisterExitListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.sendVerifyCode();
    }
}
