/*
 * Animates the height of MineFragment's orderingMoreLayout frame by frame from an integer
 * ValueAnimator.
 */
package com.belranix.shengsheng.app.navigation;

import android.animation.ValueAnimator;

class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	final MineFragment fragment;

	HeightAnimatorListener(MineFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		int height = ((Integer)animator.getAnimatedValue()).intValue();
		this.fragment.orderingMoreLayout.getLayoutParams().height = height;
		// Changing the params is not applied until requestLayout triggers a new layout pass.
		this.fragment.orderingMoreLayout.requestLayout();
	}
}
