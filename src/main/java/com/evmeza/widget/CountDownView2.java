package com.evmeza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 剩余时间倒计时，每秒刷新 "HH:mm:ss"，到 0 停止
 */
public class CountDownView2 extends LinearLayout {

    private final TextView textView;
    private long remainSeconds;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remainSeconds--;
            showTime();
            if (remainSeconds > 0) {
                postDelayed(this, 1000);
            }
        }
    };

    public CountDownView2(Context context) {
        this(context, null);
    }

    public CountDownView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setTextColor(0xFFFF5A5A);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** 从 seconds 秒开始倒计时 */
    public void startCountDown(long seconds) {
        removeCallbacks(tick);
        remainSeconds = Math.max(0, seconds);
        showTime();
        if (remainSeconds > 0) {
            postDelayed(tick, 1000);
        }
    }

    private void showTime() {
        long s = Math.max(0, remainSeconds);
        textView.setText(String.format("%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }
}
