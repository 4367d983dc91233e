/*
 * Dialog button handler that dismisses the dialog, opens FlashSaleActivity and then finishes the
 * CommonDialogActivity, so the new screen replaces it; overridePendingTransition(0, 0) after
 * finish() removes the closing animation.
 */
package com.belranix.shengsheng.pub;

import android.content.DialogInterface;
import android.content.Intent;

import com.belranix.shengsheng.cod.FlashSaleActivity;

class FlashSaleDialogListener implements DialogInterface.OnClickListener {

    final CommonDialogActivity activity;

    FlashSaleDialogListener(CommonDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent cartIntent = new Intent(activity, FlashSaleActivity.class);
        activity.startActivity(cartIntent);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
