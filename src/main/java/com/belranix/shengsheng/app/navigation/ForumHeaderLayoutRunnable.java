/*
 * Runnable that records the header's height as slideDistance, moves the header up by that distance
 * so it is hidden, and records the ad pager's height as extraOffset.
 */
package com.belranix.shengsheng.app.navigation;

class ForumHeaderLayoutRunnable implements Runnable {

    private final ForumHomeFragment fragment;

    ForumHeaderLayoutRunnable(ForumHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.slideDistance = fragment.headLayout.getHeight();
        fragment.headLayout.setTranslationY(-fragment.slideDistance);
        fragment.extraOffset = fragment.adPager.getHeight();
    }
}
