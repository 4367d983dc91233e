/*
 * A zoomable photo view that keeps its own Matrix and applies it to the canvas in onDraw, leaving
 * the drawee hierarchy untouched. onTouchEvent feeds every event to two detectors. The platform
 * GestureDetector handles taps, double taps and long presses. TouchGestureDetector calls back
 * onDrag, onFling, onScale and onScaleEnd. Every matrix change passes through keepInBounds and
 * ends in invalidate, and update resets the matrix.
 */
package com.belranix.shengsheng.widget.fresco;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belranix.shengsheng.widget.fresco.gesture.GestureCallback;
import com.belranix.shengsheng.widget.fresco.gesture.TouchGestureDetector;
import com.belranix.shengsheng.widget.fresco.photo.OnPhotoTapListener;

import java.io.File;

/**
 * 可缩放的大图: pinch zooms between 1x and 3x around the fingers, a zoomed photo can be dragged,
 * a double tap switches between 1x and 2x, and a single tap goes to the OnPhotoTapListener.
 */
public class PhotoDraweeView extends BaseDraweeView implements GestureCallback {

    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 2.0f;
    private static final float MAX_SCALE = 3.0f;

    /**
     * Scaling is always uniform, so MSCALE_X alone gives the zoom.
     */
    private final Matrix drawMatrix = new Matrix();
    private TouchGestureDetector touchDetector;
    private GestureDetector tapDetector;
    private OnPhotoTapListener photoTapListener;

    public PhotoDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init(context);
    }

    public PhotoDraweeView(Context context) {
        super(context);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        touchDetector = new TouchGestureDetector(context, this);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener != null && getWidth() > 0 && getHeight() > 0) {
                    // The tap is reported as a fraction of the view: a tap at (540, 960) in a 1080
                    // x 1920 view gives (0.5, 0.5). These are view coordinates, not positions on
                    // the zoomed image.
                    photoTapListener.onPhotoTap(PhotoDraweeView.this, e.getX() / getWidth(), e.getY() / getHeight());
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2x it zooms to 2x, otherwise it returns to 1x. At 1.5x the factor is 2 /
                // 1.5 ≈ 1.33, and at 3x it is 1 / 3. The tapped point stays fixed on screen.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                onScale(target / getScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    @Override
    public void setImageURI(Uri uri) {
        // Unlike loadLocalImage, there are no resize options, so the image is decoded at full
        // size.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(getController())
                .setAutoPlayAnimations(true)
                .setControllerListener(new PhotoLoadListener(this))
                .build();
        setController(controller);
    }

    /**
     * 加载本地图片, decoded no larger than width x height. A missing file leaves the view as it is.
     */
    public void loadLocalImage(String path, int width, int height) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(file))
                .setResizeOptions(new ResizeOptions(width, height))
                .setAutoRotateEnabled(true)
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(getController())
                .setControllerListener(new PhotoSizeListener(this))
                .build();
        setController(controller);
    }

    /**
     * Called when the image has been decoded: a new image starts unzoomed.
     */
    void update(int imageWidth, int imageHeight) {
        drawMatrix.reset();
        invalidate();
    }

    public float getScale() {
        float[] values = new float[9];
        drawMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event. Returning true keeps the whole gesture coming here,
        // which the tap detector needs to tell a single tap from a double tap.
        tapDetector.onTouchEvent(event);
        touchDetector.handleTouch(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        // Concatenating onto the canvas transforms everything super draws. Save and restore keep
        // the matrix out of later drawing.
        canvas.concat(drawMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onDrag(float dx, float dy) {
        // At 1x nothing moves and the parent may still intercept, so an enclosing pager can swipe.
        if (getScale() > MIN_SCALE) {
            drawMatrix.postTranslate(dx, dy);
            keepInBounds();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            invalidate();
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // A fling moves the zoomed photo a tenth of a second's travel against the finger's velocity.
        onDrag(-velocityX / 10f, -velocityY / 10f);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // The target zoom is clamped first, then applied as a ratio. At 2.5x a factor of 1.6 asks
        // for 4x, which is clamped to 3x, so the matrix scales by 3 / 2.5 = 1.2 about the focus
        // point.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
        drawMatrix.postScale(target / scale, target / scale, focusX, focusY);
        keepInBounds();
        invalidate();
    }

    @Override
    public void onScaleEnd() {
        // At 1x the reset clears any leftover float drift in scale and translation.
        if (getScale() <= MIN_SCALE) {
            drawMatrix.reset();
            invalidate();
        }
    }

    private void keepInBounds() {
        float[] values = new float[9];
        drawMatrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        // The bounds keep the scaled content covering the view. At 2x in a 1000-wide view, minX is
        // 1000 - 2000 = -1000, so x stays between -1000 and 0 and no blank edge shows.
        float minX = getWidth() - getWidth() * scale;
        float minY = getHeight() - getHeight() * scale;
        float x = Math.min(0, Math.max(minX, values[Matrix.MTRANS_X]));
        float y = Math.min(0, Math.max(minY, values[Matrix.MTRANS_Y]));
        drawMatrix.postTranslate(x - values[Matrix.MTRANS_X], y - values[Matrix.MTRANS_Y]);
    }
}
