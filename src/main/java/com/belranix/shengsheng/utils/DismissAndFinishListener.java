/*
 * Handles the cancel button of the failed-download dialog. It closes that dialog and finishes the
 * download callback's context, which must be an Activity for the cast to succeed.
 */
package com.belranix.shengsheng.utils;

import android.app.Activity;
import android.content.DialogInterface;

class DismissAndFinishListener implements DialogInterface.OnClickListener {

    final private DialogDownloadCallback dialogDownloadCallback;

    DismissAndFinishListener(final DialogDownloadCallback dialogDownloadCallback) {
        this.dialogDownloadCallback = dialogDownloadCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((Activity) this.dialogDownloadCallback.context).finish();
    }
}
