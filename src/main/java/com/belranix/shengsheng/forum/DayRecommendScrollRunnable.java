/*
 * Runnable that reaches the activity through the response handler and calls startRefresh when run.
 */
package com.belranix.shengsheng.forum;

class DayRecommendScrollRunnable implements Runnable {

    final DayRecommendResponseHandler holder;

    DayRecommendScrollRunnable(DayRecommendResponseHandler holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.startRefresh();
    }
}
