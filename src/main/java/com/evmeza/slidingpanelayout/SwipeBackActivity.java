package com.evmeza.slidingpanelayout;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

/**
 * 从屏幕左边缘向右滑动超过屏幕宽度三分之一（且横向为主）时关闭页面
 */
public class SwipeBackActivity extends FragmentActivity {

    /** 起点离左边缘多远以内算边缘滑动，dp */
    private static final int EDGE_SIZE_DP = 20;

    private boolean trackingSwipe;
    private float downX;
    private float downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                trackingSwipe = downX <= EDGE_SIZE_DP * getResources().getDisplayMetrics().density;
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
