/*
 * Confirm-button handler for a ScanRecordActivity dialog. It closes the dialog first, then asks
 * the activity to clear its records.
 */
package com.belranix.shengsheng.pub;

import android.content.DialogInterface;

final class ScanRecordConfirmListener implements DialogInterface.OnClickListener {
    final ScanRecordActivity activity;

    ScanRecordConfirmListener(ScanRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.clearRecords();
    }
}
