/*
 * When an animation ends, removes a Fresco drawee view from the product detail page's base layout.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

/**
 * 动画回调中，从页面布局移除图片视图的监听器
 */
class RemoveDraweeViewListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    /**
     * The class has no constructor, so both fields must be set before the animation ends, where
     * both are used.
     */
    BaseDraweeView draweeView;
    ProductDetailActivity activity;
    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        activity.getlayoutBase().removeView(draweeView);
    }
}
