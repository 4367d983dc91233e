/*
 * Confirm button handler for showConfirmDialog that dismisses the dialog and, when the flag is
 * set, also finishes the page behind it.
 */
package com.belranix.shengsheng.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class CloseOnConfirmListener implements DialogInterface.OnClickListener {
    /**
     * true退出当前页
     */
    final boolean finishActivity;

    final Context context;

    CloseOnConfirmListener(boolean finishActivity, Context context) {
        this.finishActivity = finishActivity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The cast requires the context to be an Activity whenever the flag is true; any other
        // context makes the click throw ClassCastException.
        if (finishActivity) {
            ((Activity) context).finish();
        }
    }
}
