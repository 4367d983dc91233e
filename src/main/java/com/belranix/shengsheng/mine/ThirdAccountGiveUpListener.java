/*
 * Dialog button handler that abandons third-party registration. It records the give-up analytics
 * event, dismisses the dialog, logs out, and closes the activity with RESULT_CANCELED.
 */
package com.belranix.shengsheng.mine;

import android.app.Activity;
import android.content.DialogInterface;

import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;

class ThirdAccountGiveUpListener implements DialogInterface.OnClickListener {

    final CompleteInfoWithThirdAccountActivity activity;

    ThirdAccountGiveUpListener(CompleteInfoWithThirdAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AnalyticsUtils.trackEvent(this.activity, "opt_thirdparty_reg_giveup");
        dialogInterface.dismiss();
        AccountManager.logout();
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }

}
