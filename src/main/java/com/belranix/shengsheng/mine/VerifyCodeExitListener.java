/*
 * Exits VerifyCodeActivity from a dialog button, passing back the countdown if enough of it
 * remains.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;
import android.content.Intent;

class VerifyCodeExitListener implements DialogInterface.OnClickListener {
    final VerifyCodeActivity activity;

    VerifyCodeExitListener(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only more than 3 seconds left sets result code 1 with remainTime and phoneNum, e.g. 45
        // is returned; at 3 or fewer no result is set before finish.
        if (activity.remainSeconds > 3) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("remainTime", activity.remainSeconds);
            resultIntent.putExtra("phoneNum", activity.phoneNum);
            activity.setResult(1, resultIntent);
        }
        activity.finish();
    }
}
