/*
 * Lets one chosen child be dragged around this RelativeLayout by rewriting its margins, while the
 * gesture itself keeps flowing to the children. All tracking happens in onInterceptTouchEvent. A
 * DOWN inside the visible target arms the drag and records the starting margins; the first MOVE
 * beyond the touch slop starts it; each later single-pointer MOVE shifts the margins by the
 * finger's delta, clamped to this layout's bounds; and UP or CANCEL ends it. A DragListener hears
 * each stage, and setMarginMode picks which pair of margins the drag writes. setDragTarget must be
 * called before touches arrive, or no drag ever arms.
 */
package com.belranix.shengsheng.live.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import cn.evterix.lib.utils.Logger;

/**
 * Class: 拖拽View
 */
public class DragLayout extends RelativeLayout {

    private final static String TAG = DragLayout.class.getSimpleName();

    /**
     * Callbacks come on the touch path in this order: onDragDown on an armed DOWN, onStartDrag
     * once past the slop, onDragTo after every applied move with the updated params, and onDragEnd
     * only if a drag actually started.
     */
    public interface DragListener {
        void onDragDown();

        void onDragTo(RelativeLayout.LayoutParams params);

        void onStartDrag();

        void onDragEnd();
    }

    private boolean singleTouch;          // 是否单点触摸
    private boolean dragging;               // false, if action down on invalid target
    private boolean moved;                  // 触摸移动
    private DragListener dragListener;
    private View dragTarget;
    private float downX;                    // for touch slop
    private float downY;                    // for touch slop
    private float lastX;                    // for delta
    private float lastY;                    // for delta
    private int targetCenterX;
    private int targetCenterY;
    private int baseVerticalMargin;
    private int baseHorizontalMargin;
    /**
     * With LEFT set, leftMargin is written, otherwise rightMargin; with TOP set, topMargin is
     * written, otherwise bottomMargin. The default therefore drives the right and bottom margins.
     */
    private int marginMode = Gravity.RIGHT | Gravity.BOTTOM;
    private float touchSlop;

    /**
     * Deltas of the last applied move, in whole pixels, kept for subclasses to read.
     */
    protected int deltaX;
    protected int deltaY;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setMarginMode(int mode) {
        this.marginMode = mode;
    }

