package com.evmeza.slidingpanelayout;

import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 从屏幕左边缘向右滑动超过屏幕宽度三分之一（且横向为主）时关闭页面。
 * 可关闭此手势，或登记一些 View（如横向滑动的列表），从它们上面开始的滑动不算。
 */
public class SwipeBackActivity extends FragmentActivity {

    /** 起点离左边缘多远以内算边缘滑动，dp */
    private static final int EDGE_SIZE_DP = 20;

    private boolean swipeEnable = true;
    private final List<View> ignoreViews = new ArrayList<View>();
    private boolean trackingSwipe;
    private float downX;
    private float downY;

    public void setSwipeEnable(boolean enable) {
        this.swipeEnable = enable;
    }

    /** 从 view 上开始的滑动不触发关闭 */
    public void addIgnoreView(View view) {
        if (view != null && !ignoreViews.contains(view)) {
            ignoreViews.add(view);
        }
    }

    private boolean isOnIgnoredView(MotionEvent ev) {
        Rect rect = new Rect();
        for (View view : ignoreViews) {
            if (view.isShown() && view.getGlobalVisibleRect(rect)
                    && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                trackingSwipe = swipeEnable
                        && downX <= EDGE_SIZE_DP * getResources().getDisplayMetrics().density
                        && !isOnIgnoredView(ev);
                break;
            case MotionEvent.ACTION_UP:
                if (trackingSwipe) {
                    trackingSwipe = false;
                    float dx = ev.getX() - downX;
                    float dy = Math.abs(ev.getY() - downY);
                    int width = getWindow().getDecorView().getWidth();
                    if (width > 0 && dx > width / 3f && dx > dy * 2) {
                        finish();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                trackingSwipe = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
