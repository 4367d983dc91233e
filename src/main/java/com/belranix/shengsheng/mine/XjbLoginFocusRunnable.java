/*
 * Focuses phoneEdit and opens the soft keyboard for it, reaching the activity through the
 * XjbLoginLayoutRunnable that posts this runnable.
 */
package com.belranix.shengsheng.mine;

import cn.evterix.lib.utils.KeyboardUtils;

class XjbLoginFocusRunnable implements Runnable {
    final XjbLoginLayoutRunnable parent;

    XjbLoginFocusRunnable(XjbLoginLayoutRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.phoneEdit.requestFocus();
        KeyboardUtils.showKeyboard(parent.activity, parent.activity.phoneEdit);
    }
}
