/*
 * Closes the dialog, writes sex type "2" to AccountPrefs and afterwards calls onLoginSuccess, so
 * the choice is stored before login finishes.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

import com.belranix.shengsheng.app.AccountPrefs;

class XjbLoginChoiceTwoListener implements DialogInterface.OnClickListener {
    final XjbLoginActivity activity;

    XjbLoginChoiceTwoListener(XjbLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AccountPrefs.getInstance().setSexType("2");
        activity.onLoginSuccess();
    }
}
