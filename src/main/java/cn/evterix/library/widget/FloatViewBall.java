/*
 * A frame whose children can be dragged anywhere inside it with ViewDragHelper and that snap, on
 * release, to the nearer left or right edge. Touch interception and handling both go through the
 * one drag helper. The release snap starts a settle, and computeScroll keeps it moving frame by
 * frame until it ends. FloatViewBallDragCallback receives this layout and decides which children
 * may be dragged.
 */
package cn.evterix.library.widget;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 可拖动的悬浮球容器：子 View 可在容器内任意拖动，松手后水平吸附到较近的一侧边缘
 */
public class FloatViewBall extends FrameLayout {

    private final ViewDragHelper dragHelper;

    public FloatViewBall(Context context) {
        this(context, null);
    }

    public FloatViewBall(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A sensitivity of 1.0f keeps ViewDragHelper's default touch slop.
        dragHelper = ViewDragHelper.create(this, 1.0f, new FloatViewBallDragCallback(this));
    }

    /** 松手后吸附到左边或右边（按子 View 中心在哪一半） */
    void onChildReleased(View child) {
        // The side is chosen by the child's horizontal center. With a width of 1000, a child 100
        // wide and left at 600, the center is 650, past 500, so it snaps to 1000 - 100 -
        // paddingLeft.
        int center = child.getLeft() + child.getWidth() / 2;
        // Both edges are inset by getPaddingLeft. The vertical position is kept as it was on
        // release.
        int left = center < getWidth() / 2 ? getPaddingLeft()
                : getWidth() - child.getWidth() - getPaddingLeft();
        // settleCapturedViewAt returns true when the child still has to move. The invalidate then
        // leads to computeScroll, which drives the movement.
        if (dragHelper.settleCapturedViewAt(left, child.getTop())) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returns true while a child is captured, so the rest of the drag keeps coming here.
        return dragHelper.getCapturedView() != null || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle and asks for another frame until continueSettling reports
        // it has finished.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
