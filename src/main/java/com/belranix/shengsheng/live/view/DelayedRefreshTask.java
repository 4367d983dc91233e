package com.belranix.shengsheng.live.view;

/**
 * Delayed runnable that shows the report-submitted state
 * once the delay has passed.
 */
class DelayedRefreshTask implements Runnable {
    final RetryRefreshClickListener outer;

    DelayedRefreshTask(RetryRefreshClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Runs once, when the delay posted on reportView ends, and reaches the dialog through the
        // listener.
        outer.outer.showReportSubmitted();
    }
}
