/*
 * Refreshes the countdown on a GuessDetailView from its current post content, and does nothing
 * while that content is still null.
 */
package com.belranix.shengsheng.forum.view;

class CountdownRunnable implements Runnable {

    final GuessDetailView owner;

    CountdownRunnable(GuessDetailView guessDetailView) {
        owner = guessDetailView;
    }

    @Override
    public void run() {
        if (owner.postContentInfo == null) {
            return;
        }
        long endTime = owner.postContentInfo.getGuessEndTime();
        owner.updateCountdown(owner.postContentInfo);
    }

}
