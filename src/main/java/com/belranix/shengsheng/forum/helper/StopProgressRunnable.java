/*
 * Delayed task posted by onCompletion that removes any pending progressTask from the progress
 * handler, ending the 500 ms update loop.
 */
package com.belranix.shengsheng.forum.helper;

class StopProgressRunnable implements Runnable {

    final AudioPlayerController owner;

    StopProgressRunnable(AudioPlayerController this_) {
        owner = this_;
    }

    @Override
    public void run() {
        owner.progressHandler.removeCallbacks(owner.progressTask);
    }
}
