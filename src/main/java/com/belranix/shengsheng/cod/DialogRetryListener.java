/*
 * Dialog button that calls deleteOrder on the order detail screen again and then dismisses the
 * dialog, so the new request starts first.
 */
package com.belranix.shengsheng.cod;

import android.content.DialogInterface;

class DialogRetryListener implements DialogInterface.OnClickListener {
    final CodOrdersDetailActivity activity;

    DialogRetryListener(CodOrdersDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteOrder();
        dialog.dismiss();
    }
}
