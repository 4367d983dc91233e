/*
 * Handles the retry button of the failed-download dialog. It closes the dialog and calls
 * AppUpdater.downloadWithProgress again with the context and url the failed callback held.
 */
package com.belranix.shengsheng.utils;

import android.content.DialogInterface;

class RetryDownloadListener implements DialogInterface.OnClickListener {

    final private DialogDownloadCallback dialogDownloadCallback;

    RetryDownloadListener(final DialogDownloadCallback dialogDownloadCallback) {
        this.dialogDownloadCallback = dialogDownloadCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppUpdater.downloadWithProgress(this.dialogDownloadCallback.context,
                this.dialogDownloadCallback.url);
    }
}
