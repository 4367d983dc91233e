/*
 * Callback surface of a touch gesture detector; an implementer turns drag deltas, fling velocities
 * and pinch scale factors around a focus point into view changes.
 */
package com.belranix.shengsheng.widget.fresco.gesture;

/**
 * What TouchGestureDetector reports: pinch steps, drags past the touch slop and flings at the end
 * of a drag.
 */
public interface GestureCallback {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onScaleEnd();
}
