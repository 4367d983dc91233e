/*
 * Handler that redraws the audio row's seek bar and elapsed time whenever ProgressUpdater sends it
 * an empty message.
 */
package com.belranix.shengsheng.forum.helper;

import android.os.Handler;
import android.os.Message;

import cn.evterix.lib.utils.TimeUtils;

class ProgressHandler extends Handler {

    final AudioPlayerController owner;

    ProgressHandler(AudioPlayerController this_) {
        super();
        owner = this_;
    }

    @Override
    public void handleMessage(Message msg) {
        // ProgressUpdater sends the message only while mediaPlayer is non-null and playing.
        int currentPosition = owner.mediaPlayer.getCurrentPosition();
        int duration = owner.mediaPlayer.getDuration();
        if (duration > 0 && owner.seekBar != null) {
            // Scales playback time to the bar's range. Example: max 100 at 30000 ms of 120000 ms
            // gives 25. The duration > 0 check guards the division.
            long pos = owner.seekBar.getMax() * currentPosition / duration;
            int tag = (Integer) owner.seekBar.getTag();
            if (owner.position == tag) {
                owner.seekBar.setProgress((int) pos);
                if (owner.holder.timeText != null) {
                    // Time is shown in whole seconds, truncated by integer division.
                    owner.holder.timeText.setText(TimeUtils.formatSeconds(owner.mediaPlayer.getCurrentPosition() / 1000));
                }
            }
        }
    }
}
