/*
 * ViewPager whose two touch entry points catch IllegalArgumentException from the base class, print
 * it and report the event as not handled.
 */
package com.belranix.shengsheng.pub.imageselector.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 吞掉触摸处理中抛出的 IllegalArgumentException 的 ViewPager
 */
public class PreviewViewPager extends ViewPager {

    public PreviewViewPager(Context context) {
        super(context);
    }

    public PreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If the exception is caught, the method returns false, so the event counts as unconsumed
        // and goes back to the parent.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Here false means the pager does not intercept, which leaves the touch to its children.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }
}
