/*
 * Runnable that sets the scrollable layout's maximum scroll to the header layout's height; it must
 * run after layout for that height to be measured.
 */
package com.belranix.shengsheng.forum;

class ScrollRangeRunnable implements Runnable {
    final ForumListActivity activity;

    ScrollRangeRunnable(ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollableLayout.setMaxScrollY(activity.headLayout.getHeight());
    }
}
