/*
 * Calls showLoadingBar on the bridge's WebViewActivity from the UI thread for
 * WebJsInterface.showLoadingBar.
 */
package com.belranix.shengsheng.pub;

class ShowLoadingBarRunnable implements Runnable {

    final WebJsInterface bridge;

    ShowLoadingBarRunnable(WebJsInterface bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.activity.showLoadingBar();
    }
}
