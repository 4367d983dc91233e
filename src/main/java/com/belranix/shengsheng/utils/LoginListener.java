/*
 * Quick-login handler for showLoginDialog: it closes the dialog, then starts login through
 * Navigator.startLogin with only the context.
 */
package com.belranix.shengsheng.utils;

import android.content.Context;
import android.content.DialogInterface;

final class LoginListener implements DialogInterface.OnClickListener {
    final Context context;

    LoginListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Navigator.startLogin(context);
    }
}
