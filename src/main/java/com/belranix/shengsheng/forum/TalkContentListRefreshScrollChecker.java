/*
 * Tells the scrollable layout whether the child on the current pager page can scroll in direction
 * i, by asking the pager adapter.
 */
package com.belranix.shengsheng.forum;

import ru.noties.scrollable.CanScrollVerticallyDelegate;

class TalkContentListRefreshScrollChecker
    implements CanScrollVerticallyDelegate
{
    final TalkContentListActivity activity;

    TalkContentListRefreshScrollChecker(TalkContentListActivity talkcontentlistactivity)
    {
        activity = talkcontentlistactivity;
    }

    public boolean canScrollVertically(int i)
    {
        return activity.pagerAdapter.canScrollChildVertically(activity.viewPager.getCurrentItem(), i);
    }
}
