/*
 * Dialog button handler for the near-post screen: it closes the dialog and then asks
 * ForumNearPostActivity to open the location settings.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class NearPostDismissListener implements DialogInterface.OnClickListener {

    ForumNearPostActivity activity;

    NearPostDismissListener(ForumNearPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.openLocationSettings();
    }
}
