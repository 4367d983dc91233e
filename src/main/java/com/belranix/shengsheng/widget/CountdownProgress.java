/*
 * Circular countdown badge. startCountdown runs a CountDownTimer that, each second, writes the
 * remaining mm:ss text and a sweep angle into the view. onDraw then paints a contour ring, a pie
 * sector of that angle ending at the top, and the centered text. Measuring forces a square, and
 * onSizeChanged computes the drawing rects and reloads the paints from the color and size fields,
 * so setters called before layout still take effect. When time runs out, the view hides itself and
 * calls the finish listener.
 */
package com.belranix.shengsheng.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import cn.evterix.lib.utils.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CountdownProgress extends View {

    private CountDownTimer timer;

    private int viewHeight = 0;
    private int viewWidth = 0;
    /**
     * Starts as 13 dip and is converted to pixels in the constructor; setTextSize takes pixels
     * directly.
     */
    private int textSize = 13;
    private float contourSize = 4f;

    /**
     * Returned by the overridden getPadding methods, so padding from XML or setPadding does not
     * reach measurement or the rects.
     */
    private int paddingTop;
    private int paddingBottom;
    private int paddingLeft;
    private int paddingRight;

    private int barColor = 0x7E000000;
    private int contourColor = 0xCDFFE04E;
    private int textColor = 0xFFFFFFFF;

    private Paint barPaint = new Paint();
    private Paint textPaint = new Paint();
    private Paint contourPaint = new Paint();

    private RectF arcRect = new RectF();
    private RectF innerRect = new RectF();

    /**
     * Sweep angle in degrees: near 360 when a run starts, falling toward 0.
     */
    int progress = 0;

    private String text = "";
    private String[] lines = new String[0];

    boolean running = false;

    /**
     * Length of the current run in seconds, used as the divisor for progress.
     */
    int countdownTime;

    public interface OnCountdownFinishListener {
        public void onFinish();
    }

    OnCountdownFinishListener finishListener;

    public CountdownProgress(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        textSize = DensityUtils.dip2px(getContext(), textSize);
    }

    public CountdownProgress(final Context context) {
        this(context, null, 0);
    }

    public CountdownProgress(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Default run of 300 seconds, the most that startCountdown accepts.
     */
    public void start() {
        startCountdown(300);
    }

    public void startCountdown(int seconds) {
        // Zero or less hides the view and marks it stopped; larger values are capped at 300
        // seconds.
        if (seconds <= 0) {
            setVisibility(View.GONE);
            running = false;
        } else {
            if (seconds > 300) {
                seconds = 300;
            }
            countdownTime = seconds;
            setVisibility(View.VISIBLE);

            // Any earlier timer is cancelled, so two timers never update the same view.
            if (timer != null) {
                timer.cancel();
            }
            timer = new CountDownTimer(seconds * 1000, 1000) {

                @Override
                public void onTick(final long millisUntilFinished) {
                    setText(formatTime(millisUntilFinished / 1000));
                    // Remaining whole seconds times 360, divided by the total; multiplying first
                    // avoids truncating to zero. Example: 60 s left of 300 gives 21600 / 300 = 72
                    // degrees, drawn from 198 to 270.
                    setProgress((int) ((millisUntilFinished / 1000) * 360 / countdownTime));
                }

                @Override
                public void onFinish() {
                    // The view hides and clears running before the listener runs, so the listener
                    // sees a stopped view.
                    setVisibility(View.GONE);
                    running = false;
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
                }
            };
            timer.start();
            running = true;
        }
    }

    public void setOnCountdownFinishListener(final OnCountdownFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public int getCountdownTime() {
        return countdownTime;
    }

    /**
     * Stops the timer without hiding the view or firing the finish listener.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            running = false;
        }
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // A first pass takes the default sizes. The smaller content side then becomes the
        // diameter, and the view is remeasured exactly to a square plus padding. Example: 200x120
        // with no padding gives 120x120.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int refw = getMeasuredWidth();
        int refh = getMeasuredHeight();
        int dw = refw - getPaddingLeft() - getPaddingRight();
        int dh = refh - getPaddingTop() - getPaddingBottom();
        int diameterID = (dw <= dh) ? dw : dh;
        int diameterOD = diameterID;
        super.onMeasure(MeasureSpec.makeMeasureSpec(diameterID + getPaddingLeft() + getPaddingRight(),
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(diameterOD + getPaddingTop() + getPaddingBottom(),
                MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int old_w, final int old_h) {
        super.onSizeChanged(w, h, old_w, old_h);
        viewHeight = h;
        viewWidth = w;
        computeRects();
        initPaints();
        invalidate();
    }

    /**
     * Seconds become a Date formatted in GMT, so no local offset shifts them; 125 gives 02:05. The
     * mm field wraps at an hour, which the 300-second cap keeps out of reach.
     */
    String formatTime(final long second_time) {
        SimpleDateFormat df = new SimpleDateFormat("mm:ss");
        // 按时长格式化，不受本地时区偏移影响
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date(second_time * 1000);
        return df.format(date);

    }

    private void initPaints() {
        barPaint.setColor(barColor);
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.FILL);

        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);

        contourPaint.setColor(contourColor);
        contourPaint.setAntiAlias(true);
        contourPaint.setStyle(Paint.Style.STROKE);
        contourPaint.setStrokeWidth(contourSize);
    }

    private void computeRects() {
        int minSize = Math.min(viewWidth, viewHeight);
        int dw = viewWidth - minSize;
        int dh = viewHeight - minSize;

        // Half the extra length of the longer side goes on each side to center the square.
        // Example: 200x120 gives dw 80, so 40 px on the left and right.
        paddingTop = getPaddingTop() + dh / 2;
        paddingBottom = getPaddingBottom() + dh / 2;
        paddingLeft = getPaddingLeft() + dw / 2;
        paddingRight = getPaddingRight() + dw / 2;
        int width = getWidth();
        int height = getHeight();

        arcRect = new RectF(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom);

        float sideLength = (float) Math.sqrt(viewWidth * viewWidth + viewHeight * viewHeight);
        float horizontalOffset = (float) (sideLength - width / 2);
        float verticalOffset = (float) (sideLength - height / 2);

        arcRect = new RectF(paddingLeft - horizontalOffset, paddingTop - verticalOffset, width - paddingRight
                + horizontalOffset, height - paddingBottom + verticalOffset);

        // Inset by half the stroke width so the contour stays inside the view; with the default 4
        // px that is 2 px.
        float offset = contourSize / 2;
        innerRect = new RectF(paddingLeft + offset, paddingTop + offset, width - paddingRight - offset, height
                - paddingBottom - offset);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(innerRect, 360, 360, false, contourPaint);
        // Filled sector from 270 minus progress, sweeping progress degrees, so it always ends at
        // 12 o'clock and shrinks from its counterclockwise edge as time passes.
        canvas.drawArc(innerRect, (270 - progress), progress, true, barPaint);
        // Baseline offset that centers the text box vertically, given that ascent is negative.
        // Example: ascent -12 and descent 3 give 4.5 px below center.
        float txtHeight = (float) ((textPaint.descent() - textPaint.ascent()) / 2 - textPaint.descent());
        for (String line : lines) {
            float txtWidth = textPaint.measureText(line) / 2;
            // Starting half the measured width left of center centers the line horizontally.
            float xPos = (viewWidth / 2 - txtWidth);
            float yPos = (viewHeight / 2 + txtHeight);
            canvas.drawText(line, xPos, yPos, textPaint);
        }
    }

    public void setProgress(final int progress) {
        this.progress = progress;
        // postInvalidate lets timer callbacks or other threads request a redraw.
        postInvalidate();
    }

    public void setText(final String text) {
        this.text = text;
        // Text is split on newlines into the lines that onDraw paints.
        this.lines = this.text.split("\n");
        postInvalidate();
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * The value is in pixels and updates the paint right away; onSizeChanged reapplies it as well.
     */
    public void setTextSize(final int textSize) {
        this.textSize = textSize;
        if (textPaint != null) {
            textPaint.setTextSize(this.textSize);
        }
    }

    @Override
    public int getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(final int paddingTop) {
        this.paddingTop = paddingTop;
    }

    @Override
    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(final int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    @Override
    public int getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(final int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    @Override
    public int getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(final int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public int getBarColor() {
        return barColor;
    }

    public void setBarColor(final int barColor) {
        this.barColor = barColor;
        if (this.barPaint != null) {
            this.barPaint.setColor(this.barColor);
        }
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(final int textColor) {
        this.textColor = textColor;
        if (this.textPaint != null) {
            this.textPaint.setColor(this.textColor);
        }
    }

    public int getContourColor() {
        return contourColor;
    }

    public void setContourColor(final int contourColor) {
        this.contourColor = contourColor;
        if (this.contourPaint != null) {
            this.contourPaint.setColor(this.contourColor);
        }
    }

    public float getContourSize() {
        return contourSize;
    }

    public void setContourSize(final float contourSize) {
        this.contourSize = contourSize;
        if (this.contourPaint != null) {
            this.contourPaint.setStrokeWidth(this.contourSize);
        }
    }
}
