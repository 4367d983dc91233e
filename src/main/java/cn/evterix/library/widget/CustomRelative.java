/*
 * Makes a clickable RelativeLayout take every touch for itself, so child views never receive touch
 * events and the whole item acts as one click area.
 */
package cn.evterix.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 列表条目用的 RelativeLayout：设置了点击监听时拦截子 View 的触摸，整块条目作为一个点击区域
 */
public class CustomRelative extends RelativeLayout {

    public CustomRelative(Context context) {
        super(context);
    }

    public CustomRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelative(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While clickable, every event is intercepted, starting with the down, so touches go to
        // this layout's own onTouchEvent. When it is not clickable, RelativeLayout's normal
        // interception applies.
        return isClickable() || super.onInterceptTouchEvent(ev);
    }
}
