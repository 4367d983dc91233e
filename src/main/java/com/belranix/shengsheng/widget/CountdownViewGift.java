/*
 * Shows a gift countdown as text. startCountdown cancels any running timer, draws the first value
 * itself, then starts a GiftCountdownTimer built on this view with a 1000 ms interval. At most one
 * timer is referenced at a time, and detaching the view cancels it.
 */
package com.belranix.shengsheng.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Gift/flash-sale countdown shown as text, "HH:MM:SS" while running and "00:00:00" once ended.
 * Starting again replaces the running timer.
 */
public class CountdownViewGift extends TextView {

    private GiftCountdownTimer timer;
    OnCountdownEndListener endListener;

    public CountdownViewGift(Context context) {
        super(context);
    }

    public CountdownViewGift(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownViewGift(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param millisInFuture 剩余毫秒数; 0 or less shows the finished state at once
     */
    public void startCountdown(long millisInFuture) {
        // The old timer is cancelled first so two timers never write the text at once.
        stop();
        if (millisInFuture <= 0) {
            showFinished();
            return;
        }
        // The first value is drawn now rather than waiting for the first tick.
        updateRemainTime(millisInFuture);
        timer = new GiftCountdownTimer(this, millisInFuture, 1000);
        timer.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    void updateRemainTime(long millisUntilFinished) {
        // Seconds are rounded down: 3,725,999 ms gives 3725 s, shown as 01:02:05. Hours are not
        // capped at 24, so 100 hours shows 100:00:00.
        long seconds = millisUntilFinished / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60));
    }

    void showFinished() {
        // This only drops the reference; it does not cancel a timer.
        timer = null;
        setText("00:00:00");
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownViewGift view);
    }
}
