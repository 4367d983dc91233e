/*
 * Callback for a single tap on the photo view, giving the view and the normalised tap position.
 */
package com.belranix.shengsheng.widget.fresco.photo;

import android.view.View;

/**
 * A single tap on a PhotoDraweeView. x and y are the tap position relative to the view's size,
 * from 0 to 1.
 */
public interface OnPhotoTapListener {

    void onPhotoTap(View view, float x, float y);
}
