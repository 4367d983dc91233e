package com.belranix.shengsheng.forum;

import ru.noties.scrollable.CanScrollVerticallyDelegate;

/**
 * Tells the scrollable container whether the visible "my guess" page can still scroll, by asking
 * the pager adapter about the current page and direction.
 */
class MyGuessScrollDelegate implements CanScrollVerticallyDelegate {
    final MyGuessActivity activity;

    MyGuessScrollDelegate(MyGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // The answer follows the page the pager currently shows, so it changes as the user swipes
        // between tabs.
        return activity.pagerAdapter.canScrollVertically(activity.viewPager.getCurrentItem(), direction);
    }
}
