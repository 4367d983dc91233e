/*
 * On confirmation the dialog is dismissed, the captured account info is saved through
 * AccountManager, an EventTabSwitch is posted on the default EventBus, and VerifyCodeActivity
 * finishes with RESULT_OK.
 */
package com.belranix.shengsheng.mine;

import android.app.Activity;
import android.content.DialogInterface;

import com.belranix.shengsheng.event.EventTabSwitch;
import com.belranix.shengsheng.mine.model.XjbAccountInfo;
import com.belranix.shengsheng.utils.AccountManager;

import de.greenrobot.event.EventBus;

class VerifyCodeBindConfirmListener implements DialogInterface.OnClickListener {
    final VerifyCodeActivity activity;
    final XjbAccountInfo info;

    VerifyCodeBindConfirmListener(VerifyCodeActivity activity, XjbAccountInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AccountManager.saveAccountInfo(info);
        EventBus.getDefault().post(new EventTabSwitch());
        // Returning the activity's own launch intent hands the caller back the extras it passed
        // in.
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
        activity.finish();
    }
}
