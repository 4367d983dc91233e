/*
 * Forwards a debounced click to the group-buy center header holder's go2MyPintuan action. The
 * target is the holder, not the activity, and the clicked view is not passed on.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyPintuanClickListener
        extends DebouncingOnClickListener {
    final PintuanCenterActivity$PinTuanHeaderHolder$$ViewBinder binder;
    final PintuanCenterActivity.PinTuanHeaderHolder holder;

    MyPintuanClickListener(PintuanCenterActivity$PinTuanHeaderHolder$$ViewBinder binder, PintuanCenterActivity.PinTuanHeaderHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        this.holder.go2MyPintuan();
    }
}
