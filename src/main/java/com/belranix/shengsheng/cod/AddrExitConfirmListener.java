/*
 * Confirm button of the leave-address dialog: it records an opt_addr_back analytics event with
 * is_confirm set to 1, dismisses the dialog and finishes the activity, so a confirm click closes
 * the address editor.
 */
package com.belranix.shengsheng.cod;

import android.content.DialogInterface;

import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;

class AddrExitConfirmListener implements DialogInterface.OnClickListener {
    final AddrAddAndUpdateActivity activity;

    AddrExitConfirmListener(AddrAddAndUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("is_confirm", "1");
        AnalyticsUtils.trackEventWithParams(activity, "opt_addr_back", param);
        dialog.dismiss();
        activity.finish();
    }
}
