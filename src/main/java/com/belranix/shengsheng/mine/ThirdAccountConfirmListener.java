/*
 * Dialog button handler that dismisses the dialog first and then asks
 * CompleteInfoWithThirdAccountActivity to submit the profile.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

class ThirdAccountConfirmListener implements DialogInterface.OnClickListener {

    final CompleteInfoWithThirdAccountActivity activity;

    ThirdAccountConfirmListener(CompleteInfoWithThirdAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.activity.submitProfile();
    }
}
