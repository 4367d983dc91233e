package com.evmeza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 处理中显示一段来回滑动的进度条的按钮。running 为 true 且 handler 收到消息后，
 * 每 frameDelay 毫秒把 offset 加 step，超过 maxOffset 回到 startOffset（见 ProgressHandler）。
 */
public class ProgressButton extends Button {

    /** 进度条所在位置，按宽度的百分比 */
    int offset = 0;
    int step = 5;
    int startOffset = 0;
    int maxOffset = 100;
    /** 帧间隔，毫秒 */
    long frameDelay = 30;
    boolean running;
    final ProgressHandler handler = new ProgressHandler(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressButton(Context context) {
        super(context);
        init();
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint.setColor(0x33FFFFFF);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (running) {
            float barWidth = getWidth() / 4f;
            float left = (getWidth() + barWidth) * offset / (float) maxOffset - barWidth;
            canvas.drawRect(left, 0, left + barWidth, getHeight(), paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        handler.removeCallbacksAndMessages(null);
    }
}
