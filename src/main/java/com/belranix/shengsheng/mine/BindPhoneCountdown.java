/*
 * Each run lowers the activity's remainTime by one and reposts itself on the activity's handler
 * after 1000 ms, stopping once the value drops below 1.
 */
package com.belranix.shengsheng.mine;

class BindPhoneCountdown implements Runnable {
    final BindPhoneActivity activity;

    BindPhoneCountdown(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.remainTime--;
        if (activity.remainTime < 1) {
            activity.handler.removeCallbacks(this);
        } else {
            activity.handler.postDelayed(this, 1000);
        }
    }
}
