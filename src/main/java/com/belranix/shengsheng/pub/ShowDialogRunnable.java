/*
 * Shows msg through the WebViewActivity's showCustomNegativeDialog on the UI thread, with the
 * activity itself as context and false.
 */
package com.belranix.shengsheng.pub;

class ShowDialogRunnable implements Runnable {

    final String msg;

    final WebJsInterface bridge;

    ShowDialogRunnable(WebJsInterface bridge, String msg) {
        this.bridge = bridge;
        this.msg = msg;
    }

    @Override
    public void run() {
        bridge.activity.showCustomNegativeDialog(bridge.activity, msg, false);
    }
}
