/*
 * Dismisses the clicked dialog and then starts PersonalInfoActivity from the trial detail screen,
 * in the same way as TrialReviewDetailProfileDialogListener.
 */
package com.belranix.shengsheng.cod;

import android.content.DialogInterface;
import android.content.Intent;

import com.belranix.shengsheng.mine.PersonalInfoActivity;

class TrialReviewDetailProfileListener implements DialogInterface.OnClickListener {
    final TrialReviewDetailActivity activity;

    TrialReviewDetailProfileListener(TrialReviewDetailActivity trialReviewDetailActivity) {
        this.activity = trialReviewDetailActivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.activity.startActivity(new Intent(this.activity, PersonalInfoActivity.class));
    }
}
