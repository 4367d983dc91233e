/*
 * Lets the scrollable layout ask whether the current pager page can scroll vertically, by passing
 * the current item index and the given tag to the pager adapter.
 */
package com.belranix.shengsheng.forum;

import ru.noties.scrollable.CanScrollVerticallyDelegate;

class ScrollCheckCallback implements CanScrollVerticallyDelegate {

    final ForumListActivity activity;

    ScrollCheckCallback(ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canScrollVertically(int tag) {
        return activity.pagerAdapter.canScrollChild(activity.viewPager.getCurrentItem(), tag);
    }
}
