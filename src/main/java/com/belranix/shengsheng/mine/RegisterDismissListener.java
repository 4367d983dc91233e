/*
 * Dialog button handler for the register screen whose click only dismisses the dialog, leaving the
 * screen and its state unchanged.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

class RegisterDismissListener implements DialogInterface.OnClickListener {
    final RegisterActivity activity;

    RegisterDismissListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
