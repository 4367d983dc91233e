/*
 * Background task that waits 1500 ms and then shows the level-up title and tip as a content toast;
 * showReviewSuccess starts it on a new thread.
 */
package com.belranix.shengsheng.utils;

import android.content.Context;

import cn.evterix.lib.utils.ToastUtils;

final class LevelUpToastTask implements Runnable {
    final Context context;

    final String levelUpText;

    final String updateTip;

    LevelUpToastTask(Context context, String levelUpText, String updateTip) {
        this.context = context;
        this.levelUpText = levelUpText;
        this.updateTip = updateTip;
    }

    @Override
    public void run() {
        try {
            // An interrupt only cuts the wait short, and the toast below is still shown.
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        ToastUtils.showToastWithContent(context, levelUpText, updateTip, true);
    }
}
