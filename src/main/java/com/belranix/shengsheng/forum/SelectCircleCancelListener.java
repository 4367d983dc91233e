/*
 * Dialog button handler that dismisses the dialog and then calls submitCategories on the circle
 * selection activity.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class SelectCircleCancelListener implements DialogInterface.OnClickListener {
    final ForumSelectCircleActivity activity;

    SelectCircleCancelListener(ForumSelectCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.submitCategories();
    }
}
