/*
 * Starts an endless spin of a view about its centre, one full turn every 2000 ms at constant
 * speed.
 */
package com.belranix.shengsheng.forum;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

class RotateViewRunnable implements Runnable {
    final View view;
    final PunchOutDetailActivity activity;

    RotateViewRunnable(PunchOutDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        // The size is read when this runs, so before layout the width and height are 0 and the
        // pivot sits at the corner. Integer division means a width of 101 px gives a pivot of 50.
        this.view.setPivotX((float) (this.view.getWidth() / 2));
        this.view.setPivotY((float) (this.view.getHeight() / 2));
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(this.view, "rotation", new float[]{0.0f, 360.0f}).setDuration(2000);
        rotationAnim.setRepeatCount(-1);
        rotationAnim.setInterpolator(new LinearInterpolator());
        rotationAnim.start();
    }
}
