/*
 * Forwards a debounced click to the product detail screen's btnOnlineService action. The clicked
 * view is not passed on, so the action is the same whichever bound view was tapped.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OnlineServiceClickListener
        extends DebouncingOnClickListener {
    final ProductDetailActivity$$ViewBinder binder;
    final ProductDetailActivity activity;

    OnlineServiceClickListener(ProductDetailActivity$$ViewBinder binder, ProductDetailActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.btnOnlineService();
    }
}
