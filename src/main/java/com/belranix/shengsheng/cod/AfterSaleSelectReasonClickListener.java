/*
 * Debounced click listener that forwards any click on its bound view to
 * AfterSaleApplyActivity.onClickSelctReason(). The clicked view and the stored binder are not used
 * in this class.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AfterSaleSelectReasonClickListener extends DebouncingOnClickListener {
    final AfterSaleApplyActivity$$ViewBinder binder;
    final AfterSaleApplyActivity activity;

    AfterSaleSelectReasonClickListener(AfterSaleApplyActivity$$ViewBinder afterSaleApplyActivity$$ViewBinder, AfterSaleApplyActivity afterSaleApplyActivity) {
        this.binder = afterSaleApplyActivity$$ViewBinder;
        this.activity = afterSaleApplyActivity;
    }

    public void doClick(View view) {
        this.activity.onClickSelctReason();
    }
}
