/*
 * Lets the user pan and pinch-zoom a bitmap behind a fixed square frame, then cuts out the part
 * under the frame. One Matrix, set as the image view's matrix, holds all the placement: onLayout
 * fits it once per bitmap, the scale detector zooms it about the pinch focus, and single-finger
 * moves translate it. ClipBorderView draws the frame and darkens the area outside it, using the
 * same frameSize. clip renders the image view into a bitmap offset so the frame's top-left corner
 * lands at the origin. The matrix is never clamped, so the frame can show empty areas, which come
 * out black.
 */
package cn.evterix.library.widget.clipView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 图片裁剪布局：图片可拖动、双指缩放，中间是一个正方形裁剪框（左右留边），框外变暗。
 * clip 取出框内的图像。
 */
public class ClipImageLayout extends RelativeLayout {

    /** 裁剪框左右留边，dp */
    private static final int HORIZONTAL_PADDING_DP = 20;

    private final ImageView imageView;
    private final ClipBorderView borderView;
    /**
     * The one transform shared by initial fitting, zooming and panning. Each gesture adds to it
     * instead of rebuilding it.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final int horizontalPadding;
    private Bitmap bitmap;
    /**
     * The last touch position. A move pans the image by the distance from here.
     */
    private float lastX;
    private float lastY;
    /**
     * Cleared by setClipImage, so the next layout refits the new bitmap once. Zoom and pan stay in
     * place through later layouts.
     */
    private boolean initialized;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 20 dp converted to pixels. At a density of 3 this is 60 px.
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                HORIZONTAL_PADDING_DP, getResources().getDisplayMetrics());
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        borderView = new ClipBorderView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(imageView, lp);
        // The border view is added after the image view, so it draws on top of it.
        addView(borderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zooms about the pinch focus, so the point under the fingers stays where it is.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setClipImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        initialized = false;
        requestLayout();
    }

    /** 裁剪框边长，px */
    private int frameSize() {
        // The frame side is the width less both margins, capped by the height and never negative.
        // On a 1080 × 1920 view with 60 px margins it is min(960, 1920) = 960.
        return Math.max(0, Math.min(getWidth() - 2 * horizontalPadding, getHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Waiting for a non-zero width keeps the fit from running before the view has been
        // measured.
        if (!initialized && bitmap != null && getWidth() > 0) {
            initialized = true;
            // 图片缩放到至少铺满裁剪框，居中
            int frame = frameSize();
            // The larger ratio makes the image cover the whole frame. For a 2000 × 1000 bitmap and
            // a 960 frame, max(0.48, 0.96) = 0.96 gives 1920 × 960.
            float scale = Math.max(frame / (float) bitmap.getWidth(), frame / (float) bitmap.getHeight());
            matrix.reset();
            matrix.postScale(scale, scale);
            // Centers the scaled image in the view. In the example, x = (1080 - 1920) / 2 = -420
            // and y = (1920 - 960) / 2 = 480.
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f,
                    (getHeight() - bitmap.getHeight() * scale) / 2f);
            imageView.setImageMatrix(matrix);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every event is taken here, so neither child view ever handles touch.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so a pinch can start in the middle of a drag.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning pauses while a pinch is in progress or more than one finger is down.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    imageView.setImageMatrix(matrix);
                }
                // The position is updated even when no pan happened, so the first move after a
                // pinch does not jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking switches to another finger that stays down. If the
                // lifted pointer is index 0 this is index 1, otherwise index 0, which avoids a
                // jump on the next move.
                lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
            default:
                break;
        }
        return true;
    }

    /** 裁剪框内的图像，大小为裁剪框的像素大小 */
    public Bitmap clip() {
        int frame = frameSize();
        // Each side is at least 1 px, because Bitmap.createBitmap throws for a zero size.
        Bitmap out = Bitmap.createBitmap(Math.max(1, frame), Math.max(1, frame), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Any part of the frame the image does not cover comes out black.
        canvas.drawColor(Color.BLACK);
        // Shifts the drawing so the frame's top-left corner lands at (0, 0). Only the image view
        // is drawn, so neither the mask nor the border appears in the output.
        canvas.translate(-(getWidth() - frame) / 2f, -(getHeight() - frame) / 2f);
        imageView.draw(canvas);
        return out;
    }

    /** 裁剪框内的图像，缩放到 width x height */
    public Bitmap clipToSize(int width, int height) {
        Bitmap clipped = clip();
        // createScaledBitmap can return its input when the sizes already match. The check below
        // keeps that bitmap from being recycled while it is still being returned.
        Bitmap scaled = Bitmap.createScaledBitmap(clipped, Math.max(1, width), Math.max(1, height), true);
        if (scaled != clipped) {
            clipped.recycle();
        }
        return scaled;
    }

    /** 画裁剪框和框外的半透明遮罩 */
    class ClipBorderView extends View {
        private final Paint maskPaint = new Paint();
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ClipBorderView(Context context) {
            super(context);
            // A black with alpha 0xAA, which darkens the area outside the frame while leaving it
            // visible.
            maskPaint.setColor(0xAA000000);
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int frame = frameSize();
            float left = (getWidth() - frame) / 2f;
            float top = (getHeight() - frame) / 2f;
            // Four rectangles cover the areas above, below, left of and right of the frame without
            // overlapping, so the dimming is even. The white stroke then outlines the frame.
            canvas.drawRect(0, 0, getWidth(), top, maskPaint);
            canvas.drawRect(0, top + frame, getWidth(), getHeight(), maskPaint);
            canvas.drawRect(0, top, left, top + frame, maskPaint);
            canvas.drawRect(left + frame, top, getWidth(), top + frame, maskPaint);
            canvas.drawRect(left, top, left + frame, top + frame, borderPaint);
        }
    }
}
