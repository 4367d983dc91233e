/*
 * One-shot global layout listener. On the first layout pass after registration it reads the scroll
 * view's height and derives titleStartOffset from maxScrollOffset. It sets bottomFrame's layout
 * params to full width and that height, then unregisters itself.
 */
package com.belranix.shengsheng.cod.fragment;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class ImageHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ProductIntroduceFragment fragment;

    ImageHeightLayoutListener(ProductIntroduceFragment productIntroduceFragment) {
        fragment = productIntroduceFragment;
    }

    @Override
    public void onGlobalLayout() {
        try {
            int height = fragment.parentScrollView.getHeight();
            // Example: a maxScrollOffset of 400 gives a titleStartOffset of 280.
            fragment.titleStartOffset = (float) (fragment.maxScrollOffset * 0.7);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.bottomFrame.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = height;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removal sits outside the try, so the listener is detached even if a lookup or cast
        // throws.
        fragment.parentScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
