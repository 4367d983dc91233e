/*
 * Dialog button handler that dismisses the dialog and, when built with finishActivity true, also
 * finishes the activity hosting the review fragment.
 */
package com.belranix.shengsheng.forum.fragment;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

    final ForumMyReviewFragment fragment;
    final boolean finishActivity;

    FinishOnClickListener(ForumMyReviewFragment fragment, boolean finishActivity) {
        this.fragment = fragment;
        this.finishActivity = finishActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (finishActivity) {
            fragment.getActivity().finish();
        }
    }
}
