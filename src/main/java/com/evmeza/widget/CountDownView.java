package com.evmeza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 倒计时控件：setCountdownTime 后每秒刷新 "HH:mm:ss"，到 0 时回调 OnCountdownClickListener；
 * showText 则停止倒计时，只显示一段文字。
 */
public class CountDownView extends LinearLayout {

    public interface OnCountdownClickListener {
        void onClick(View view);
    }

    private final TextView textView;
    private OnCountdownClickListener onCountdownOver;
    private int remainSeconds;
    private float noStartTextSize = 14;
    private float countdownTextSize = 14;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remainSeconds--;
            if (remainSeconds <= 0) {
                remainSeconds = 0;
                showTime();
                if (onCountdownOver != null) {
                    onCountdownOver.onClick(CountDownView.this);
                }
            } else {
                showTime();
                postDelayed(this, 1000);
            }
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFF333333);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** 倒计时结束时回调 */
    public void setOnCountdownOver(OnCountdownClickListener listener) {
        this.onCountdownOver = listener;
    }

    /** 未开始时（showText）文字的大小，sp */
    public void setNoStartTextSize(int sp) {
        this.noStartTextSize = sp;
    }

    /** 从 seconds 秒开始倒计时 */
    public void setCountdownTime(int seconds) {
        removeCallbacks(tick);
        remainSeconds = Math.max(0, seconds);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, countdownTextSize);
        showTime();
        if (remainSeconds > 0) {
            postDelayed(tick, 1000);
        }
    }

    /** 停止倒计时，以 textSize（sp，<=0 时用 setNoStartTextSize 的值）显示 text */
    public void showText(String text, float textSize) {
        removeCallbacks(tick);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize > 0 ? textSize : noStartTextSize);
        textView.setText(text);
    }

    private void showTime() {
        int h = remainSeconds / 3600;
        int m = remainSeconds % 3600 / 60;
        int s = remainSeconds % 60;
        textView.setText(String.format("%02d:%02d:%02d", h, m, s));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }
}
