/*
 * A ScrollView holding one content child with a nested scrollable at its bottom. Touch
 * interception depends on whether this view is scrolled to the bottom, the direction of the finger
 * and the childTop flag the nested view reports. Scroll changes are forwarded to a listener, and a
 * second listener hears only when the scrolled-to-bottom state flips.
 */
package com.evmeza.multinestlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 内嵌可滚动子 View 的 ScrollView。滚到底（子 View 顶到上沿）后，手指上滑、或子 View 不在顶部时，
 * 触摸交给子 View 滚动；子 View 在顶部且手指下滑时由本 View 滚动。子 View 通过
 * dispatchChildTouchEvent / handleTouch 报告自己是否在顶部。
 */
public class MultiNestParentScrollView extends ScrollView {

    /** 滚到底（标题栏应切换样式）与离开底部时回调 */
    public interface OnTitleStateListener {
        void onTitleStateChanged(boolean canHit);
    }

    public interface OnScrollChangeListener {
        void onScrollChange(int scrollX, int scrollY, int oldX, int oldY);
    }

    private OnTitleStateListener titleStateListener;
    private OnScrollChangeListener scrollChangeListener;
    /**
     * Last state sent to the title listener, so it fires only on a change.
     */
    private boolean titleState;
    /**
     * Assumed at top until the nested view reports otherwise.
     */
    private boolean childTop = true;
    private float lastY;

    public MultiNestParentScrollView(Context context) {
        super(context);
    }

    public MultiNestParentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiNestParentScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnShowHeaderLayoutListener(OnTitleStateListener listener) {
        this.titleStateListener = listener;
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    /** 子 View 报告：childReachTop 为 true 表示子 View 已在顶部 */
    public void dispatchChildTouchEvent(boolean childReachTop, MotionEvent ev) {
        this.childTop = childReachTop;
    }

    public void handleTouch(boolean childReachTop, MotionEvent ev) {
        dispatchChildTouchEvent(childReachTop, ev);
    }

    /** 已滚到最底 */
    boolean isScrolledToBottom() {
        // Bottom when scrollY reaches content height minus view height; e.g. content 2000px in an
        // 800px view means scrollY >= 1200. Content shorter than the view gives a negative
        // threshold, so it always counts as bottom.
        View child = getChildAt(0);
        return child != null && getScrollY() >= child.getHeight() - getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = y;
            // Lets ScrollView record the down position while returning false, so the child gets
            // the gesture from its start.
            super.onInterceptTouchEvent(ev);
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE && isScrolledToBottom()) {
            float dy = y - lastY;
            lastY = y;
            // 到底后：子 View 未在顶部，或手指上滑，都由子 View 处理
            if (!childTop || dy < 0) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChange(l, t, oldl, oldt);
        }
        // Requires t > 0, so content that fits without scrolling, which counts as bottom at
        // scrollY 0, does not report the state.
        boolean state = isScrolledToBottom() && t > 0;
        if (state != titleState) {
            titleState = state;
            if (titleStateListener != null) {
                titleStateListener.onTitleStateChanged(state);
            }
        }
    }
}
