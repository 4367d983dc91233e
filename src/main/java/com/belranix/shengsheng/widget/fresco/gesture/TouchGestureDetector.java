/*
 * Turns a raw touch stream into pinch-scale, drag and fling callbacks on a GestureCallback. Each
 * event passed to handleTouch goes first to a ScaleGestureDetector, which reports back through
 * onScale and onScaleEnd. It then goes through pointer bookkeeping that picks which finger to
 * follow, and then through a drag and fling state machine that reads that finger's coordinates. A
 * down starts a VelocityTracker, moves become drags once past the touch slop, and an up turns a
 * fast enough drag into a fling. The last position, drag flag, tracker and followed pointer carry
 * over between events, so events must arrive in their natural order.
 */
package com.belranix.shengsheng.widget.fresco.gesture;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class TouchGestureDetector implements ScaleGestureDetector.OnScaleGestureListener {

    private final ScaleGestureDetector scaleDetector;
    private final GestureCallback listener;
    private final float touchSlop;
    private final float minFlingVelocity;
    /**
     * Last position of the followed pointer; drag deltas are measured from here, and a pointer
     * handover resets it so the next delta does not jump.
     */
    float lastX, lastY;
    private VelocityTracker velocityTracker;
    private boolean dragging;
    /**
     * Pointer id being followed, or -1 when no finger is down.
     */
    private int activePointerId = -1;
    /**
     * Index of the followed pointer inside the current event, recomputed on every event; it can be
     * -1 when the id is absent, which the coordinate readers absorb.
     */
    private int activePointerIndex = 0;

    public TouchGestureDetector(Context context, GestureCallback listener) {
        scaleDetector = new ScaleGestureDetector(context, this);
        this.listener = listener;
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Both thresholds come from ViewConfiguration already scaled for the screen density, in
        // pixels and in pixels per second.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();

    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // A NaN or infinite factor is dropped; returning false makes ScaleGestureDetector measure
        // the next factor from the last accepted span instead of this one.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
            return false;
        listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true accepts every pinch, so onScale calls follow.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        listener.onScaleEnd();
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    public boolean isDragging() {
        return dragging;
    }

    private float getEventX(MotionEvent ev) {
        float value;
        try {
            // Any exception from the indexed read falls back to the event's first pointer.
            value = MotionEventCompat.getX(ev, activePointerIndex);
        } catch (Exception e) {
            value = ev.getX();
        }
        return value;
    }

    private float getEventY(MotionEvent ev) {
        float value;
        try {
            value = MotionEventCompat.getY(ev, activePointerIndex);
        } catch (Exception e) {
            value = ev.getY();
        }
        return value;
    }

    public boolean handleTouch(MotionEvent event) {
        // The scale detector sees the event first, then the pointer pass sets activePointerIndex
        // before the motion pass reads coordinates with it; returning true claims every event of
        // the gesture.
        scaleDetector.onTouchEvent(event);
        final int action = MotionEventCompat.getActionMasked(event);
        handlePointerAction(action, event);
        handleMotionAction(action, event);
        return true;
    }

    private void handlePointerAction(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = MotionEventCompat.getActionIndex(event);
                final int pointerId = MotionEventCompat.getPointerId(event, pointerIndex);
                if (pointerId == activePointerId) {
                    // When the followed finger lifts, one still down takes over: index 1 if index
                    // 0 lifted, else index 0. Example: fingers at indices 0 and 1, index 0 lifts,
                    // so the finger at index 1 is followed and its position becomes the last
                    // point.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = MotionEventCompat.getPointerId(event, newPointerIndex);
                    lastX = MotionEventCompat.getX(event, newPointerIndex);
                    lastY = MotionEventCompat.getY(event, newPointerIndex);
                }
                break;
        }
        // findPointerIndex maps a pointer id to its index in this event, using id 0 when nothing
        // is followed.
        int activePointerIndex = activePointerId != -1 ? activePointerId : 0;
        this.activePointerIndex = MotionEventCompat.findPointerIndex(event,
                activePointerIndex);
    }

    private void handleMotionAction(int action, MotionEvent event) {
        float x, y;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // A fresh tracker per gesture; up and cancel recycle it.
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                }
                // Remember where we started
                x = getEventX(event);
                y = getEventY(event);
                lastX = x;
                lastY = y;
                // Clearing the flag makes every gesture pass the slop again before it can drag.
                dragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                x = getEventX(event);
                y = getEventY(event);
                // Until dragging starts, lastX and lastY stay at the down point, so the distance
                // builds up from the start. Example: slop 8 and a move of (6, 8) give a distance
                // of 10, so dragging starts and onDrag gets the whole (6, 8) at once.
                float dx = x - lastX, dy = y - lastY;
                if (!dragging) {
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }
                if (dragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;
                    // Only moves made while dragging are added to the tracker, besides the down
                    // event.
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancel drops the tracker without any fling; the drag flag is cleared only on
                // the next down.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (dragging) {
                    if (null != velocityTracker) {
                        lastX = getEventX(event);
                        lastY = getEventY(event);
                        // Velocity in pixels per second
                        velocityTracker.addMovement(event);
                        // 1000 gives velocity in pixels per second, the unit of minFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);

                        float vX = velocityTracker.getXVelocity(),
                                vY = velocityTracker.getYVelocity();
                        // If the velocity is at least minVelocity, perform a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            // Either axis alone can trigger it: with vX -1200, vY 50 and a minimum
                            // of 150, the larger speed 1200 qualifies. Velocities are passed
                            // negated, along with the release point.
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }
                // The tracker is recycled on every up, whether or not a fling fired.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
        }
    }

}
