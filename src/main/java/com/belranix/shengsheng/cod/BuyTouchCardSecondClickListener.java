/*
 * A second ButterKnife debounced click listener that hands the clicked view to
 * BuyTouchCardActivity.onClick1; rapid repeat taps are dropped by the base class.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BuyTouchCardSecondClickListener extends DebouncingOnClickListener {

    final BuyTouchCardActivity$$ViewBinder binder;
    final BuyTouchCardActivity activity;

    BuyTouchCardSecondClickListener(BuyTouchCardActivity$$ViewBinder binder, BuyTouchCardActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick1(view);
    }
}
