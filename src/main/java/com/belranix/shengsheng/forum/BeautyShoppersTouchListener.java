/*
 * Touch listener that forwards each touch on its view to the activity's viewPager. It returns the
 * pager's result as whether the event was consumed.
 */
package com.belranix.shengsheng.forum;

import android.view.MotionEvent;
import android.view.View;

class BeautyShoppersTouchListener
    implements android.view.View.OnTouchListener
{
    final BeautyShoppersActivity activity;

    BeautyShoppersTouchListener(BeautyShoppersActivity beautyshoppersactivity)
    {
        activity = beautyshoppersactivity;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return activity.viewPager.dispatchTouchEvent(motionevent);
    }
}
