/*
 * Applies text and visibility changes under delayed transitions from the transitionseverywhere
 * library. The scene root then animates from its current layout to the one the following change
 * produces.
 */
package com.belranix.shengsheng.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;

public class TransitionUtils {
    /**
     * 为TextView的属性变化加动画
     */
    public static void setTextWithTransition(final TextView targetTextView, final String text) {
        // Uses the text view's direct parent as the scene root, so the view must already sit
        // inside a ViewGroup.
        setTextAnimated((ViewGroup) targetTextView.getParent(), targetTextView, text);
    }

    public static void setTextAnimated(ViewGroup group, final TextView targetTextView, final String text) {
        // The transition must begin before the change it animates. ChangeText with keep behavior
        // animates the text, and ChangeBounds moves views whose size shifts.
        TransitionManager.beginDelayedTransition(group, new TransitionSet().addTransition(new ChangeBounds()).addTransition(new com.transitionseverywhere.ChangeText().setChangeBehavior(com.transitionseverywhere.ChangeText.CHANGE_BEHAVIOR_KEEP)));
        targetTextView.setVisibility(View.VISIBLE);
        targetTextView.setText(text);
    }

    public static void setVisibilityAnimated(ViewGroup parent, View target, boolean visible) {
        // The fade-out, bounds change and fade-in are combined in one set. Hiding uses GONE, so
        // the freed space collapses and siblings slide into it.
        TransitionManager.beginDelayedTransition(parent, new TransitionSet().addTransition(new Fade(Fade.OUT)).addTransition(new ChangeBounds()).addTransition(new Fade(Fade.IN)));
        target.setVisibility(visible?View.VISIBLE:View.GONE);
    }

}
