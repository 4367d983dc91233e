/*
 * Forwards a debounced click to the group-buy center screen's close action. The clicked view is
 * not passed on, so the action is the same whichever bound view was tapped.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CloseClickListener
        extends DebouncingOnClickListener {
    final PintuanCenterActivity$$ViewBinder binder;
    final PintuanCenterActivity activity;

    CloseClickListener(PintuanCenterActivity$$ViewBinder binder, PintuanCenterActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.close();
    }
}
