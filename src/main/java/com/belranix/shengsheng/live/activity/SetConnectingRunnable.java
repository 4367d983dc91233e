/*
 * Puts the activity's networkStateView into the CONNECTING state, reading the view from the
 * activity only when run, not at construction.
 */
package com.belranix.shengsheng.live.activity;

import com.belranix.shengsheng.widget.LiveHostNetwrokStateView;

class SetConnectingRunnable implements Runnable {
    final StartLiveActivity activity;

    SetConnectingRunnable(StartLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.networkStateView.setState(LiveHostNetwrokStateView.State.CONNECTING);
    }
}
