// Stand-in for the ring-progress widget of sectorprogressview (a renamed copy of a published ring
// widget): a ring in the background colour with an arc from the top, clockwise, for percent (0-100),
// shaded from the start colour to the end colour.
package sectorprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class ColorfulRingProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final float strokeWidth;
    private int fgColorStart = 0xFFFFE400;
    private int fgColorEnd = 0xFFFF4800;
    private int mBgColor = 0xFFE1E1E1;
    private float percent;

    public ColorfulRingProgressView(Context context) {
        this(context, null);
    }

    /**
     * Unlike the published widget, this stub reads none of its XML attributes (colours, stroke
     * width, start angle, percent); the stroke stays 6dp and only the setters change the look.
     */
    public ColorfulRingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 6 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
    }

    public void setFgColorStart(int color) {
        fgColorStart = color;
        invalidate();
    }

    public void setFgColorEnd(int color) {
        fgColorEnd = color;
        invalidate();
    }

    public void setmBgColor(int color) {
        mBgColor = color;
        invalidate();
    }

    public void setPercent(float value) {
        percent = value;
        invalidate();
    }

    public float getPercent() {
        return percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = strokeWidth / 2;
        bounds.set(getPaddingLeft() + half, getPaddingTop() + half, getWidth() - getPaddingRight() - half,
                getHeight() - getPaddingBottom() - half);
        paint.setShader(null);
        paint.setColor(mBgColor);
        canvas.drawArc(bounds, 0, 360, false, paint);
        if (percent <= 0) return;
        canvas.save();
        canvas.rotate(-90, bounds.centerX(), bounds.centerY());
        paint.setShader(new SweepGradient(bounds.centerX(), bounds.centerY(), new int[]{fgColorStart, fgColorEnd},
                new float[]{0, Math.min(1f, percent / 100f)}));
        canvas.drawArc(bounds, 0, 360 * Math.min(100f, percent) / 100f, false, paint);
        canvas.restore();
    }
}
