/*
 * Runs after the header view has been measured: it sizes the header container to full width and
 * the header's measured height, then caps the scrollable layout's scroll at that same height. A
 * height read before measuring would be zero.
 */
package com.belranix.shengsheng.forum;

class TalkHeaderLayoutRunnable
    implements Runnable
{
    final TalKContentActivity activity;

    TalkHeaderLayoutRunnable(TalKContentActivity talkcontentactivity)
    {
        activity = talkcontentactivity;
    }

    public void run()
    {
        android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, activity.headView.getMeasuredHeight());
        activity.headerContainer.setLayoutParams(layoutparams);
        activity.scrollableLayout.setMaxScrollY(activity.headView.getMeasuredHeight());
    }
}
