/*
 * Holds the bridge and, when run, opens the login screen from the bridge's activity.
 */
package com.belranix.shengsheng.pub;

import com.belranix.shengsheng.utils.Navigator;

/**
 * UI-thread step of WebJsInterface.goLogin: opens the login screen; the page reloads once the
 * login succeeds (WebViewActivity.onEventMainThread).
 */
class DelayedLaunchRunnable implements Runnable {

    final WebJsInterface bridge;

    DelayedLaunchRunnable(WebJsInterface bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        // The activity is read from the bridge when the runnable runs, not when it is built.
        Navigator.startLogin(bridge.activity);
    }
}
