/*
 * Runs hideLoadingBar on the bridge's WebViewActivity, posted to the UI thread by
 * WebJsInterface.hideLoadingBar.
 */
package com.belranix.shengsheng.pub;

class HideLoadingBarRunnable implements Runnable {

    final WebJsInterface bridge;

    HideLoadingBarRunnable(WebJsInterface bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.activity.hideLoadingBar();
    }
}
