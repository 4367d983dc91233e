/*
 * Dialog button listener for the feedback record screen; any button click only dismisses the
 * dialog.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

class FeedbackRecordDismissListener implements DialogInterface.OnClickListener{
    final FeedbackRecordFragment fragment;
    FeedbackRecordDismissListener(FeedbackRecordFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
