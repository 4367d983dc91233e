/*
 * Dialog button handler that dismisses the dialog and then turns on
 * AppConfig.isCrashReportEnabled, a static flag shared across the app.
 */
package com.belranix.shengsheng.imchat.adapter;

import android.content.DialogInterface;

import com.belranix.shengsheng.constants.AppConfig;

class ConfirmDialogListener implements DialogInterface.OnClickListener{
    final ImMessageAdapter adapter;

    ConfirmDialogListener(ImMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppConfig.isCrashReportEnabled = true;
    }
}
