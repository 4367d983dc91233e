/*
 * Dismisses the dialog, stores sex type "1" in AccountPrefs and only then calls onLoginSuccess, so
 * the chosen value is saved before the login completes.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

import com.belranix.shengsheng.app.AccountPrefs;

class XjbLoginChoiceOneListener implements DialogInterface.OnClickListener {
    final XjbLoginActivity activity;

    XjbLoginChoiceOneListener(XjbLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AccountPrefs.getInstance().setSexType("1");
        activity.onLoginSuccess();
    }
}
