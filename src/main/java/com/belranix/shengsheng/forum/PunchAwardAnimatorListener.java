/*
 * Runs when the punch animation ends. It reloads data and raises the local count of today's
 * punches, then opens either the award dialog or the no-award dialog, passing on the dialog type
 * and key it was built with.
 */
package com.belranix.shengsheng.forum;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;
import java.util.Map;

class PunchAwardAnimatorListener extends AnimatorListenerAdapter {
    final String key;
    final PunchOutDetailActivity.DialogType type;
    final PunchOutDetailActivity activity;

    PunchAwardAnimatorListener(PunchOutDetailActivity activity, PunchOutDetailActivity.DialogType dialogType, String str) {
        this.activity = activity;
        this.type = dialogType;
        this.key = str;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.activity.reloadData();
        // The in-memory count goes up by one, for example from 2 to 3, right after reloadData is
        // requested.
        this.activity.cardDetail.setToday_times(this.activity.cardDetail.getToday_times() + 1);
        // An awardType of 0 means no award. Any other value shows the award dialog and logs an
        // appearance event labelled by whether awardType is 1.
        if (this.activity.awardType != 0) {
            this.activity.showAwardDialog(this.type, this.key);
            Map<String, String> params = new HashMap<>();
            PunchOutDetailActivity punchOutDetailActivity = this.activity;
            String str = "type";
            params.put(str, this.activity.awardType == 1 ? "趣币" : "优惠券");
            AnalyticsUtils.trackEventWithParams(punchOutDetailActivity, "opt_punchcard_award_appear", params);
            return;
        }
        this.activity.showNoAwardDialog(this.type, this.key);
    }
}
