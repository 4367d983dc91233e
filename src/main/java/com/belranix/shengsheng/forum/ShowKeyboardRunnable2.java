/*
 * Runnable that opens the soft keyboard for the activity's message input field when it is posted
 * and run.
 */
package com.belranix.shengsheng.forum;

import cn.evterix.lib.utils.KeyboardUtils;

class ShowKeyboardRunnable2 implements Runnable {

    final PersonalCenterActivity activity;

    ShowKeyboardRunnable2(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This does the same as ShowKeyboardLaterRunnable, targeting the same message field.
        KeyboardUtils.showKeyboard(activity,
                activity.messageEdit);
    }
}
