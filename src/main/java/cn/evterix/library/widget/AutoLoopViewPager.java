/*
 * Turns pages automatically on a fixed interval and wraps from the last page to the first. The
 * Runnable loopTask reposts itself while the looping flag is set. startAutoLoop and stopAutoLoop
 * set that flag and clear any pending post. Touches pause the timer for as long as a finger is
 * down and restart a full interval on release. Detaching from the window stops the loop, so it
 * must be started again after the view is reattached.
 */
package cn.evterix.library.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的 ViewPager：startAutoLoop 后每隔一段时间翻到下一页，手指按住时暂停，
 * 离开窗口时停止。
 */
public class AutoLoopViewPager extends ViewPager {

    /** 翻页间隔，毫秒 */
    private static final long LOOP_INTERVAL = 4000;

    /**
     * Set by startAutoLoop and cleared by stopAutoLoop. loopTask and the touch handling act only
     * while it is true.
     */
    private boolean looping;
    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With no adapter, or with one page, no page turn happens, but the task keeps
            // rescheduling, so the loop picks up by itself once more pages exist.
            if (looping && adapter != null && adapter.getCount() > 1) {
                int next = getCurrentItem() + 1;
                // Wraps to the first page. With 3 pages and the current item 2, next is 3, which
                // is not below the count, so page 0 is shown.
                setCurrentItem(next >= adapter.getCount() ? 0 : next, true);
            }
            if (looping) {
                postDelayed(this, LOOP_INTERVAL);
            }
        }
    };

    public AutoLoopViewPager(Context context) {
        super(context);
    }

    public AutoLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoLoop() {
        // Removing first keeps repeated start calls from running two chains of loopTask side by
        // side.
        removeCallbacks(loopTask);
        looping = true;
        postDelayed(loopTask, LOOP_INTERVAL);
    }

    public void stopAutoLoop() {
        looping = false;
        removeCallbacks(loopTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (looping) {
            int action = ev.getAction();
            // A finger down removes the pending turn, so the page does not move while the user
            // holds or drags it.
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(loopTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(loopTask);
                // On release or cancel the countdown restarts from a full 4000 ms, not from the
                // time that was left.
                postDelayed(loopTask, LOOP_INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoLoop();
        super.onDetachedFromWindow();
    }
}
