/*
 * Uses the current tab sizes to compute the triangle indicator's position under each tab, selects
 * the tab matching loginMode and finally calls measureLayoutOffsets.
 */
package com.belranix.shengsheng.mine;

import android.os.Handler;

class XjbLoginLayoutRunnable implements Runnable {
    final XjbLoginActivity activity;

    XjbLoginLayoutRunnable(XjbLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int tabWidth = activity.loginTab.getWidth();
        int tabOffset = activity.loginTab.getLeft();
        int tabRightWidth = activity.registerTab.getWidth();
        // E.g. loginTab left 0 and width 300, registerTab width 300, triangle 20: login arrow 140,
        // register arrow 440.
        activity.arrowLoginPosition = tabOffset + tabWidth / 2 - activity.triangleImage.getWidth() / 2;
        activity.arrowRegisterPosition = tabOffset + tabWidth + tabRightWidth / 2 - activity.triangleImage.getWidth() / 2;

        if (activity.loginMode == 1) {
            // In loginMode 1 the phone field is focused 200 ms later through
            // XjbLoginFocusRunnable, after the register-tab switch below has already run.
            new Handler().postDelayed(new XjbLoginFocusRunnable(this), 200L);
            activity.switchToRegisterTab();
        } else {
            activity.switchToLoginTab();
        }

        activity.measureLayoutOffsets();
    }
}
