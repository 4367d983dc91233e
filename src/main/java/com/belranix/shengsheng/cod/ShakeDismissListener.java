package com.belranix.shengsheng.cod;

import android.content.DialogInterface;

class ShakeDismissListener implements DialogInterface.OnDismissListener {
    final ShakePrizeActivity activity;

    ShakeDismissListener(ShakePrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // After the dialog closes, the hint runnable is queued 1500 ms later unless
        // titleAnimator.isRunning() is true.
        if (!this.activity.titleAnimator.isRunning()) {
            this.activity.handler.postDelayed(this.activity.shakeHintRunnable, 1500);
        }
    }
}
