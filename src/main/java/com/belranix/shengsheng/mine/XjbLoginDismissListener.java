/*
 * Dismiss-only dialog button for XjbLoginActivity; clicking it closes the dialog and starts no
 * request or navigation.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

class XjbLoginDismissListener implements DialogInterface.OnClickListener {
    final XjbLoginActivity activity;

    XjbLoginDismissListener(XjbLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
