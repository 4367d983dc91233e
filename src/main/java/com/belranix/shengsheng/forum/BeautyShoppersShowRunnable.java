package com.belranix.shengsheng.forum;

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
        // 0 is View.VISIBLE, so the cart layout is shown.
        activity.goShopCarLayout.setVisibility(0);
    }
}
