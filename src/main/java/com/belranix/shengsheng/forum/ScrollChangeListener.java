/*
 * Reacts to scrolling of the forum list's scrollable layout. The title switches to the category
 * name once the scroll reaches the tab strip, and back to a fixed title above it.
 */
package com.belranix.shengsheng.forum;

import ru.noties.scrollable.OnScrollChangedListener;

class ScrollChangeListener implements OnScrollChangedListener {
    final ForumListActivity activity;

    ScrollChangeListener(ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int y, int oldY, int maxY) {
        if (y >= activity.tabStrip.getTop()) {
            if (activity.categoryInfo != null) {
                activity.setModuleTitle(activity.categoryInfo.getName());
            }
        } else {
            activity.setModuleTitle("体验社");
        }
        // The strip stays put until y passes maxY and then moves by the excess: y 520 with maxY
        // 500 gives 20. The header moves at half the scroll in integer steps, so y 101 shifts it
        // by 50.
        float translationY = y < maxY ? 0 : y - maxY;
        activity.tabStrip.setTranslationY(translationY);
        activity.headLayout.setTranslationY(y / 2);
    }
}
