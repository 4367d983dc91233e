// Stand-in for the check-mark widget of sectorprogressview: a circle and a check mark drawn as far as
// percent (0-100): the first half draws the circle, the second half the check mark.
package sectorprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DrawHookView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float percent;

    public DrawHookView(Context context) {
        this(context, null);
    }

    public DrawHookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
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
        float half = paint.getStrokeWidth() / 2;
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        float p = Math.max(0f, Math.min(100f, percent));
        canvas.drawArc(bounds, -90, 360 * Math.min(p, 50f) / 50f, false, paint);
        if (p <= 50) return;
        float w = bounds.width();
        float x1 = bounds.left + w * 0.28f, y1 = bounds.top + w * 0.52f;
        float x2 = bounds.left + w * 0.44f, y2 = bounds.top + w * 0.68f;
        float x3 = bounds.left + w * 0.74f, y3 = bounds.top + w * 0.36f;
        float t = (p - 50f) / 50f;
        if (t <= 0.4f) {
            float k = t / 0.4f;
            canvas.drawLine(x1, y1, x1 + (x2 - x1) * k, y1 + (y2 - y1) * k, paint);
        } else {
            float k = (t - 0.4f) / 0.6f;
            canvas.drawLine(x1, y1, x2, y2, paint);
            canvas.drawLine(x2, y2, x2 + (x3 - x2) * k, y2 + (y3 - y2) * k, paint);
        }
    }
}
