/*
 * Draws a tiled loading strip that scrolls sideways. The drawable is decoded once into a repeating
 * BitmapShader, and an ObjectAnimator drives progressOffsetX through its setter, which schedules a
 * redraw; draw then shifts the shader by that offset. The animator is built on the first
 * onSizeChanged. After that, visibility changes, attaching and setVisibility start it when the
 * view is VISIBLE and end it otherwise, and detaching cancels it. Height comes from the bitmap and
 * width from the parent's spec.
 */
package com.belranix.shengsheng.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.belranix.shengsheng.R;

import java.lang.ref.WeakReference;

/**
 * 直播加载View
 *
 */
public class LiveLoadingView extends View {

    /**
     * Rectangle covering the whole view, filled on every frame. It is set together with the
     * animator on the first size change, so draw relies on onSizeChanged having run.
     */
    private Rect bounds;

    private ValueAnimator progressAnimator;
    private Paint paint;
    private BitmapShader tileShader;
    private Matrix shaderMatrix;
    private float progressOffsetX;
    /**
     * Guards onSizeChanged so the animator and bounds are created only once, from the first size
     * the view gets.
     */
    private boolean needsAnimationSetup = true;
    private WeakReference<Bitmap> bitmapRef;

    public LiveLoadingView(Context context) {
        this(context, null);
    }

    public LiveLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setWillNotDraw(false);

        bitmapRef = new WeakReference<>(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.ic_live_loading));

        // REPEAT in both directions lets the bitmap tile the whole view, so shifting the shader by
        // up to the view width scrolls the pattern without gaps.
        tileShader = new BitmapShader(bitmapRef.get(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        shaderMatrix = new Matrix();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(tileShader);
    }

    public float getProgressOffsetX() {
        return progressOffsetX;
    }

    public void setProgressOffsetX(float progressOffsetX) {
        this.progressOffsetX = progressOffsetX;
        // Schedules a redraw for the next animation frame, so each animator step shows up in draw.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (needsAnimationSetup) {
            needsAnimationSetup = false;
            bounds = new Rect(0, 0, w, h);

            // Animates through setProgressOffsetX, found by property name. For a 300-pixel-wide
            // view the offset runs from 0 to 300 every 3000 ms and loops forever.
            progressAnimator = ObjectAnimator.ofFloat(this, "ProgressOffsetX", 0, w);
            // A null interpolator makes the animator use linear timing, so the scroll speed stays
            // constant.
            progressAnimator.setInterpolator(null);
            progressAnimator.setRepeatCount(ValueAnimator.INFINITE);
            progressAnimator.setDuration(3000);

            // Starts the animator at once if the view is already visible, because attaching may
            // have happened before the animator existed.
            setAnimationStart(getVisibility());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Bitmap bmp = bitmapRef.get();
        int h = bmp.getHeight();
        // Height follows the bitmap's height, clipped by the parent's spec.
        int heightSize = resolveSizeAndState(h, heightMeasureSpec, 0);

        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, heightSize);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        setAnimationStart(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAnimationStart(getVisibility());
    }

    @Override
    protected void onDetachedFromWindow() {
        if (progressAnimator != null) {
            // Stops the endless animator when the view leaves the window.
            progressAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Moves the shader rather than the rectangle, so the tiles slide while the fill stays over
        // bounds.
        shaderMatrix.setTranslate(progressOffsetX, 0);
        tileShader.setLocalMatrix(shaderMatrix);
        canvas.drawRect(bounds, paint);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        setAnimationStart(visibility);
    }

    private void setAnimationStart(int visibility) {
        if(progressAnimator != null) {
            if (visibility == View.VISIBLE) {
                progressAnimator.start();
            } else {
                // end jumps to the final value instead of freezing mid-scroll.
                progressAnimator.end();
            }
        }
    }
}
