/*
 * Debounced click listener, built with the ViewBinder, that forwards a click to
 * AfterSaleDetailActivity.onClick(). It ignores the clicked view, and the binder it stores is
 * never read here.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AfterSaleDetailBackClickListener extends DebouncingOnClickListener {
    final AfterSaleDetailActivity$$ViewBinder binder;
    final AfterSaleDetailActivity activity;

    AfterSaleDetailBackClickListener(AfterSaleDetailActivity$$ViewBinder afterSaleDetailActivity$$ViewBinder, AfterSaleDetailActivity afterSaleDetailActivity) {
        this.binder = afterSaleDetailActivity$$ViewBinder;
        this.activity = afterSaleDetailActivity;
    }

    public void doClick(View view) {
        this.activity.onClick();
    }
}
