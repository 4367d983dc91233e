/*
 * Implements every Animator.AnimatorListener callback as a no-op, so subclasses override only the
 * events they handle.
 */
package cn.evterix.lib.utils;

import android.animation.Animator;

/**
 * 空实现的 AnimatorListener，子类只覆盖需要的回调
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
