/*
 * Makes the WebViewActivity show its head view, posted to the UI thread by
 * WebJsInterface.showHeadView.
 */
package com.belranix.shengsheng.pub;

class ShowHeadViewRunnable implements Runnable {

    final WebJsInterface bridge;

    ShowHeadViewRunnable(WebJsInterface bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.activity.showHeadView();
    }
}
