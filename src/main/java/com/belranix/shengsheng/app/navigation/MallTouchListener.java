/*
 * Touch listener that, on every event, stops the banner's parents from intercepting touches. It
 * returns false so the touched view still handles the event itself.
 */
package com.belranix.shengsheng.app.navigation;

import android.view.MotionEvent;
import android.view.View;

class MallTouchListener implements View.OnTouchListener {

    private final MallPortalFragment fragment;

    MallTouchListener(MallPortalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        fragment.banner.requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
