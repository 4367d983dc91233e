/*
 * Handler on the given looper that dispatches streaming commands. what 0 starts streaming on a new
 * thread through StartStreamingTask, what 1 stops streaming on the looper's thread, and other
 * codes are ignored.
 */
package com.belranix.shengsheng.live.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class StreamHandler extends Handler {

    final StartLiveActivity activity;

    StreamHandler(StartLiveActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // A new thread is used for each start, so startStreaming and the following
                // stream-info request do not block this looper.
                new Thread(new StartStreamingTask(this)).start();
                break;
            case 1:
                activity.streamingManager.stopStreaming();
                break;
        }
    }
}
