/*
 * Forwards a debounced click, bound through PinTuanMineDetailActivity's view binder, to the
 * activity's share(). The debouncing base class ignores taps that arrive before it re-enables
 * clicks.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PinTuanMineDetailShareClickListener extends DebouncingOnClickListener {
    final PinTuanMineDetailActivity target;
    final PinTuanMineDetailActivity$$ViewBinder binder;

    PinTuanMineDetailShareClickListener(PinTuanMineDetailActivity$$ViewBinder pinTuanMineDetailActivity$$ViewBinder, PinTuanMineDetailActivity pinTuanMineDetailActivity) {
        this.binder = pinTuanMineDetailActivity$$ViewBinder;
        this.target = pinTuanMineDetailActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.share();
    }
}
