/*
 * Register button handler for the unregistered-mobile dialog: a click opens the login flow for a
 * result with request code 1, on the activity reached through the reset callback.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

import com.belranix.shengsheng.utils.Navigator;

class ResetPasswordRegisterListener implements DialogInterface.OnClickListener {
    final ResetPasswordCallback callback;

    ResetPasswordRegisterListener(ResetPasswordCallback resetPasswordCallback) {
        this.callback = resetPasswordCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Navigator.startLoginForResult(this.callback.activity, 1);
    }
}
