/*
 * Turns one StreamStatus snapshot into UI updates: it formats totalAVBitrate as a one-decimal
 * figure, picks a speed lamp from it, and writes the figure plus audio and video frame rates to
 * the activity's fpsView.
 */
package com.belranix.shengsheng.live.activity;

import com.pili.pldroid.streaming.StreamingProfile;
import com.belranix.shengsheng.widget.LiveHostPushStateView;

import java.text.DecimalFormat;

class BitrateUpdateRunnable implements Runnable {
    final StartLiveActivity activity;
    final StreamingProfile.StreamStatus stat;

    BitrateUpdateRunnable(StartLiveActivity activity, StreamingProfile.StreamStatus streamStatus) {
        this.activity = activity;
        this.stat = streamStatus;
    }

    @Override
    public void run() {
        // Divides by 1024, so a total of 819200 gives 800.0, shown as "800.0".
        double bitrate = ((double) this.stat.totalAVBitrate) / 1024.0d;
        String speed = new DecimalFormat("########0.0").format(bitrate);
        LiveHostPushStateView.StateLamp lamp = LiveHostPushStateView.StateLamp.SLOW;
        // 800 and above is FAST, above 500 up to 800 is GENERAL, and exactly 500.0 or less stays
        // SLOW.
        if (bitrate >= 800.0d) {
            lamp = LiveHostPushStateView.StateLamp.FAST;
        } else if (bitrate > 500.0d) {
            lamp = LiveHostPushStateView.StateLamp.GENERAL;
        }
        this.activity.pushStateView.updateSpeed(lamp, speed);
        this.activity.fpsView.setText("bitrate:" + speed + " kbps" + "\naudio:" + this.stat.audioFps + " fps" + "\nvideo:" + this.stat.videoFps + " fps");
    }
}
