/*
 * Runs when TaskRewardBar's slide-out animation ends. It detaches the bar view from the activity's
 * content root and drops the bar's entry from the owner's map.
 */
package com.belranix.shengsheng.pub;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.evterix.lib.utils.SimpleAnimatorListener;

final class RewardHideAnimListener extends SimpleAnimatorListener {
    final TaskRewardBar owner;
    final View view;

    RewardHideAnimListener(TaskRewardBar owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ViewGroup rootView = null;
        // For a nested bar, the content root is looked up on the parent activity. In both branches
        // the owner's context must be an Activity, or the cast throws.
        if (owner.isNested) {
            rootView = (ViewGroup) ((Activity) owner.context).getParent().findViewById(android.R.id.content);
        } else {
            rootView = (ViewGroup) ((Activity) owner.context).findViewById(android.R.id.content);
        }
        rootView.removeView(view);
        // the map is keyed by the task id stored as the view's tag
        owner.rewardViews.remove(view.getTag());
    }
}
