/*
 * Runnable that shows a toast with a message and a title on the base creation screen when run.
 */
package com.belranix.shengsheng.forum;

class ToastRunnable implements Runnable {

    final ForumBaseCreateActivity activity;
    final String message;
    final String title;

    ToastRunnable(ForumBaseCreateActivity forumBaseCreateActivity, String message, String title) {
        this.activity = forumBaseCreateActivity;
        this.message = message;
        this.title = title;
    }

    @Override
    public void run() {
        // Any exception from makeToast is caught and printed, so run never passes it on to whoever
        // runs it.
        try {
            this.activity.makeToast(this.message, this.title, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
