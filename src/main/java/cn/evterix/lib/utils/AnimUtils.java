/*
 * Animates a view's horizontal or vertical offset by running a float ValueAnimator between two
 * values and handing each frame to a listener that writes the value into the view's translation.
 * It also plays a combined grow-and-fade effect on a view. The short overloads pass a duration of
 * 0, which skips setDuration, so the animator keeps its default length.
 */
package cn.evterix.lib.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public class AnimUtils {

    public static void animateTranslationX(View view, float fromValue, float toValue){
        animateTranslationX(view, 0, fromValue, toValue);
    }
    public static void animateTranslationX(View view, long duration, float fromValue, float toValue){
        ValueAnimator anim = ValueAnimator.ofFloat(fromValue, toValue);
        anim.addUpdateListener(new TranslationXListener(view));
        // Only a positive duration is applied; zero or a negative value leaves the animator at its
        // default length.
        if(duration>0){
            anim.setDuration(duration);
        }
        anim.start();

    }

    public static void animateTranslationY(View view, float fromValue, float toValue){
        animateTranslationY(view, 0, fromValue, toValue);
    }

    public static void animateTranslationY(View view, long duration, float fromValue, float toValue){
        ValueAnimator anim = ValueAnimator.ofFloat(fromValue, toValue);
        anim.addUpdateListener(new TranslationYListener(view));
        if(duration>0){
            anim.setDuration(duration);
        }

        anim.start();
    }


    public synchronized static void playScaleFade(Context context, View v){
        AnimationSet as = new AnimationSet(true);
        as.setInterpolator(new AccelerateInterpolator());
        as.setDuration(500);
        // The pivot is 0.5 relative to the view itself, so the view grows from its centre to 2.5
        // times its size while alpha falls from 1 to 0 over 500 ms.
        ScaleAnimation scale = new ScaleAnimation(1, 2.5f, 1, 2.5f, Animation.RELATIVE_TO_SELF, 0.5f, 
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alpha = new AlphaAnimation(1,0);
        as.addAnimation(scale);
        as.addAnimation(alpha);
        v.startAnimation(as);
    }
	
}
