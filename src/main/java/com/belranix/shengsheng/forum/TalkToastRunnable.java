/*
 * Runnable holding a text and a title fixed at construction, which it shows as a toast through
 * ForumCreateTalkActivity.makeToast when run.
 */
package com.belranix.shengsheng.forum;

/**
 * Posted runnable that shows a toast. Any exception from makeToast is printed, never rethrown.
 */
class TalkToastRunnable implements Runnable {

    final ForumCreateTalkActivity activity;
    final String text;
    final String title;

    TalkToastRunnable(ForumCreateTalkActivity activity, String text, String title) {
        this.activity = activity;
        this.text = text;
        this.title = title;
    }

    @Override
    public void run() {
        try {
            // The third argument is always true for toasts shown this way.
            activity.makeToast(text, title, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
