/*
 * Estimates frames per second from the times of recent draw calls and paints the value in red at
 * the top left of a canvas. Call dispatchDraw once per frame, because each call also records a
 * frame.
 */
package com.belranix.shengsheng.widget.cheerView;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;

import java.util.LinkedList;

public class FpsHelper {

    /**
     * 记录绘制时间点的队列，用于计算FPS
     */
    private final LinkedList<Long> mDrawTimes = new LinkedList<>();

    /**
     * ms 单位
     */
    private static final int ONE_SECOND = 1000;

    /**
     * FPS统计最大的样本数量
     */
    private static final int MAX_RECORD_SIZE = 50;
    private Paint mFpsPaint;

    public float fps() {
        long now = SystemClock.uptimeMillis();
        mDrawTimes.addLast(now);
        float diff = now - mDrawTimes.getFirst();

        // 保持队列中最多有MAX_RECORD_SIZE个绘制点数据
        if (mDrawTimes.size() > MAX_RECORD_SIZE) {
            mDrawTimes.removeFirst();
        }
        // Example: 50 stamps spanning 800 ms give 50 * 1000 / 800 = 62.5; the very first call has
        // a zero span and returns 0.
        return diff > 0 ? (mDrawTimes.size() * ONE_SECOND / diff) : 0;
    }

    public void dispatchDraw(Canvas canvas) {
        if(mFpsPaint == null) {
            mFpsPaint = new Paint();
            mFpsPaint.setColor(Color.RED);
            mFpsPaint.setTextSize(48);
        }

        float fps = fps();
        canvas.drawText(String.format("fps : %.2f", fps), 0, 48, mFpsPaint);
    }
}
