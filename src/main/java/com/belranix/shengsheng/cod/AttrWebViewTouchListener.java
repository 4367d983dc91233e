/*
 * Forwards touch events from the attribute web view to the fragment's introduceFragment, when one
 * exists, so that it can react to scrolling.
 */
package com.belranix.shengsheng.cod;

import android.view.MotionEvent;

import com.evmeza.multinestlistview.MultiNestSubWebview;

class AttrWebViewTouchListener implements MultiNestSubWebview.OnWebTouchListener {
    final ProductDetailWebFragment fragment;

    AttrWebViewTouchListener(ProductDetailWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWebTouch(boolean handled, MotionEvent motionEvent) {
        // Any exception from the fragment is printed and swallowed, so it never reaches the web
        // view's touch handling.
        try {
            if (fragment.introduceFragment != null) {
                fragment.introduceFragment.onScrollTouch(handled, motionEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
