/*
 * Quick-login handler for showLoginPrompt: it closes the dialog, then starts login through
 * Navigator.startLoginForResult with 1001.
 */
package com.belranix.shengsheng.utils;

import android.content.Context;
import android.content.DialogInterface;

final class LoginForResultListener implements DialogInterface.OnClickListener {
    final Context context;

    LoginForResultListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Navigator.startLoginForResult(context, 1001);
    }
}
