/*
 * Runnable that opens the soft keyboard on the activity's message field, for posting so it runs
 * after the field is ready.
 */
package com.belranix.shengsheng.forum;

import cn.evterix.lib.utils.KeyboardUtils;

class ShowKeyboardLaterRunnable implements Runnable {

    final PersonalCenterActivity activity;

    ShowKeyboardLaterRunnable(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The field must be attached and focusable when this runs, or the keyboard may not appear.
        KeyboardUtils.showKeyboard(activity,
                activity.messageEdit);
    }
}
