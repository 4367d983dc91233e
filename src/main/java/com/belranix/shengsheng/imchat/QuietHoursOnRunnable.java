/*
 * Posted to the settings activity's handler when the server reports quiet hours. It checks the
 * never-ring box and shows the no-disturb time layout.
 */
package com.belranix.shengsheng.imchat;

import android.view.View;

class QuietHoursOnRunnable implements Runnable {
    final QuietHoursQueryCallback quietHoursCallback;

    QuietHoursOnRunnable(QuietHoursQueryCallback quietHoursCallback) {
        this.quietHoursCallback = quietHoursCallback;
    }

    @Override
    public void run() {
        quietHoursCallback.activity.neverRingCheckBox.setChecked(true);
        quietHoursCallback.activity.noDisturbLayout.setVisibility(View.VISIBLE);
    }
}
