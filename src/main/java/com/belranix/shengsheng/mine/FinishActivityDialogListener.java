/*
 * Dialog button listener for the feedback post screen that dismisses the dialog and, when
 * finishOnClick is true, also finishes the fragment's activity.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

/**
 * 关闭对话框，需要时结束Activity
 */
class FinishActivityDialogListener implements DialogInterface.OnClickListener{
    final FeedbackPostFragment fragment;
    final boolean finishOnClick;
    FinishActivityDialogListener(FeedbackPostFragment fragment, boolean finishOnClick) {
        this.fragment = fragment;
        this.finishOnClick = finishOnClick;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (finishOnClick) fragment.getActivity().finish();
    }
}
