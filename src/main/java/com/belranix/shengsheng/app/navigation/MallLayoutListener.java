/*
 * One-shot global layout listener that sizes MallPortalFragment's staggered grid to the list
 * view's measured height, stores that height in reservedFlag, then unregisters itself.
 */
package com.belranix.shengsheng.app.navigation;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class MallLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final MallPortalFragment fragment;

    MallLayoutListener(MallPortalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {

        //让瀑布流的高度与列表的高度一致
        try {
            fragment.reservedFlag = fragment.listView.getHeight();
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            fragment.reservedFlag);
            fragment.staggeredGrid.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
//noinspection deprecation
        fragment.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
