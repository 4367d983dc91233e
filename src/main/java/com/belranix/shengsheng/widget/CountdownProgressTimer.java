/*
 * Drives a CountdownProgress view from a platform CountDownTimer. On each tick it writes the
 * remaining whole seconds, the ring progress, the formatted text and the running flag straight
 * into the view's fields. On finish it notifies the listener, then resets the count, hides the
 * view and clears running.
 */
package com.belranix.shengsheng.widget;

import android.os.CountDownTimer;
import android.view.View;

class CountdownProgressTimer extends CountDownTimer {
    final CountdownProgress progress;

    CountdownProgressTimer(CountdownProgress progress, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.progress = progress;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        progress.countdownTime = (int)(millisUntilFinished /1000f);
        progress.setProgress((int)((progress.countdownTime / 300f) * 360));
        progress.setText(progress.formatTime(millisUntilFinished / 1000));
        progress.running = true;
    }

    @Override
    public void onFinish() {
        // The listener runs before countdownTime is zeroed and the view is hidden, so it still
        // sees the last tick's state.
        if(progress.finishListener != null) {
            progress.finishListener.onFinish();
        }
        progress.countdownTime = 0;
        progress.setVisibility(View.GONE);
        progress.running = false;
    }
}
