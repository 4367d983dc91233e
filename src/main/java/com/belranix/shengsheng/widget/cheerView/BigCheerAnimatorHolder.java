/*
 * Animates one big cheer icon rising through its move area. Three animators run together for four
 * seconds: scale shrinks from 1.5 to 1.0, alpha fades from 255 to 0 over the last two seconds, and
 * a plain float animator runs from the area's bottom to its top. setTarget must be called before
 * startAnimation, because it binds every animator and both listeners to the CheerItem and sets the
 * move range. On each frame the update listener turns y into a sine-wave x offset. When the run
 * ends, the end listener removes the item from the shared list and returns this holder to the
 * animator cache for reuse.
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

public class BigCheerAnimatorHolder extends BaseAnimatorHolder {

    /**
     * Total run length. The fade's start delay is derived from it so the fade always fills the
     * final 2000 ms: with 4000 the fade runs from 2000 to 4000 ms.
     */
    private long mDuration = 4000;

    public ValueAnimator alphaAnimator;
    public ValueAnimator scaleAnimator;
    public ValueAnimator moveAnimator;
    public UpdateListener updateListener;
    public EndListener endListener;

    public BigCheerAnimatorHolder(int type) {
        super(type);
        // The property names resolve to setAlpha and setScale on whichever target setTarget
        // installs; CheerItem provides both.
        alphaAnimator = ObjectAnimator.ofInt(this, "alpha", 255, 0);
        alphaAnimator.setStartDelay(mDuration - 2000);
        alphaAnimator.setDuration(2000);
        scaleAnimator = ObjectAnimator.ofFloat(this, "scale", 1.5f, 1.0f);
        scaleAnimator.setInterpolator(new AccelerateInterpolator());
        scaleAnimator.setDuration(mDuration);
        // The 0 to 0 range is replaced in setTarget by the move area's bottom and top. The value
        // is applied by UpdateListener, not through a property.
        moveAnimator = ObjectAnimator.ofFloat(0, 0);
        moveAnimator.setInterpolator(new DecelerateInterpolator());
        moveAnimator.setDuration(mDuration);
        updateListener = new UpdateListener();
        endListener = new EndListener();
        // The listeners sit on moveAnimator only. The alpha animator also ends at 4000 ms (2000
        // delay plus 2000 duration), so all three finish together and the end callback fires once
        // per run.
        moveAnimator.addUpdateListener(updateListener);
        moveAnimator.addListener(endListener);
    }

    public void startAnimation() {
        // A new set is built on every call, while the three animators are kept and reused each
        // time a cached holder is picked up again.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleAnimator, alphaAnimator, moveAnimator);
        set.start();
    }

    public void setTarget(CheerItem item) {
        if (updateListener != null) {
            updateListener.setTarget(item);
        }
        if (endListener != null) {
            endListener.setTarget(item, this);
        }
        if (scaleAnimator != null) {
            scaleAnimator.setTarget(item);
        }
        if (moveAnimator != null) {
            moveAnimator.setTarget(item);
            RectF area = item.getMoveArea();
            // Running from bottom to top makes y shrink over time, so the icon rises on screen.
            moveAnimator.setFloatValues(area.bottom, area.top);
        }
        if (alphaAnimator != null) {
            alphaAnimator.setTarget(item);
        }
    }

    public static class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private float mLastX;
        private float mLastY;
        private float mWaveRatio;
        private float mHalfWidth;
        private float width;
        private float mCenterX;
        private int mLeft2Right = 1;
        private RectF mMoveArea;
        private CheerItem target;

        /**
         * Copies the item's wave parameters once, so each frame only evaluates getX.
         */
        public void setTarget(CheerItem item) {
            target = item;
            mLastX = 0;
            mLastY = 0;
            mWaveRatio = target.getWaveRatio();
            mLeft2Right = target.getLeft2Right();
            width = target.getWidth();
            mMoveArea = target.getMoveArea();
            mHalfWidth = target.getHalfWidth();
            mCenterX = target.getCenterX();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (Float) animation.getAnimatedValue();
            target.y = value;
            float x = getX(value);
            target.x = x;
            mLastX = x;
            mLastY = value;
        }

        /**
         * x = centerX + direction * halfWidth * sin(waveRatio * PI / width * (y - bottom)), so x
         * stays within halfWidth of the centre. Example: width 200, ratio 0.3, 500 px risen gives
         * sin(-0.75 PI) = -0.707 and an offset of -70.7 before the direction sign.
         */
        private float getX(float value) {
            double k = Math.PI / width;
            double mix = mWaveRatio * k * (value - mMoveArea.bottom);
            float sin = (float) (mHalfWidth * Math.sin(mix));
            float move = (mLeft2Right * sin);
            return mCenterX + move;
        }

        // @return Float.NaN if (x1 == x2 && y1 == y2)
        @SuppressWarnings("SuspiciousNameCombination")
        private float getDegrees(float x1, float y1, float x2, float y2) {
            double cos = (x2 - x1) / Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
            // if x1 = x2 and y1 = y2; result = NaN
            if (Double.isNaN(cos)) {
                return Float.NaN;
            }
            // Little precision problem. Cos greater than one or lesser than minus one
            if (cos < -1) {
                cos = -1;
            } else if (cos > 1) {
                cos = 1;
            }
            float degrees = (float) Math.toDegrees(Math.acos(cos));
            degrees = y2 > y1 ? degrees : -degrees;
            return 90 + degrees;
        }

    }


    public static class EndListener extends AnimatorListenerAdapter {

        private CheerItem target;
        private BigCheerAnimatorHolder animatorHolder;

        @Override
        public void onAnimationEnd(Animator animation) {
            // Removes the item from the shared cheer list, then makes this holder available to the
            // next CheerItem of the same type through getAnimatorHolder.
            target.getList().remove(target);
            target.getAnimatorCache().add(animatorHolder);
        }

        public void setTarget(CheerItem target, BigCheerAnimatorHolder animatorHolder) {
            this.target = target;
            this.animatorHolder = animatorHolder;
        }
    }
}
