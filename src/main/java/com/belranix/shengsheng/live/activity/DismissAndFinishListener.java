/*
 * Click handler that tears down the room-closed dialog held by StartLiveActivity and then ends
 * that activity.
 */
package com.belranix.shengsheng.live.activity;

import android.content.DialogInterface;

/**
 * Dismisses activity.roomClosedDialog, not the dialog passed in, then finishes.
 */
class DismissAndFinishListener implements DialogInterface.OnClickListener {
    final StartLiveActivity activity;

    DismissAndFinishListener(StartLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing before finish keeps the dialog from staying attached to the window of an
        // activity that is being finished.
        activity.roomClosedDialog.dismiss();
        activity.finish();
    }
}
