/*
 * Debounced click handler, built from a ShareDialog binder and its dialog. It forwards a tap to
 * the dialog's share2QQFriend method.
 */
package com.belranix.shengsheng.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class QQFriendClickListener extends DebouncingOnClickListener {
    final ShareDialog$$ViewBinder binder;
    final ShareDialog target;

    QQFriendClickListener(ShareDialog$$ViewBinder binder, ShareDialog target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.share2QQFriend();
    }
}
