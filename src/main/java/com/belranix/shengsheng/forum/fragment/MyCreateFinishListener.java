/*
 * Dialog button handler that always dismisses the dialog and, only when built with finishOnConfirm
 * true, also finishes the host activity.
 */
package com.belranix.shengsheng.forum.fragment;

import android.content.DialogInterface;

class MyCreateFinishListener implements DialogInterface.OnClickListener {
    final boolean finishOnConfirm;
    final ForumMyCreateFragment fragment;

    MyCreateFinishListener(ForumMyCreateFragment forumMyCreateFragment, boolean finishOnConfirm) {
        this.fragment = forumMyCreateFragment;
        this.finishOnConfirm = finishOnConfirm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.finishOnConfirm) {
            this.fragment.getActivity().finish();
        }
    }
}
