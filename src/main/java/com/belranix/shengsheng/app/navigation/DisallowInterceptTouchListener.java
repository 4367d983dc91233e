/*
 * Touch listener that asks the banner view's parents not to intercept the gesture. It returns
 * false, so the event still goes on to the view's own handling.
 */
package com.belranix.shengsheng.app.navigation;

import android.view.MotionEvent;
import android.view.View;

class DisallowInterceptTouchListener implements View.OnTouchListener {

    final DiscoveryFragment fragment;

    DisallowInterceptTouchListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View v, MotionEvent event) {
        ((android.view.ViewGroup) this.fragment.bannerView).requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
