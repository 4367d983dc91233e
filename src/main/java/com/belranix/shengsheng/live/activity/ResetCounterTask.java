/*
 * Runnable that sets a BaseLiveActivity's scrollMode back to 0 each time it runs.
 */
package com.belranix.shengsheng.live.activity;

/**
 * Resets the activity's scroll mode.
 */
class ResetCounterTask implements Runnable {
    final BaseLiveActivity activity;

    ResetCounterTask(BaseLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollMode = 0;
    }
}
