/*
 * Debounced click handler, built from a ShareDialog binder and its dialog. It forwards a tap to
 * the dialog's share2Weibo method.
 */
package com.belranix.shengsheng.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WeiboClickListener extends DebouncingOnClickListener {
    final ShareDialog$$ViewBinder binder;
    final ShareDialog target;

    WeiboClickListener(ShareDialog$$ViewBinder binder, final ShareDialog target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(final View view) {
        this.target.share2Weibo();
    }
}
