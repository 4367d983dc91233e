/*
 * Dialog button handler on the trial detail screen that only dismisses the dialog; the stored
 * activity is never used.
 */
package com.belranix.shengsheng.cod;

import android.content.DialogInterface;

class TrialReviewDetailDismissListener implements DialogInterface.OnClickListener {
    final TrialReviewDetailActivity activity;

    TrialReviewDetailDismissListener(TrialReviewDetailActivity trialReviewDetailActivity) {
        this.activity = trialReviewDetailActivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
