/*
 * Dialog button handler for CompleteInfoWithThirdAccountActivity that only dismisses the dialog;
 * the activity reference is kept but not used.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

class ThirdAccountCloseListener implements DialogInterface.OnClickListener {

    final CompleteInfoWithThirdAccountActivity activity;

    ThirdAccountCloseListener(CompleteInfoWithThirdAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
