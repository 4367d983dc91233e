/*
 * Per-frame listener for a collapse animation that copies each animated value into the view's
 * maximum height, so the text shrinks step by step.
 */
package cn.evterix.library.widget;

import android.animation.ValueAnimator;

/**
 * 折叠动画高度渐变监听器
 */
class CollapseHeightListener implements ValueAnimator.AnimatorUpdateListener{
	final ExpandableTextView view;
	
	CollapseHeightListener(ExpandableTextView view){
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The cast requires an animator that produces Integer values.
		int value = (Integer) animation.getAnimatedValue();
		view.setMaxHeight(value);
	}
}
