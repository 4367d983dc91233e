/*
 * Touch listener for the detail banner that, on any touch, asks the banner's parents not to
 * intercept the gesture, so horizontal swipes reach the banner. The touch is then passed on
 * unconsumed.
 */
package com.belranix.shengsheng.cod.adapter;

import android.view.MotionEvent;
import android.view.View;

class DisallowInterceptTouchListener implements View.OnTouchListener {
    final TopicDetailAdapter adapter;
    final TopicDetailAdapter.DetailHolder holder;
    
    DisallowInterceptTouchListener(TopicDetailAdapter adapter, TopicDetailAdapter.DetailHolder detailHolder) {
        this.adapter = adapter;
        this.holder = detailHolder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.holder.convenientBanner.requestDisallowInterceptTouchEvent(true);
        // Returning false leaves the event unconsumed, so the banner's own paging still receives
        // it.
        return false;
    }
}
