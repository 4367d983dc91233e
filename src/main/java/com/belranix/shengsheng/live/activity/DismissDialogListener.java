/*
 * Click handler that just dismisses the clicked dialog and leaves the live activity running.
 */
package com.belranix.shengsheng.live.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final StartLiveActivity activity;

    DismissDialogListener(StartLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
