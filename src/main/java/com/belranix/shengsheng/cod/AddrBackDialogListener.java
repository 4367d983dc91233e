/*
 * Handles a button of the address add/update dialog: it records the "opt_addr_back" analytics
 * event with is_confirm set to "0", then dismisses the dialog.
 */
package com.belranix.shengsheng.cod;

import android.content.DialogInterface;

import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;

/**
 * 地址添加更新 dialog 监听回调
 */
class AddrBackDialogListener implements DialogInterface.OnClickListener {

    final AddrAddAndUpdateActivity addressActivity;

    AddrBackDialogListener(AddrAddAndUpdateActivity addressActivity) {
        this.addressActivity = addressActivity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the dialog is dismissed; nothing here finishes the activity, so the address screen
        // stays open.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("is_confirm", "0");
        AnalyticsUtils.trackEventWithParams(addressActivity, "opt_addr_back", map);

        dialog.dismiss();
    }

}
