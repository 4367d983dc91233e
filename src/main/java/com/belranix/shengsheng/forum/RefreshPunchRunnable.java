/*
 * Deferred task that asks the punch activity to fetch its follow status again when it runs.
 */
package com.belranix.shengsheng.forum;

class RefreshPunchRunnable implements Runnable {
    final PunchOutDetailActivity activity;

    RefreshPunchRunnable(PunchOutDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.requestFollowStatus();
    }
}
