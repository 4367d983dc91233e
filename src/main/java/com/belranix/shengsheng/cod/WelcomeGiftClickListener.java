/*
 * Debounced click listener that forwards a click on its bound view to
 * WelcomeGiftActivity.onClick(); the clicked view and the stored binder are not used.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WelcomeGiftClickListener extends DebouncingOnClickListener {
    final WelcomeGiftActivity$$ViewBinder binder;
    final WelcomeGiftActivity activity;

    WelcomeGiftClickListener(WelcomeGiftActivity$$ViewBinder welcomeGiftActivity$$ViewBinder, WelcomeGiftActivity welcomeGiftActivity) {
        this.binder = welcomeGiftActivity$$ViewBinder;
        this.activity = welcomeGiftActivity;
    }

    public void doClick(View view) {
        this.activity.onClick();
    }
}
