package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

class AccountSafeAuthorizeListener implements DialogInterface.OnClickListener {

    final AccountSafeActivity activity;

    AccountSafeAuthorizeListener(AccountSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The dialog is closed before authorization starts with the activity's listener.
        this.activity.ssoHandler.authorize(this.activity.authListener);
    }

}
