/*
 * Shows the amount typed in the gift dialog on the reward button as "+amount", then moves the
 * button 30 dp up over 800 ms. The alpha keyframes 1, 1, 0 keep it opaque for the first 400 ms and
 * fade it out over the last 400 ms. Nothing happens when there is no gift dialog, and any
 * exception is only printed.
 */
package com.belranix.shengsheng.forum;

import com.nineoldandroids.animation.ObjectAnimator;

import cn.evterix.lib.utils.DensityUtils;

class ReviewPointsAnimRunnable implements Runnable {

    ForumReviewActivity activity;

    public ReviewPointsAnimRunnable(ForumReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.giftDialog != null) {
                activity.rewardButton.setText("+" + activity.giftDialog.getInputText());
                ObjectAnimator.ofFloat(activity.rewardButton, "translationY", 0, -DensityUtils.dip2px(activity, 30)).setDuration(800).start();
                ObjectAnimator.ofFloat(activity.rewardButton, "alpha", 1, 1, 0).setDuration(800).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
