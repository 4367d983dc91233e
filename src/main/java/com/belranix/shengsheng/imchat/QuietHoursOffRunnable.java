/*
 * Posted to the settings activity's handler when quiet hours are off. It unchecks the never-ring
 * box and hides the no-disturb time layout.
 */
package com.belranix.shengsheng.imchat;

import android.view.View;

class QuietHoursOffRunnable implements Runnable {
    final QuietHoursQueryCallback quietHoursCallback;

    QuietHoursOffRunnable(QuietHoursQueryCallback quietHoursCallback) {
        this.quietHoursCallback = quietHoursCallback;
    }

    @Override
    public void run() {
        quietHoursCallback.activity.neverRingCheckBox.setChecked(false);
        quietHoursCallback.activity.noDisturbLayout.setVisibility(View.GONE);
    }
}
