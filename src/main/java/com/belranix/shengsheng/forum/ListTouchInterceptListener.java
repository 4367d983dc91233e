/*
 * Touch listener for ForumLabelListActivity that tells the banner's parents not to intercept
 * touches, so the banner can handle its own swipes. It returns false so the touch still goes on to
 * the view.
 */
package com.belranix.shengsheng.forum;

import android.view.MotionEvent;
import android.view.View;

class ListTouchInterceptListener implements View.OnTouchListener {

    final ForumLabelListActivity activity;

    ListTouchInterceptListener(ForumLabelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.banner.requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
