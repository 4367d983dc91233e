/*
 * Dialog button handler for ScanRecordActivity that closes the dialog it was clicked in and does
 * nothing else.
 */
package com.belranix.shengsheng.pub;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final ScanRecordActivity activity;

    DismissClickListener(ScanRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
