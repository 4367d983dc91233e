/*
 * Runnable that asks the create-talk activity's create panel to show its smiley picker when run.
 */
package com.belranix.shengsheng.forum;

class InputStatusResetRunnable implements Runnable {

    final ForumCreateTalkActivity activity;

    InputStatusResetRunnable(ForumCreateTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.createPanel.showSmileyPicker();
    }
}
