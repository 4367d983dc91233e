package com.belranix.shengsheng.live.activity;

import android.content.DialogInterface;

/**
 * a simple dialog listener that dismisses the dialog and exits the live
 */
class FinishDialogListener implements DialogInterface.OnClickListener {
    /**
     * Dismisses first, then finishes. Unlike ExitConfirmListener, stopLive is not called here.
     */
    final StartLiveActivity activity;

    FinishDialogListener(StartLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
