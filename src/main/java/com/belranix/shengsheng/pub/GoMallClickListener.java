/*
 * Click listener that calls the screen's goMall; it extends ButterKnife's debouncing listener, so
 * it ignores a repeat tap.
 */
package com.belranix.shengsheng.pub;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click ButterKnife binds to btnGoMall: ScanRecordActivity.goMall.
 */
final class GoMallClickListener extends DebouncingOnClickListener {
    final ScanRecordActivity$$ViewBinder binder;
    final ScanRecordActivity target;

    GoMallClickListener(ScanRecordActivity$$ViewBinder binder, ScanRecordActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // Only target is used here; the binder is held but not read.
        target.goMall();
    }
}
