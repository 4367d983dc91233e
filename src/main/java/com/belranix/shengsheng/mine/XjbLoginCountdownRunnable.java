/*
 * Counts resendRemainTime down by one per run, reposting itself on the activity's handler every
 * 1000 ms until the value drops below 1, e.g. starting at 60 it runs 60 times and stops at 0.
 */
package com.belranix.shengsheng.mine;

class XjbLoginCountdownRunnable implements Runnable {
    final XjbLoginActivity activity;

    XjbLoginCountdownRunnable(XjbLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resendRemainTime--;
        if (activity.resendRemainTime < 1) {    //若计时结束
            activity.handler.removeCallbacks(this);
        } else {
            activity.handler.postDelayed(this, 1000L);
        }
    }
}
