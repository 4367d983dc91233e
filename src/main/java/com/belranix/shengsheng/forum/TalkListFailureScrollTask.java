/*
 * Runnable posted by TalkListCallback after a failed load. It sets the scroll range to the header
 * height once the hidden talk row no longer takes space.
 */
package com.belranix.shengsheng.forum;

class TalkListFailureScrollTask implements Runnable {
    final TalkListCallback task;

    TalkListFailureScrollTask(TalkListCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.scrollableLayout.setMaxScrollY(task.activity.headLayout.getHeight());
    }
}
