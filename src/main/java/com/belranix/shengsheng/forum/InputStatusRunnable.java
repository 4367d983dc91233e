package com.belranix.shengsheng.forum;

class InputStatusRunnable implements Runnable {

    final ForumCreateActivity activity;

    InputStatusRunnable(ForumCreateActivity forumCreateActivity) {
        this.activity = forumCreateActivity;
    }

    @Override
    public void run() {
        // Opens the smiley picker once the keyboard has closed; posted 100 ms after hiding it.
        this.activity.createPanel.showSmileyPicker();
    }
}
