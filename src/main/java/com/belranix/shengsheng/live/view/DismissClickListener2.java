/*
 * Closes the dialog it is registered on for any button index; no request or UserInfoDialog state
 * change follows.
 */
package com.belranix.shengsheng.live.view;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
    final UserInfoDialog outer;

    DismissClickListener2(UserInfoDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
