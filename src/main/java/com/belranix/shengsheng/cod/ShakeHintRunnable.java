/*
 * Starts the activity's idleAnimator when run; the dismiss listener posts it 1500 ms after a
 * dialog closes.
 */
package com.belranix.shengsheng.cod;

class ShakeHintRunnable implements Runnable {
    final ShakePrizeActivity activity;

    ShakeHintRunnable(ShakePrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.idleAnimator.start();
    }
}
