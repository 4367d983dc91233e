/*
 * A ListView that, before normal dispatch, tells a listener whether its content is at its top for
 * each touch event.
 */
package com.evmeza.multinestlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 嵌在 MultiNestParent* 中的可滚动子 View：每个触摸事件都先报告自己是否在顶部
 * （内容不能再向上滚），再照常处理。
 */
public class MultiNestSubListView extends ListView {

    public interface OnScrollTouchListener {
        void onScrollTouch(boolean reachTop, MotionEvent event);
    }

    private OnScrollTouchListener listener;

    public MultiNestSubListView(Context context) {
        super(context);
    }

    public MultiNestSubListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiNestSubListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnNeedParentInterceptChangeListener(OnScrollTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listener != null) {
            // canScrollVertically(-1) is false when the list cannot move further up, so reachTop
            // is true; it is reported before super so a parent's intercept check can use it during
            // this same event.
            listener.onScrollTouch(!canScrollVertically(-1), ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
