/*
 * Dialog button handler that dismisses the dialog, stores sex type "2" in the account preferences,
 * and then ends the binding flow through the activity's finishBind.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

import com.belranix.shengsheng.app.AccountPrefs;

/**
 * 绑定账号
 */
class BindAccountLaterListener implements DialogInterface.OnClickListener {

    final BindTaquAccountActivity activity;

    BindAccountLaterListener(BindTaquAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        AccountPrefs.getInstance().setSexType("2");
        this.activity.finishBind();
    }
}
