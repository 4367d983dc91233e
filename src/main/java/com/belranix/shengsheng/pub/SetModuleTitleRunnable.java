/*
 * Sets the WebViewActivity's module title to the captured text on the UI thread, for
 * WebJsInterface.setModuleTitle.
 */
package com.belranix.shengsheng.pub;

class SetModuleTitleRunnable implements Runnable {

    final WebJsInterface bridge;

    final String title;

    SetModuleTitleRunnable(WebJsInterface bridge, String title) {
        this.bridge = bridge;
        this.title = title;
    }

    @Override
    public void run() {
        bridge.activity.setModuleTitle(title);
    }
}
