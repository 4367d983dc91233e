/*
 * Second debounced click target from GoodsAttrView$$ViewBinder. The base class suppresses quick
 * repeated clicks before doClick runs.
 */
package com.belranix.shengsheng.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoodsAttrSecondClickListener extends DebouncingOnClickListener {
    final GoodsAttrView$$ViewBinder binder;
    final GoodsAttrView view;

    GoodsAttrSecondClickListener(GoodsAttrView$$ViewBinder binder, GoodsAttrView view) {
        this.binder = binder;
        this.view = view;
    }

    @Override
    public void doClick(View v) {
        // Passes the clicked view to GoodsAttrView.onClick so the view can act on it.
        view.onClick(v);
    }
}
