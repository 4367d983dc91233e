/*
 * Handler driving ProgressButton's animation loop: each message redraws the button, advances
 * offset by step, wraps it back to startOffset once it passes maxOffset, and reschedules itself
 * after frameDelay; the loop ends when running is false.
 */
package com.evmeza.widget;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

    final ProgressButton progressButton;

    ProgressHandler(ProgressButton progressButton) {
        super();
        this.progressButton = progressButton;
    }

    @Override
    public void handleMessage(Message msg) {
        if (progressButton.running) {
            progressButton.invalidate();

            progressButton.offset += progressButton.step;
            if (progressButton.offset > progressButton.maxOffset) {
                progressButton.offset = progressButton.startOffset;
            }
            progressButton.handler.sendEmptyMessageDelayed(0, progressButton.frameDelay);
        }
    }
}
