/*
 * Runnable that makes the activity's go-to-cart layout visible when it runs. It touches a view, so
 * it has to run on the UI thread.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

class BeautyShoppersShowRunnable
    implements Runnable
{
    final BeautyShoppersActivity activity;

    BeautyShoppersShowRunnable(BeautyShoppersActivity beautyshoppersactivity)
    {
        activity = beautyshoppersactivity;
    }

    public void run()
    {
        // The cart layout is shown.
        activity.goShopCarLayout.setVisibility(View.VISIBLE);
    }
}
