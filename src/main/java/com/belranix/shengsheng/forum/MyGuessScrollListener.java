/*
 * Moves the tab strip and header as the "my guess" container scrolls. This gives the strip a
 * sticky offset and the header a parallax effect.
 */
package com.belranix.shengsheng.forum;

import ru.noties.scrollable.OnScrollChangedListener;

class MyGuessScrollListener implements OnScrollChangedListener {
    final MyGuessActivity activity;

    MyGuessScrollListener(MyGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int y, int height, int diff) {
        // The strip stays put until y reaches diff, then tracks the excess: y 300 with diff 200
        // gives 100.
        float translation = y < diff ? 0 : y - diff;
        activity.tabStrip.setTranslationY(translation);
        // Integer division moves the header at half speed; y 301 gives 150.
        activity.headView.setTranslationY(y / 2);
    }
}
