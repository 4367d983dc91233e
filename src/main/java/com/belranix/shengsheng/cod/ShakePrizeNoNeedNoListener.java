/*
 * Click listener for a dialog button in ShakePrizeActivity. It closes only the clicked dialog and
 * logs the analytics event opt_luyilu_goods_noneed_no.
 */
package com.belranix.shengsheng.cod;

import android.content.DialogInterface;

import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;

class ShakePrizeNoNeedNoListener implements DialogInterface.OnClickListener {
    private final ShakePrizeActivity activity;
    private final int type;

    ShakePrizeNoNeedNoListener(ShakePrizeActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        HashMap<String, String> trackParams = new HashMap<String, String>();
        // A type of 2 is logged as 免费. Every other value, including 0, is logged as 折扣.
        trackParams.put("type", type == 2 ? "免费" : "折扣");
        AnalyticsUtils.trackEventWithParams(activity, "opt_luyilu_goods_noneed_no",
                trackParams);
    }
}
