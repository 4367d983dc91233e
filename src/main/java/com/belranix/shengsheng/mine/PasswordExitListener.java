/*
 * Dialog button handler for the password screen: a click dismisses the dialog and then finishes
 * the activity, closing the screen.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

class PasswordExitListener implements DialogInterface.OnClickListener {
    final PasswordActivity activity;

    PasswordExitListener(PasswordActivity passwordActivity) {
        this.activity = passwordActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }
}
