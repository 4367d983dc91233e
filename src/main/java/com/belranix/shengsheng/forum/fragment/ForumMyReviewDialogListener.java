/*
 * Click handler for a dialog opened from ForumMyReviewFragment; the constructor decides whether it
 * only closes the dialog or also leaves the screen.
 */
package com.belranix.shengsheng.forum.fragment;

import android.content.DialogInterface;

/**
 * Dismisses the dialog; with finishOut set it also closes the activity holding the fragment.
 */
class ForumMyReviewDialogListener implements DialogInterface.OnClickListener {

    final ForumMyReviewFragment fragment;
    final boolean finishOut;

    ForumMyReviewDialogListener(ForumMyReviewFragment fragment, boolean finishOut) {
        this.fragment = fragment;
        this.finishOut = finishOut;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // getActivity is null once the fragment is detached, and then finishing is skipped.
        if (finishOut && fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
