/*
 * Debounced click listener that forwards a click on its bound view to
 * AfterSaleApplyActivity.onClickBtnSubmitApply(). The clicked view and the stored binder are
 * unused.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AfterSaleSubmitClickListener extends DebouncingOnClickListener {
    final AfterSaleApplyActivity$$ViewBinder binder;
    final AfterSaleApplyActivity activity;

    AfterSaleSubmitClickListener(AfterSaleApplyActivity$$ViewBinder afterSaleApplyActivity$$ViewBinder, AfterSaleApplyActivity afterSaleApplyActivity) {
        this.binder = afterSaleApplyActivity$$ViewBinder;
        this.activity = afterSaleApplyActivity;
    }

    public void doClick(View view) {
        this.activity.onClickBtnSubmitApply();
    }
}
