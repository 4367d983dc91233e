/*
 * Dialog button handler that dismisses the dialog, stores sex type "1" in the account preferences,
 * and ends binding through finishBind; the later option stores "2" instead.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

import com.belranix.shengsheng.app.AccountPrefs;

/**
 * 绑定账号
 */
class BindAccountSkipListener implements DialogInterface.OnClickListener {

    final BindTaquAccountActivity activity;

    BindAccountSkipListener(BindTaquAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        AccountPrefs.getInstance().setSexType("1");
        this.activity.finishBind();
    }
}
