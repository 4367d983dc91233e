/*
 * Hides the WebViewActivity's head view on the UI thread for WebJsInterface.hideHeadView.
 */
package com.belranix.shengsheng.pub;

class HideHeadViewRunnable implements Runnable {

    final WebJsInterface bridge;

    HideHeadViewRunnable(WebJsInterface bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.activity.hideHeadView();
    }
}
