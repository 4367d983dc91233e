package com.belranix.shengsheng.mine;

import android.app.Activity;
import android.content.DialogInterface;

import com.belranix.shengsheng.utils.AccountManager;

/**
 * Dialog button handler that abandons profile completion. It dismisses the dialog, logs the
 * account out, and closes CompleteInfoActivity with RESULT_CANCELED, so the caller gets a
 * cancelled result.
 */
class CompleteInfoGiveUpListener implements DialogInterface.OnClickListener {

    final CompleteInfoActivity activity;

    CompleteInfoGiveUpListener(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        AccountManager.logout();
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }

}
