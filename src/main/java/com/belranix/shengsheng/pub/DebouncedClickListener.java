/*
 * Wraps ButterKnife's debouncing listener so that subclasses write onDebouncedClick instead of
 * overriding doClick.
 */
package com.belranix.shengsheng.pub;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A click listener that ignores a second click arriving before the first one's frame is over
 * (ButterKnife's debouncing), so one tap acts once.
 */
public abstract class DebouncedClickListener extends DebouncingOnClickListener {

    /**
     * Final, so a subclass cannot override it and the debounced click always goes through
     * onDebouncedClick.
     */
    @Override
    public final void doClick(View v) {
        onDebouncedClick(v);
    }

    public abstract void onDebouncedClick(View v);
}
