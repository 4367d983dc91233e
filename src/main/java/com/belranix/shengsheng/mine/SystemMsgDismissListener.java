/*
 * Dialog button handler for the system message screen that only dismisses its dialog; the stored
 * activity is not read.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

class SystemMsgDismissListener implements DialogInterface.OnClickListener {
    final SystemMsgActivity activity;

    SystemMsgDismissListener(SystemMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
