/*
 * Dialog button listener that only dismisses the dialog it is attached to; the stored activity is
 * not read here.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final ForumNearPostActivity activity;


    DialogDismissListener(ForumNearPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
