/*
 * Negative-button handler for PayManager's error dialog; a click only dismisses the dialog and
 * changes nothing in PayManager.
 */
package com.belranix.shengsheng.mine.pay;

import android.content.DialogInterface;

class PayDismissListener implements DialogInterface.OnClickListener {
    final PayManager payManager;

    PayDismissListener(PayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
