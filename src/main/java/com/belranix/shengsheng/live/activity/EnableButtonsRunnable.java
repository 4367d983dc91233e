/*
 * Enables the activity's switchCameraButton and beautifyButton through ViewUtils, reading both
 * fields from the activity when run rather than at construction.
 */
package com.belranix.shengsheng.live.activity;

import cn.evterix.lib.utils.ViewUtils;

class EnableButtonsRunnable implements Runnable {
    final StartLiveActivity activity;

    EnableButtonsRunnable(StartLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewUtils.setEnabled(this.activity.switchCameraButton, true);
        ViewUtils.setEnabled(this.activity.beautifyButton, true);
    }
}
