/*
 * Delayed task that shows the level-up title and tip through showAlphaToast;
 * showSuccessWithLevelUp posts it on a Handler 1300 ms after the reward dialog.
 */
package com.belranix.shengsheng.utils;

import android.content.Context;

final class LevelUpDialogTask implements Runnable {
    final Context context;

    final String levelUpText;

    final String updateTip;

    LevelUpDialogTask(Context context, String levelUpText, String updateTip) {
        this.context = context;
        this.levelUpText = levelUpText;
        this.updateTip = updateTip;
    }

    @Override
    public void run() {
        // Errors are printed here, so a failure in the delayed notice does not propagate out of
        // the posted callback.
        try {
            DialogHelper.showAlphaToast(context, levelUpText, updateTip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
