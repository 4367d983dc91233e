/*
 * A Runnable tied to the activity whose run does nothing at all.
 */
package com.belranix.shengsheng.live.activity;

class EmptyRunnable implements Runnable {
    final StartLiveActivity activity;

    EmptyRunnable(StartLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
