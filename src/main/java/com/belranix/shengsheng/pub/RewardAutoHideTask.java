/*
 * Delayed task posted by TaskRewardBar.show that starts the slide-out of the bar for its stored
 * task id three seconds later.
 */
package com.belranix.shengsheng.pub;

final class RewardAutoHideTask implements Runnable {
    final TaskRewardBar owner;
    final String tagId;

    RewardAutoHideTask(TaskRewardBar owner, String tagId) {
        this.owner = owner;
        this.tagId = tagId;
    }

    @Override
    public void run() {
        owner.hide(tagId);
    }
}
