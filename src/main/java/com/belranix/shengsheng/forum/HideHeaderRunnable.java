/*
 * Runnable that shifts the refresh-time layout up by its own height, so 120 px tall gives
 * translationY -120. Before layout the height is 0 and nothing moves.
 */
package com.belranix.shengsheng.forum;

class HideHeaderRunnable implements Runnable {

    final ForumDayRecommendPostActivity activity;

    HideHeaderRunnable(ForumDayRecommendPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshTimeLayout.setTranslationY(-activity.refreshTimeLayout.getHeight());
    }
}
