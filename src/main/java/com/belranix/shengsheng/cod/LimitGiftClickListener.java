/*
 * Forwards a debounced click, bound through LimitGiftActivity's view binder, to the activity's
 * onClick(). The debouncing base class ignores taps that arrive before it re-enables clicks.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LimitGiftClickListener extends DebouncingOnClickListener {
    final LimitGiftActivity target;
    final LimitGiftActivity$$ViewBinder binder;

    LimitGiftClickListener(LimitGiftActivity$$ViewBinder limitGiftActivity$$ViewBinder, LimitGiftActivity limitGiftActivity) {
        this.binder = limitGiftActivity$$ViewBinder;
        this.target = limitGiftActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick();
    }
}
