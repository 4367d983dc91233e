/*
 * Delegate for the talk content screen's scrollable layout. It asks the pager adapter whether the
 * current page's content can scroll in direction i.
 */
package com.belranix.shengsheng.forum;

import ru.noties.scrollable.CanScrollVerticallyDelegate;

class TalkContentScrollListener
    implements CanScrollVerticallyDelegate
{
    final TalKContentActivity activity;

    TalkContentScrollListener(TalKContentActivity talkcontentactivity)
    {
        activity = talkcontentactivity;
    }

    public boolean canScrollVertically(int i)
    {
        return activity.pagerAdapter.canScrollVerticallyAt(activity.viewPager.getCurrentItem(), i);
    }
}
