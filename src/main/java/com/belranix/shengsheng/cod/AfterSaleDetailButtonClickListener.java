/*
 * Debounced click listener that routes a click on its bound view to
 * AfterSaleDetailActivity.onclickBtnAfterSaleDetail(). The clicked view is not used, and the
 * stored binder is never read in this class.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AfterSaleDetailButtonClickListener extends DebouncingOnClickListener {
    final AfterSaleDetailActivity$$ViewBinder binder;
    final AfterSaleDetailActivity activity;

    AfterSaleDetailButtonClickListener(AfterSaleDetailActivity$$ViewBinder afterSaleDetailActivity$$ViewBinder, AfterSaleDetailActivity afterSaleDetailActivity) {
        this.binder = afterSaleDetailActivity$$ViewBinder;
        this.activity = afterSaleDetailActivity;
    }

    public void doClick(View view) {
        this.activity.onclickBtnAfterSaleDetail();
    }
}
