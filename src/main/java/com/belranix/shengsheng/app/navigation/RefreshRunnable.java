/*
 * Task posted on the fragment's handler. It first removes any further queued runs of itself, so
 * repeated posts are merged into one run, and then syncs the operation counts.
 */
package com.belranix.shengsheng.app.navigation;

class RefreshRunnable implements Runnable {

    final ShopCartFragment fragment;

    RefreshRunnable(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.handler.removeCallbacks(this);
        this.fragment.syncOperationNums();
    }
}
