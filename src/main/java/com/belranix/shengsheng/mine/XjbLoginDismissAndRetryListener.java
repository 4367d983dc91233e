/*
 * Dismisses the dialog and immediately calls requestVerifyCode on XjbLoginActivity, so this button
 * sends a new verification-code request.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

class XjbLoginDismissAndRetryListener implements DialogInterface.OnClickListener {
    final XjbLoginActivity activity;

    XjbLoginDismissAndRetryListener(XjbLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.requestVerifyCode();
    }
}
