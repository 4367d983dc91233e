package com.belranix.shengsheng.cod;

import android.view.View;

class HideLayoutAnimatorListener extends com.nineoldandroids.a.b_2 {
    final ConfirmOrdersActivity activity;

    HideLayoutAnimatorListener(ConfirmOrdersActivity activity) {
        this.activity = activity;
    }

    /**
     * Sets showMoreButton to GONE when b fires, after the superclass handling.
     */
    @Override
    public void b(com.nineoldandroids.a.a_2 animation) {
        super.b(animation);
        activity.showMoreButton.setVisibility(View.GONE);
    }
}
