package com.belranix.shengsheng.live.view;

import android.content.DialogInterface;

/**
 * Dismisses the dialog and schedules a delayed task
 * that shows the "report submitted" state after 1 second.
 */
class RetryRefreshClickListener implements DialogInterface.OnClickListener {
    final UserInfoDialog outer;

    RetryRefreshClickListener(UserInfoDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The submitted state is shown 1000 ms later through reportView's queue, after this dialog
        // is already gone.
        outer.reportView.postDelayed(new DelayedRefreshTask(this), 1000L);
    }
}
