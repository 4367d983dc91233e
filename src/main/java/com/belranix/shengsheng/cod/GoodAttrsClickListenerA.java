/*
 * Debounced click listener for a GoodAttrsBottomDialog view. The ButterKnife base class drops
 * rapid repeat clicks, and doClick passes the view to the dialog's onClick.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoodAttrsClickListenerA extends DebouncingOnClickListener {
    final GoodAttrsBottomDialog$$ViewBinder binder;
    final GoodAttrsBottomDialog dialog;

    GoodAttrsClickListenerA(GoodAttrsBottomDialog$$ViewBinder binder, GoodAttrsBottomDialog dialog) {
        this.binder = binder;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        dialog.onClick(view);
    }
}
