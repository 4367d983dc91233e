/*
 * A ListView that, once told the nested child has reached its top edge, stops intercepting moves
 * so the child scrolls. The child reports through dispatchSubTouchEvent whether its own content is
 * at the top; only that flag is stored.
 */
package com.evmeza.multinestlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 底部内嵌可滚动子 View 的 ListView。setSubViewState(true)（子 View 已顶到上沿）后，
 * 手指上滑、或子 View 不在顶部时，触摸交给子 View；子 View 通过 dispatchSubTouchEvent
 * 报告自己是否在顶部。
 */
public class MultiNestParentListView extends ListView {

    private boolean subViewActive;
    /**
     * Starts true, so until the child reports, it is treated as scrolled to its top.
     */
    private boolean subTop = true;
    private float lastY;

    public MultiNestParentListView(Context context) {
        super(context);
    }

    public MultiNestParentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiNestParentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** active 为 true 表示子 View 已到达顶部，可以接管滚动 */
    public void setSubViewState(boolean active) {
        this.subViewActive = active;
    }

    /** 子 View 报告：subReachTop 为 true 表示子 View 内容在顶部 */
    public void dispatchSubTouchEvent(boolean subReachTop, MotionEvent ev) {
        this.subTop = subReachTop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = y;
            // The list still sees DOWN so it can set up its own drag state, but returns false so
            // the child always receives the gesture start.
            super.onInterceptTouchEvent(ev);
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE && subViewActive) {
            float dy = y - lastY;
            lastY = y;
            // With the child active, a finger moving up (dy < 0) or a child not at its top leaves
            // the move to the child; only a downward drag with the child at its top goes to the
            // list's normal interception.
            if (!subTop || dy < 0) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