    public void setDragTarget(View dragTarget) {
        // The target must already be a direct child, so add it first; its layout params are later
        // cast to RelativeLayout params.
        if (dragTarget.getParent() != this) {
            throw new IllegalArgumentException("setDragTarget view must be child of VideoLayer");
        }
        this.dragTarget = dragTarget;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // This never intercepts: it returns the superclass result so children still receive the
        // gesture, and only watches it. In the framework, events after DOWN reach this method only
        // while some child is handling the gesture.
        boolean intercept = false;
        if (!isEnabled()) {
            return intercept;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                singleTouch = event.getPointerCount() == 1;
                // A hidden target never arms, even if the touch falls inside its stale bounds.
                if (isInsideTarget(event) && dragTarget.getVisibility() == VISIBLE) {
                    if (dragListener != null) {
                        dragListener.onDragDown();
                    }
                    dragging = true;
                    downX = event.getX();
                    downY = event.getY();
                    recordMargins();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    if (!moved) {
                        // Once moved turns true it stays true until UP or CANCEL, so the slop test
                        // runs only until the drag starts.
                        moved = exceedsTouchSlop(event);
                        if (moved) {
                            if (dragListener != null) {
                                dragListener.onStartDrag();
                            }
                            // from now, we actually start move
                            lastX = event.getX();
                            lastY = event.getY();
                        }
                    }
                    if (moved && dragTarget != null) {
                        // After a second finger lands, moves stop changing the target until UP or
                        // CANCEL resets singleTouch.
                        if (singleTouch) {
                            handleDragMove(event);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                singleTouch = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onDragEnd fires only for drags that passed the slop; every flag is then reset
                // for the next gesture.
                if (moved && dragListener != null) {
                    dragListener.onDragEnd();
                }
                moved = false;
                singleTouch = true;
                dragging = false;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    private void handleDragMove(MotionEvent event) {

        // The deltas are truncated to ints, and lastX/lastY move only when a delta is nonzero, so
        // sub-pixel motion adds up: three moves of 0.4 px give 1.2, which applies 1 px and only
        // then resets the origin.
        deltaX = (int) (event.getX() - lastX);
        Logger.debug(TAG, "X:" + event.getX() + ",mLastMotionX" + lastX);
        deltaY = (int) (event.getY() - lastY);
        Logger.debug(TAG, "mDeltaX:" + deltaX + "," + "mDeltaY:" + deltaY);
        if (deltaX != 0 || deltaY != 0) {
            // Recording after applying makes the new clamped margin the base for the next delta,
            // so each move is incremental rather than measured from the DOWN position.
            applyMargins(deltaX, deltaY);
            recordMargins();
            lastX = event.getX();
            lastY = event.getY();
        }
    }

    private void applyMargins(int deltaX, int deltaY) {
        // Each margin is clamped to the range 0 to (parent size minus target size). For example,
        // with parent width 300, target width 80 and base leftMargin 200, a delta of 40 gives 240,
        // which is clamped to 220. The lower bound is applied last, so a target larger than its
        // parent ends at 0.
        LayoutParams params = (LayoutParams) dragTarget.getLayoutParams();
        if (hasFlag(marginMode, Gravity.LEFT)) {
            params.leftMargin = baseHorizontalMargin + deltaX;
            if (params.leftMargin + dragTarget.getWidth() > getWidth()) {
                params.leftMargin = getWidth() - dragTarget.getWidth();
            }
            if (params.leftMargin < 0) {
                params.leftMargin = 0;
            }
        } else {
            // A right margin shrinks as the finger moves right, hence the subtraction: base 30
            // with delta 12 gives 18.
            params.rightMargin = baseHorizontalMargin - deltaX;
            if (params.rightMargin + dragTarget.getWidth() > getWidth()) {
                params.rightMargin = getWidth() - dragTarget.getWidth();
            }
            if (params.rightMargin < 0) {
                params.rightMargin = 0;
            }
        }

        if (hasFlag(marginMode, Gravity.TOP)) {
            params.topMargin = baseVerticalMargin + deltaY;
            if (params.topMargin + dragTarget.getHeight() > getHeight()) {
                params.topMargin = getHeight() - dragTarget.getHeight();
            }
            if (params.topMargin < 0) {
                params.topMargin = 0;
            }
        } else {
            // As with the right margin, moving down reduces the bottom margin.
            params.bottomMargin = baseVerticalMargin - deltaY;
            if (params.bottomMargin + dragTarget.getHeight() > getHeight()) {
                params.bottomMargin = getHeight() - dragTarget.getHeight();
            }
            if (params.bottomMargin < 0) {
                params.bottomMargin = 0;
            }
        }

        dragTarget.setLayoutParams(params);
        if (dragListener != null) {
            dragListener.onDragTo(params);
        }
    }

    private void recordMargins() {
        // This reads back the margins actually stored, including any clamping, for the edges
        // marginMode selects.
        LayoutParams lp = (LayoutParams) dragTarget.getLayoutParams();
        if (hasFlag(marginMode, Gravity.LEFT)) {
            baseHorizontalMargin = lp.leftMargin;
        } else {
            baseHorizontalMargin = lp.rightMargin;
        }

        if (hasFlag(marginMode, Gravity.TOP)) {
            baseVerticalMargin = lp.topMargin;
        } else {
            baseVerticalMargin = lp.bottomMargin;
        }

        targetCenterX = dragTarget.getLeft() + dragTarget.getWidth() / 2;
        targetCenterY = dragTarget.getTop() + dragTarget.getHeight() / 2;
    }

    private boolean exceedsTouchSlop(MotionEvent event) {
        float dx = Math.abs(event.getX() - downX);
        float dy = Math.abs(event.getY() - downY);
        // Squared distances are compared to avoid a square root. With a slop of 16 the limit is
        // 256; dx 10 and dy 13 give 269, so the drag starts.
        return dx * dx + dy * dy > touchSlop * touchSlop;
    }

    private boolean isInsideTarget(MotionEvent event) {
        if (dragTarget == null) {
            return false;
        }
        Rect rect = new Rect(dragTarget.getLeft(), dragTarget.getTop(), dragTarget.getRight(), dragTarget
                .getBottom());
        return rect.contains((int) event.getX(), (int) event.getY());
    }

    public static boolean hasFlag(int flags, int checkFlag) {
        // Every bit of checkFlag must be present. Gravity.LEFT and Gravity.RIGHT share an axis
        // bit, so a plain nonzero test could not tell them apart; with RIGHT|BOTTOM, the checks
        // for LEFT and TOP both fail.
        return (flags & checkFlag) == checkFlag;
    }
}
