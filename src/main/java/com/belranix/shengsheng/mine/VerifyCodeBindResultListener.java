/*
 * When clicked, dismisses the dialog, stores the captured XjbAccountInfo via AccountManager,
 * announces an EventTabSwitch on the default EventBus and closes VerifyCodeActivity with
 * RESULT_OK.
 */
package com.belranix.shengsheng.mine;

import android.app.Activity;
import android.content.DialogInterface;

import com.belranix.shengsheng.event.EventTabSwitch;
import com.belranix.shengsheng.mine.model.XjbAccountInfo;
import com.belranix.shengsheng.utils.AccountManager;

import de.greenrobot.event.EventBus;

class VerifyCodeBindResultListener implements DialogInterface.OnClickListener {
    final VerifyCodeActivity activity;
    final XjbAccountInfo info;

    VerifyCodeBindResultListener(VerifyCodeActivity activity, XjbAccountInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AccountManager.saveAccountInfo(info);
        EventBus.getDefault().post(new EventTabSwitch());
        // The result carries the intent VerifyCodeActivity was started with, so its original
        // extras go back to the caller.
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
        activity.finish();
    }
}
