/*
 * A WebView that, before normal dispatch, tells a listener whether its page is at its top for each
 * touch event.
 */
package com.evmeza.multinestlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 嵌在 MultiNestParent* 中的可滚动子 View：每个触摸事件都先报告自己是否在顶部
 * （内容不能再向上滚），再照常处理。
 */
public class MultiNestSubWebview extends WebView {

    public interface OnWebTouchListener {
        void onWebTouch(boolean reachTop, MotionEvent event);
    }

    private OnWebTouchListener listener;

    public MultiNestSubWebview(Context context) {
        super(context);
    }

    public MultiNestSubWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiNestSubWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnNeedParentInterceptChangeListener(OnWebTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listener != null) {
            // reachTop is true when the page cannot scroll further up; it is sent before super so
            // the parent sees the state during this same event.
            listener.onWebTouch(!canScrollVertically(-1), ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
