/*
 * Per-frame listener for an expand animation that copies each animated value into the view's
 * maximum height, so the text grows step by step.
 */
package cn.evterix.library.widget;

import android.animation.ValueAnimator;

/**
 * 展开高度渐变监听器
 */
class ExpandHeightListener implements ValueAnimator.AnimatorUpdateListener{
	final ExpandableTextView view;
	
	ExpandHeightListener(ExpandableTextView view){
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The cast requires an animator that produces Integer values.
		int value = (Integer) animation.getAnimatedValue();
		view.setMaxHeight(value);
	}
}
