/*
 * Dismisses the dialog and then calls VerifyCodeActivity.goToCompleteInfo, so this button moves
 * the flow on to the complete-info step.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

class VerifyCodeRetryListener implements DialogInterface.OnClickListener {
    final VerifyCodeActivity activity;

    VerifyCodeRetryListener(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.goToCompleteInfo();
    }
}
