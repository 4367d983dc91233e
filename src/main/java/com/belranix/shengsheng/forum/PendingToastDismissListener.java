/*
 * When a dialog closes, shows the award message held on the activity if a punch result is pending.
 * It then clears both the flag and the message, so the toast appears once. An empty message leaves
 * the flag set.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

import cn.evterix.lib.utils.StringUtils;

class PendingToastDismissListener implements DialogInterface.OnDismissListener {
    final PunchOutDetailActivity activity;

    PendingToastDismissListener(PunchOutDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        if (this.activity.punchResultPending && !StringUtils.isEmpty(this.activity.awardMessage)) {
            this.activity.makeToast(this.activity.awardMessage);
            this.activity.punchResultPending = false;
            this.activity.awardMessage = null;
        }
    }
}
