/*
 * Handles the award button in the punch result dialog. It closes the dialog if it is still shown,
 * asks the activity for the reward status, and then logs an analytics click event tagged with the
 * award kind. The trace engine's enter and exit calls wrap the whole handler.
 */
package com.belranix.shengsheng.forum;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;
import java.util.Map;

class AwardButtonClickListener implements View.OnClickListener {
    final Dialog dialog;
    final PunchOutDetailActivity activity;

    AwardButtonClickListener(PunchOutDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.activity.requestRewardStatus();
        Map<String, String> params = new HashMap<>();
        PunchOutDetailActivity punchOutDetailActivity = this.activity;
        String str = "type";
        // An awardType of 1 picks the first label, and any other value, including 0, picks the
        // second.
        params.put(str, this.activity.awardType == 1 ? "趣币" : "优惠券");
        AnalyticsUtils.trackEventWithParams(punchOutDetailActivity, "opt_punchcard_awardbtn_click", params);
        NBSEventTraceEngine.onClickEventExit();
    }
}
