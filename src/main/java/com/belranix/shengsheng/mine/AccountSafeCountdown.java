/*
 * Each run lowers the activity's remainTime by one and reposts itself on the activity's handler
 * after 1000 ms, stopping once the value drops below 1.
 */
package com.belranix.shengsheng.mine;

class AccountSafeCountdown implements Runnable {
    final AccountSafeActivity activity;

    AccountSafeCountdown(AccountSafeActivity activity) {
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
