/*
 * Handles the back key for AppUpdateDialog with the same rule as its exit button: the dialog
 * closes, a forced update also finishes the host activity, and the next-click time is saved. Only
 * back events with repeat count 0 are handled and consumed; held repeats and other keys return
 * false.
 */
package com.belranix.shengsheng.pub;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.belranix.shengsheng.utils.AppPreferences;

import cn.evterix.lib.utils.TimeUtils;

class UpdateDialogKeyListener implements DialogInterface.OnKeyListener {

    final AppUpdateDialog dialog;

    UpdateDialogKeyListener(AppUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            if (dialog.forceUpdate) {
                dialog.dismiss();
                dialog.activity.finish();
            } else {
                dialog.dismiss();
            }
            AppPreferences.setNextClickTime(dialog.forceUpdate ? "" : TimeUtils.getCurrentDateTime());
            return true;
        }
        return false;
    }
}
