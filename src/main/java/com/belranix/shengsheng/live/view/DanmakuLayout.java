/*
 * Delivers clicks to children that are being moved by view animations. On a touch-down that
 * reaches this layout, each child is hit-tested where its animation currently draws it, and the
 * first child hit receives performClick. View animations change only where a child is drawn, not
 * its layout bounds, so the touch point is mapped back through the animation before it is compared
 * with those bounds. Other actions, and downs that hit no child, go to RelativeLayout's default
 * handling.
 */
package com.belranix.shengsheng.live.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

/**
 * 获取弹幕触摸事件
 */
public class DanmakuLayout extends RelativeLayout {

    public DanmakuLayout(Context context) {
        super(context);
    }

    public DanmakuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DanmakuLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                // Children are tried from index 0 upward, so where two overlap the one added
                // earlier takes the click; returning true consumes the down.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child != null && hitTest(child, x, y)) {
                        child.performClick();
                        return true;
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    // Maps the touch point through the inverse of the child's running animation before hit testing
    private boolean hitTest(View child, float x, float y) {
        // A fresh Transformation holds the identity matrix, so a child with no running animation
        // is tested at its plain layout position.
        Transformation t = new Transformation();
        Animation animation = child.getAnimation();
        if (animation != null) {
            animation.getTransformation(child.getDrawingTime(), t);
        }
        Matrix matrix = t.getMatrix();
        int left = child.getLeft();
        int top = child.getTop();
        // The matrix works in the child's own coordinates, so the point is shifted to the child's
        // top-left, inverted, then shifted back. For example, with left 100 and a 50 px rightward
        // translation, a touch at x 160 becomes 60, maps back to 10 and ends at 110, inside the
        // unanimated bounds.
        float statusX = x - left;
        float statusY = y - top;
        Matrix inverseMatrix = new Matrix();
        // If the matrix cannot be inverted, for example under a zero scale, the raw touch point is
        // tested instead.
        boolean invertible = matrix.invert(inverseMatrix);
        if (invertible) {
            float[] pointArray = {statusX, statusY};
            float[] logicStatus = {0.f, 0.f};
            inverseMatrix.mapPoints(logicStatus, pointArray);
            statusX = logicStatus[0] + left;
            statusY = logicStatus[1] + top;
        }
        Rect r = new Rect();
        child.getHitRect(r);
        return r.contains((int) statusX, (int) statusY);
    }

}
