/*
 * Runnable posted by TalkListCallback when the talk list comes back empty or unsuccessful. It sets
 * the scroll range to the header height measured after the talk row was hidden.
 */
package com.belranix.shengsheng.forum;

class TalkListSuccessScrollTask implements Runnable {
    final TalkListCallback task;

    TalkListSuccessScrollTask(TalkListCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.scrollableLayout.setMaxScrollY(task.activity.headLayout.getHeight());
    }
}
