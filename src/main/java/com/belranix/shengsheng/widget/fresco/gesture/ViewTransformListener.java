/*
 * Callback that receives a view together with a border width and a scroll offset.
 */
package com.belranix.shengsheng.widget.fresco.gesture;

import android.view.View;

public interface ViewTransformListener {
    void onTransform(View imageview, float borderWidth, float scrollOffset);
}
