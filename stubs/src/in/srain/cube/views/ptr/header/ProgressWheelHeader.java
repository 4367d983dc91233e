// Stand-in for the app's ProgressWheelHeader, an addition to ultra-ptr (the real AAR has no such class):
// the pull-to-refresh header, a progress wheel that fills as the list is pulled and spins while the list
// refreshes, over the loading tips f (set from the server's configuration; nothing shown while empty).
package in.srain.cube.views.ptr.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class ProgressWheelHeader extends LinearLayout implements PtrUIHandler {
    /** Loading tips; one of them is shown under the wheel. */
    public static java.util.List<String> f;

    private final Wheel wheel;
    private final TextView tipsView;

    public ProgressWheelHeader(Context context) {
        this(context, null);
    }

    public ProgressWheelHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (10 * density);
        setPadding(0, pad, 0, pad);
        wheel = new Wheel(context, density);
        int size = (int) (28 * density);
        addView(wheel, new LayoutParams(size, size));
        tipsView = new TextView(context);
        tipsView.setTextColor(0xFF999999);
        tipsView.setTextSize(12);
        tipsView.setGravity(Gravity.CENTER);
        LayoutParams tipsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipsParams.topMargin = (int) (4 * density);
        addView(tipsView, tipsParams);
        showTips();
    }

    private void showTips() {
        java.util.List<String> tips = f;
        String tip = tips == null || tips.isEmpty() ? null : tips.get((int) (Math.random() * tips.size()));
        tipsView.setText(tip);
        tipsView.setVisibility(TextUtils.isEmpty(tip) ? GONE : VISIBLE);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        wheel.stop();
        wheel.setProgress(0);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        showTips();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        wheel.setProgress(0.75f);
        wheel.spin();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        wheel.stop();
        wheel.setProgress(1f);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        if (!wheel.spinning) {
            wheel.setProgress(Math.min(1f, ptrIndicator.getCurrentPercent()));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        wheel.stop();
    }

    /** An arc that fills to the progress, and turns while spinning. */
    private static final class Wheel extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF bounds = new RectF();
        private float progress;
        private float angle;
        boolean spinning;

        private final Runnable turn = new Runnable() {
            @Override
            public void run() {
                if (!spinning) return;
                angle = (angle + 12) % 360;
                invalidate();
                postDelayed(this, 16);
            }
        };

        Wheel(Context context, float density) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3 * density);
            paint.setColor(0xFFFF5A78);
        }

        void setProgress(float value) {
            progress = value;
            invalidate();
        }

        void spin() {
            if (spinning) return;
            spinning = true;
            postDelayed(turn, 16);
        }

        void stop() {
            spinning = false;
            removeCallbacks(turn);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float inset = paint.getStrokeWidth();
            bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            canvas.drawArc(bounds, angle - 90, 360 * progress, false, paint);
        }
    }
}
