/*
 * Runnable for WatchLiveActivity that passes false as the visibility of hasFocusIcon to
 * TransitionUtils.setVisibilityAnimated, with titleLayout as the animated container.
 */
package com.belranix.shengsheng.live.activity;

import com.belranix.shengsheng.utils.TransitionUtils;

class HideViewRunnable implements Runnable
{
    final WatchLiveActivity activity;

    HideViewRunnable(WatchLiveActivity watchLiveActivity)
    {
        this.activity = watchLiveActivity;
    }

    @Override
    public void run()
    {
        TransitionUtils.setVisibilityAnimated(this.activity.titleLayout, this.activity.hasFocusIcon, false);
    }
}
