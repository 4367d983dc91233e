/*
 * One-second countdown step for the register screen. Each run lowers remainTime by one and reposts
 * itself after 1000 ms; from 3 it runs at 2 and 1, then stops at 0.
 */
package com.belranix.shengsheng.mine;

class RegisterCountdownTicker implements Runnable {
    final RegisterActivity activity;

    RegisterCountdownTicker(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void run() {
        this.activity.remainTime -= 1;
        if (this.activity.remainTime < 1) {
            this.activity.handler.removeCallbacks(this);
            return;
        }
        this.activity.handler.postDelayed(this, 1000);
    }
}
