// Stand-in for the app's AutoCirclePageIndicator (an addition to ViewPagerIndicator): dots for a pager
// that repeats its pages (a very large page count); the dot count is given with setIndicatorCount and
// the filled dot is the current page modulo that count.
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

public class AutoCirclePageIndicator extends CirclePageIndicator {
    private int indicatorCount;

    public AutoCirclePageIndicator(Context context) {
        super(context);
    }

    public AutoCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorCount(int count) {
        indicatorCount = count;
        requestLayout();
        invalidate();
    }

    @Override
    protected int count() {
        return indicatorCount;
    }

    @Override
    protected int current() {
        return indicatorCount <= 0 || viewPager == null ? 0 : viewPager.getCurrentItem() % indicatorCount;
    }
}
