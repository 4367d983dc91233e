/*
 * Periodic task behind AudioPlayerController.progressTask. Every 500 ms while the player exists,
 * it asks ProgressHandler for a redraw, skipping the redraw while paused or while the user holds
 * the seek bar.
 */
package com.belranix.shengsheng.forum.helper;

class ProgressUpdater implements Runnable {

    final AudioPlayerController owner;

    ProgressUpdater(AudioPlayerController this_) {
        owner = this_;
    }

    @Override
    public void run() {
        if (owner.mediaPlayer != null) {
            if (owner.mediaPlayer.isPlaying()) {
                if (owner.seekBar != null && !owner.seekBar.isPressed()) {
                    owner.progressHandler.sendEmptyMessage(0);
                }
            }
            // Reposts itself even when paused, so only removeCallbacks or a null player ends the
            // loop.
            owner.progressHandler.postDelayed(owner.progressTask, 500);
        }
    }
}
