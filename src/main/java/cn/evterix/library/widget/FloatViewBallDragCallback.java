/*
 * ViewDragHelper callback that lets any child of a FloatViewBall be dragged while keeping it
 * inside the ball's bounds. When the child is released, it is handed back to the ball, and the
 * ball is then redrawn.
 */
package cn.evterix.library.widget;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class FloatViewBallDragCallback extends ViewDragHelper.Callback{
	final FloatViewBall ball;
	
	FloatViewBallDragCallback(FloatViewBall ball) {
		this.ball = ball;
	}

	@Override
	public boolean tryCaptureView(View child, int pointerId) {
		return true;
	}

	@Override
	public int clampViewPositionHorizontal(View child, int left, int dx) {
		final int leftBound = ball.getPaddingLeft();
		// The right bound subtracts the left padding, so the left padding is mirrored on the
		// right; getPaddingRight is never read.
		final int rightBound = ball.getWidth() - child.getWidth() - leftBound;
		return Math.min(Math.max(left, leftBound), rightBound);
	}

	@Override
	public int clampViewPositionVertical(View child, int top, int dy) {
		final int topBound = ball.getPaddingTop();
		// The bottom bound ignores padding. For example, a parent 800 high and a child 100 high
		// keep the top between paddingTop and 700.
		final int bottomBound = ball.getHeight() - child.getHeight();
		return Math.min(Math.max(top, topBound), bottomBound);
	}

	@Override
	public int getViewHorizontalDragRange(View child) {
		// A positive range lets the helper pass its touch-slop check on this axis.
		return ball.getMeasuredWidth() - child.getMeasuredWidth();
	}

	@Override
	public int getViewVerticalDragRange(View child) {
		return ball.getMeasuredHeight() - child.getMeasuredHeight();
	}

	@Override
	public void onViewReleased(View releasedChild, float xvel, float yvel) {
		ball.onChildReleased(releasedChild);
		ball.invalidate();
	}
}
