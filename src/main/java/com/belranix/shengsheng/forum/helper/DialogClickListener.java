/*
 * Positive-button handler for ReportHelper's dialogs that dismisses the dialog on click; it stores
 * the helper and the finish flag passed from showDialog.
 */
package com.belranix.shengsheng.forum.helper;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
    final ReportHelper owner;
    final boolean finishOnClick;

    DialogClickListener(ReportHelper this_, boolean finish) {
        owner = this_;
        finishOnClick = finish;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (finishOnClick) {
        }
    }
}
