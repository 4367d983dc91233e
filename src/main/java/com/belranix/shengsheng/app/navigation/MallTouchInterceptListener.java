/*
 * Forwards each touch dispatch reported by the nested staggered grid, together with its top flag,
 * to MallPortalFragment.dispatchTouch unchanged.
 */
package com.belranix.shengsheng.app.navigation;

import android.view.MotionEvent;

import com.evmeza.multinestlistview.MultiNestSubStaggeredGrid;

class MallTouchInterceptListener implements MultiNestSubStaggeredGrid.TouchDispatchListener {

    private final MallPortalFragment fragment;

    MallTouchInterceptListener(MallPortalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDispatchTouch(boolean top, MotionEvent event) {
        fragment.dispatchTouch(top, event);
    }
}
