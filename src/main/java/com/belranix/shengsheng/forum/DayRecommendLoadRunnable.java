/*
 * Runnable that, when run, calls animateRefreshTime(false) on the daily-recommend activity.
 */
package com.belranix.shengsheng.forum;

class DayRecommendLoadRunnable implements Runnable {

    final ForumDayRecommendPostActivity activity;

    DayRecommendLoadRunnable(ForumDayRecommendPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.animateRefreshTime(false);
    }
}
