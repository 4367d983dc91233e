/*
 * Dialog button listener that closes the dialog for whichever button was pressed and does nothing
 * else.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

class BindPhoneDismissListener implements DialogInterface.OnClickListener {
    final BindPhoneActivity activity;

    BindPhoneDismissListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
