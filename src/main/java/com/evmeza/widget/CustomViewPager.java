package com.evmeza.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.shengsheng.pub.imageselector.widget.PreviewViewPager;

/**
 * ViewPager for zoomable images. A child's multi-touch zoom can make ViewPager throw an
 * IllegalArgumentException (pointer index out of range); PreviewViewPager swallows it and leaves
 * that event unhandled.
 */
public class CustomViewPager extends PreviewViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
