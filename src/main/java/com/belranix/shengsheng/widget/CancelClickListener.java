/*
 * Debounced click handler, built from a ShareDialog binder and its dialog. It forwards a tap on
 * the cancel button to the dialog's onCancelClicked.
 */
package com.belranix.shengsheng.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
    final ShareDialog$$ViewBinder binder;
    final ShareDialog target;

    CancelClickListener(ShareDialog$$ViewBinder binder, final ShareDialog target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(final View view) {
        this.target.onCancelClicked();
    }
}
