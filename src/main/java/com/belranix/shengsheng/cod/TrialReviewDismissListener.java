/*
 * Dialog button handler for the trial detail screen that only dismisses the dialog; its activity
 * field is not read.
 */
package com.belranix.shengsheng.cod;

import android.content.DialogInterface;

class TrialReviewDismissListener implements DialogInterface.OnClickListener {
    final TrialReviewDetailActivity activity;

    TrialReviewDismissListener(TrialReviewDetailActivity trialReviewDetailActivity) {
        this.activity = trialReviewDetailActivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
