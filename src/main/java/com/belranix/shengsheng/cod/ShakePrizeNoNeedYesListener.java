/*
 * Click listener for a dialog button in ShakePrizeActivity. It closes the clicked dialog, calls
 * the activity's dismissDialog and logs opt_luyilu_goods_noneed_yes.
 */
package com.belranix.shengsheng.cod;

import android.content.DialogInterface;

import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;

class ShakePrizeNoNeedYesListener implements DialogInterface.OnClickListener {
    private final ShakePrizeActivity activity;
    private final int type;

    ShakePrizeNoNeedYesListener(ShakePrizeActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Unlike the matching no listener, this one also calls dismissDialog on the activity.
        activity.dismissDialog();
        HashMap<String, String> trackParams = new HashMap<String, String>();
        // Type 2 maps to 免费 and any other value to 折扣, the same mapping the no listener uses.
        trackParams.put("type", type == 2 ? "免费" : "折扣");
        AnalyticsUtils.trackEventWithParams(activity, "opt_luyilu_goods_noneed_yes",
                trackParams);
    }
}
