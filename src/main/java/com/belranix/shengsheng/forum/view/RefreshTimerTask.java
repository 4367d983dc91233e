/*
 * Runs on a Timer thread and hands the view's refresh task to its handler, so the refresh itself
 * runs on that handler's thread.
 */
package com.belranix.shengsheng.forum.view;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {

    final GuessDetailView owner;

    RefreshTimerTask(GuessDetailView guessDetailView) {
        owner = guessDetailView;
    }

    @Override
    public void run() {
        owner.handler.post(owner.refreshTask);
    }

}
