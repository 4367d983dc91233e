/*
 * Runnable that calls fadeOut on the gift slot given to its constructor.
 */
package com.belranix.shengsheng.live.danmu;

class MarkIdleRunnable implements Runnable {
    final GiftBannerManager.GiftSlot owner;

    MarkIdleRunnable(GiftBannerManager.GiftSlot slot) {
        this.owner = slot;
    }

    public void run() {
        this.owner.fadeOut();
    }
}
