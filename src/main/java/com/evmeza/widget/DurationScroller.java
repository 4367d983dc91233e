/*
 * Scroller that ignores any caller-supplied duration and runs every scroll for its own duration
 * field, 300 ms unless setDuration changes it.
 */
package com.evmeza.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 以固定时长执行滚动的Scroller
 */
public class DurationScroller extends Scroller {
    private int duration = 300;// 要设置的滚动时间

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * Affects only scrolls started after this call, because startScroll reads the field when a
     * scroll begins.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

}
