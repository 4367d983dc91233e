/*
 * Forwards a debounced click, bound through PinTuanMiLingActivity's view binder, to the activity's
 * loginOrRegister(). The debouncing base class ignores taps that arrive before it re-enables
 * clicks.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PinTuanMiLingLoginClickListener extends DebouncingOnClickListener {
    final PinTuanMiLingActivity target;
    final PinTuanMiLingActivity$$ViewBinder binder;

    PinTuanMiLingLoginClickListener(PinTuanMiLingActivity$$ViewBinder pinTuanMiLingActivity$$ViewBinder, PinTuanMiLingActivity pinTuanMiLingActivity) {
        this.binder = pinTuanMiLingActivity$$ViewBinder;
        this.target = pinTuanMiLingActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.loginOrRegister();
    }
}
