/*
 * Swaps the more-arrow drawable on the adapter's my-circle holder once an animation finishes. The
 * arrow points up when the listener was built for the expanded state and down otherwise.
 */
package com.belranix.shengsheng.app.adapter;

import android.animation.Animator;

import com.belranix.shengsheng.R;

class ArrowAnimatorListener implements Animator.AnimatorListener {

    final ForumHomeAdapter adapter;
    final boolean expanded;

    ArrowAnimatorListener(ForumHomeAdapter adapter, boolean expanded) {
        this.adapter = adapter;
        this.expanded = expanded;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * Android also calls this after a cancel, so a cancelled toggle still leaves the arrow
     * matching the expanded flag. The drawable sits on the left, at its intrinsic bounds.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (expanded) {
            adapter.myCircleHolder.arrow.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.btn_my_circle_more_arrow_up, 0, 0, 0);
        } else {
            adapter.myCircleHolder.arrow.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.btn_my_circle_more_arrow_down, 0, 0, 0);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
