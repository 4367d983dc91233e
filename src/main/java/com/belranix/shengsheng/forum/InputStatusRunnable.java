package com.belranix.shengsheng.forum;

class InputStatusRunnable implements Runnable {

    final ForumCreateActivity activity;

    InputStatusRunnable(ForumCreateActivity forumCreateActivity) {
        this.activity = forumCreateActivity;
    }

    @Override
    public void run() {
        // Wraps createPanel.updateInputStatus() so it can be posted and run later.
        this.activity.createPanel.updateInputStatus();
    }
}
