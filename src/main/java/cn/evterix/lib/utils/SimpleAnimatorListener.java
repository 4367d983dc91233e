package cn.evterix.lib.utils;


public class SimpleAnimatorListener implements android.animation.Animator.AnimatorListener {
}
