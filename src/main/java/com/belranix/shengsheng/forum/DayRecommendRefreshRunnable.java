/*
 * Runnable that, when run, calls autoRefresh(false) on the activity's pull-to-refresh frame.
 */
package com.belranix.shengsheng.forum;

class DayRecommendRefreshRunnable implements Runnable {

    final ForumDayRecommendPostActivity activity;

    DayRecommendRefreshRunnable(ForumDayRecommendPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ptrFrame.autoRefresh(false);
    }
}
