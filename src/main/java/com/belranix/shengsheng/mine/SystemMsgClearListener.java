/*
 * Dialog confirm handler that starts the clear request on the system message screen, then
 * dismisses the dialog.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

class SystemMsgClearListener implements DialogInterface.OnClickListener {
    final SystemMsgActivity activity;

    SystemMsgClearListener(SystemMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestClear();
        dialog.dismiss();
    }
}
