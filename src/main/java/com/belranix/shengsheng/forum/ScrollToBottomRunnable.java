/*
 * Runnable that scrolls a container so the bottom of its content is visible; it does nothing when
 * either view is null.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

final class ScrollToBottomRunnable implements Runnable {

    final View scrollView;
    final View content;

    ScrollToBottomRunnable(View scrollView, View content) {
        this.scrollView = scrollView;
        this.content = content;
    }

    @Override
    public void run() {
        if (scrollView == null || content == null) {
            return;
        }
        // Offset is content height minus viewport height, so 1500 - 800 = 700. Shorter content
        // gives a negative value, which is clamped to 0 and keeps the top in view.
        int off = content.getMeasuredHeight() - scrollView.getHeight();
        if (off < 0) {
            off = 0;
        }

        scrollView.scrollTo(0, off);
    }
}
