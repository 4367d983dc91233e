/*
 * Listens for the end or cancellation of an ExpandableTextView collapse animation, and in both
 * cases puts the view back to its collapsed line limit and clears its animating flag.
 */
package cn.evterix.library.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 折叠动画
 */
class CollapseAnimatorListener extends AnimatorListenerAdapter{
	final ExpandableTextView view;
	
	CollapseAnimatorListener(ExpandableTextView view) {
		this.view = view;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		// The same steps also run on cancel, so an interrupted collapse still ends at the
		// collapsed line count.
		this.view.setMaxLines(this.view.maxCollapsedLines);
		this.view.animating = false;
	}
	
	@Override
	public void onAnimationCancel(Animator animation) {
		super.onAnimationCancel(animation);
		this.view.setMaxLines(this.view.maxCollapsedLines);
		this.view.animating = false;
	}
}
