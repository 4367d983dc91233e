/*
 * Drives one CheerItem through a four-second rise. The item moves from the bottom to the top of
 * its move area with deceleration and sways sideways on a sine curve. It fades out over the last
 * two seconds and keeps a scale of 1. setTarget must run before startAnimation, because it feeds
 * the item's area and wave settings to the listeners. When the motion ends, the item leaves its
 * list and this holder goes into the shared animator cache.
 */
package com.belranix.shengsheng.widget.cheerView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public class SmallCheerAnimatorHolder extends BaseAnimatorHolder {

    private long mDuration = 4000;
    public ValueAnimator scaleAnimator;
    public ValueAnimator moveAnimator;
    public UpdateListener updateListener;
    public EndListener endListener;
    public ValueAnimator alphaAnimator;

    public SmallCheerAnimatorHolder(int type) {
        super(type);
        // Animates the item's alpha property by name, so CheerItem needs a matching int setter.
        // The delay starts the fade at 2000 ms, so it ends together with the motion.
        alphaAnimator = ObjectAnimator.ofInt(this,
                "alpha", new int[] {255,0});
        alphaAnimator.setStartDelay(mDuration - 2000);
        alphaAnimator.setDuration(2000);

        scaleAnimator = ObjectAnimator.ofFloat(this, "scale", 1f, 1f);
        scaleAnimator.setInterpolator(new AccelerateInterpolator());
        scaleAnimator.setDuration(mDuration);

        // A plain value animator with no property; the update listener turns its values into item
        // positions.
        moveAnimator = ObjectAnimator.ofFloat(0f, 0f);
        moveAnimator.setInterpolator(new DecelerateInterpolator());
        moveAnimator.setDuration(mDuration);

        updateListener = new UpdateListener();
        endListener = new EndListener();

        moveAnimator.addUpdateListener(updateListener);
        moveAnimator.addListener(endListener);
    }

    @Override
    public void startAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        // A new set is built on each start; all three animators finish at 4000 ms.
        animatorSet.playTogether(scaleAnimator, alphaAnimator, moveAnimator);
        animatorSet.start();
    }

    @Override
    public void setTarget(CheerItem item) {
        if (updateListener != null)
            updateListener.setTarget(item);
        if (endListener != null)
            endListener.setTarget(item,this);
        if (scaleAnimator != null)
            scaleAnimator.setTarget(item);
        if (moveAnimator != null)
        {
            moveAnimator.setTarget(item);
            RectF area = item.getMoveArea();
            // Values run from the bottom to the top of the area, so y decreases on screen as the
            // item rises.
            moveAnimator.setFloatValues(area.bottom, area.top);
        }
        if (alphaAnimator != null)
            alphaAnimator.setTarget(item);
    }

    public static class UpdateListener implements ValueAnimator.AnimatorUpdateListener {

        private float mHalfWidth;
        private float mCenterX;
        private float mWaveRatio;
        private RectF mMoveArea;
        private float width;
        private float mLastX;
        private float mLastY;
        private int mLeft2Right = 1;
        private CheerItem target;

        public void setTarget(CheerItem item) {
            this.target = item;
            mLastX = 0;
            mLastY = 0;
            mWaveRatio = item.getWaveRatio();
            mLeft2Right = item.getLeft2Right();
            width = item.getWidth();
            mMoveArea = item.getMoveArea();
            mHalfWidth = item.getHalfWidth();
            mCenterX = item.getCenterX();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // y is set first because x is derived from it.
            target.y = (float) animation.getAnimatedValue();
            target.x = getX(target.y);
            mLastX = target.x;
            mLastY = target.y;
        }

        // sine wave around the center line, driven by the vertical position
        private float getX(float value) {
            // Example with waveRatio 1 and direction 1: at y = bottom, x is the center; at y =
            // bottom - width/2 the sine is -1, so x = centerX - halfWidth.
            return mCenterX + mLeft2Right * (float) (mHalfWidth * Math.sin(mWaveRatio * (Math.PI / width) * (value - mMoveArea.bottom)));
        }

        /**
         * 计算两点连线的角度
         *
         * @return 两点连线与X轴正方向的角度加90度
         */
        private float getDegrees(float x1, float y1, float x2, float y2) {
            double delta_x = x2 - x1;
            double delta_y = y2 - y1;
            double cosine = delta_x
                    / Math.sqrt(Math.pow(delta_x, 2) + Math.pow(delta_y, 2));

            // Two equal points give 0/0, which is NaN.
            if (Double.isNaN(cosine)) {
                return Float.NaN;
            }
            // Clamped because rounding can push the ratio just outside the range acos accepts.
            if (cosine < -1)
                cosine = -1;
            else if (cosine > 1)
                cosine = 1;
            float degrees = (float) Math.toDegrees(Math.acos(cosine));
            // Example: from (0,0) to (0,10) the cosine is 0 and acos gives 90. delta_y is
            // positive, so the method returns 90 + 90 = 180.
            degrees = delta_y > 0 ? degrees : -degrees;

            return degrees + 90f;
        }
    }

    public static class EndListener extends AnimatorListenerAdapter {

        private CheerItem target;
        private SmallCheerAnimatorHolder animatorHolder;

        @Override
        public void onAnimationEnd(Animator animation) {
            // Removes the finished item from its list and returns this holder to the view's
            // animator cache.
            target.getList().remove(target);
            target.getAnimatorCache().add(animatorHolder);
        }

        public void setTarget(CheerItem item , SmallCheerAnimatorHolder animatorHolder) {
            this.target = item;
            this.animatorHolder = animatorHolder;
        }
    }
}
