/*
 * Confirm-dialog button listener: it dismisses the dialog that was clicked, passed as the
 * parameter that shadows the stored UserInfoDialog field.
 */
package com.belranix.shengsheng.live.view;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final UserInfoDialog dialog;

    DismissClickListener(UserInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
