/*
 * Dialog button handler on the trial detail screen that dismisses the dialog and then opens
 * PersonalInfoActivity, with the activity as the Intent's context.
 */
package com.belranix.shengsheng.cod;

import android.content.DialogInterface;
import android.content.Intent;

import com.belranix.shengsheng.mine.PersonalInfoActivity;

class TrialReviewDetailProfileDialogListener implements DialogInterface.OnClickListener {
    final TrialReviewDetailActivity activity;

    TrialReviewDetailProfileDialogListener(TrialReviewDetailActivity trialReviewDetailActivity) {
        this.activity = trialReviewDetailActivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.activity.startActivity(new Intent(this.activity, PersonalInfoActivity.class));
    }
}
