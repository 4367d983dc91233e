/*
 * Update listener that moves its view horizontally by writing each animated float value into
 * translationX on every animation frame.
 */
package cn.evterix.lib.utils;

import android.animation.ValueAnimator;
import android.view.View;

final class TranslationXListener implements ValueAnimator.AnimatorUpdateListener {
    final View view;

    TranslationXListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        view.setTranslationX(value);
    }
}
