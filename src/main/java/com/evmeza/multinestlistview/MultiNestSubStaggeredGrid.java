/*
 * A staggered grid that reports, before normal dispatch, whether its content is at its top for
 * each touch event. It can also take a title view as a header.
 */
package com.evmeza.multinestlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.etsy.android.grid.StaggeredGridView;

/**
 * 嵌在 MultiNestParent* 中的可滚动子 View：每个触摸事件都先报告自己是否在顶部
 * （内容不能再向上滚），再照常处理。
 */
public class MultiNestSubStaggeredGrid extends StaggeredGridView {

    public interface TouchDispatchListener {
        void onDispatchTouch(boolean reachTop, MotionEvent event);
    }

    private TouchDispatchListener listener;

    public MultiNestSubStaggeredGrid(Context context) {
        super(context);
    }

    public MultiNestSubStaggeredGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiNestSubStaggeredGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnNeedParentInterceptChangeListener(TouchDispatchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listener != null) {
            // reachTop is true when the grid cannot scroll further up; it is reported before super
            // handles the event, so the parent's intercept decision for this event can use it.
            listener.onDispatchTouch(!canScrollVertically(-1), ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /** 标题 View，作为表头加在网格顶部 */
    public void setTitleView(View titleView) {
        // Uses the grid's header mechanism, so the title scrolls with the items and is part of the
        // top test.
        addHeaderView(titleView);
    }
}
