/*
 * Dialog button handler for the create-talk screen that only dismisses the dialog; onClick never
 * reads the stored activity.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final ForumCreateTalkActivity activity;

    DismissDialogListener(ForumCreateTalkActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
