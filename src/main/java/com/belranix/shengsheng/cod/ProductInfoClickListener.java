/*
 * Forwards a debounced click to productinfo on the user's own group-buy detail screen. The clicked
 * view is not passed on, so the action is the same whichever bound view was tapped.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ProductInfoClickListener
        extends DebouncingOnClickListener {
    final PinTuanMineDetailActivity$$ViewBinder binder;
    final PinTuanMineDetailActivity activity;

    ProductInfoClickListener(PinTuanMineDetailActivity$$ViewBinder binder, PinTuanMineDetailActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.productinfo();
    }
}
