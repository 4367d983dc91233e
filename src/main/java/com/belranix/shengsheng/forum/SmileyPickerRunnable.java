package com.belranix.shengsheng.forum;

/**
 * Posted once the keyboard is hidden, so the smiley picker opens in its place.
 */
class SmileyPickerRunnable implements Runnable {

    final ForumCreateActivity activity;

    SmileyPickerRunnable(ForumCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.createPanel.showSmileyPicker();
    }
}
