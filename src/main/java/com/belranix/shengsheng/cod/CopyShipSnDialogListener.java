/*
 * Dialog button handler that copies the group-buy detail's shipment number to the system clipboard
 * as plain text labelled "text", then dismisses the activity's shipDialog. The button index in
 * which is never checked, so every button of that dialog copies.
 */
package com.belranix.shengsheng.cod;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

class CopyShipSnDialogListener
        implements DialogInterface.OnClickListener {
    final PinTuanMineDetailActivity activity;

    CopyShipSnDialogListener(PinTuanMineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", this.activity.detailInfo.getShipSn()));
        // The copy runs first and reads detailInfo, so detailInfo must already be loaded when the
        // dialog is shown.
        this.activity.shipDialog.dismiss();
    }
}
