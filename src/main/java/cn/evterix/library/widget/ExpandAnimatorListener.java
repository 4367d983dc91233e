/*
 * Listens for the end or cancellation of the expand animation and clears the view's animating flag
 * in both cases; unlike the collapse listener, it leaves the line limit alone.
 */
package cn.evterix.library.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ExpandAnimatorListener extends AnimatorListenerAdapter{
	final ExpandableTextView view;
	
	ExpandAnimatorListener(ExpandableTextView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		this.view.animating = false;
	}
	
	@Override
	public void onAnimationCancel(Animator animation) {
		super.onAnimationCancel(animation);
		this.view.animating = false;
	}
}
