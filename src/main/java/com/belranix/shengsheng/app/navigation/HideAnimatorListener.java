package com.belranix.shengsheng.app.navigation;

import com.nineoldandroids.a.a_2;
import com.nineoldandroids.a.b_2;

/**
 * Hides the top toast layout (8 is View.GONE) when callback b fires, after the superclass call.
 */
class HideAnimatorListener extends b_2 {

    final ShopCartFragment fragment;

    HideAnimatorListener(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    public void b(a_2 animator) {
        super.b(animator);
        this.fragment.topToastLayout.setVisibility(8);
    }
}
