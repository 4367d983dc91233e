/*
 * Puts the activity's networkStateView into the READY state, reading the view from the activity
 * only when run.
 */
package com.belranix.shengsheng.live.activity;

import com.belranix.shengsheng.widget.LiveHostNetwrokStateView;

class SetReadyRunnable implements Runnable {
    final StartLiveActivity activity;

    SetReadyRunnable(StartLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.networkStateView.setState(LiveHostNetwrokStateView.State.READY);
    }
}
