/*
 * Starts titleAnimator on the activity when run; the dismiss listener checks whether that animator
 * is running.
 */
package com.belranix.shengsheng.cod;

class ShakeRunnable implements Runnable {
    final ShakePrizeActivity activity;

    ShakeRunnable(ShakePrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.titleAnimator.start();
    }
}
