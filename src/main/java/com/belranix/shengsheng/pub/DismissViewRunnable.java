/*
 * Finishes the bridge's WebViewActivity when run, posted to the UI thread by
 * WebJsInterface.dismissViewAnimated.
 */
package com.belranix.shengsheng.pub;

class DismissViewRunnable implements Runnable {

    final WebJsInterface bridge;

    DismissViewRunnable(WebJsInterface bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.activity.finish();
    }
}
