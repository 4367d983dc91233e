/*
 * Sends a broadcast carrying the activity's punchId under the "intent_punch_id" extra, so
 * receivers registered for that action get the id.
 */
package com.belranix.shengsheng.forum;

import android.content.Intent;

class PunchNoticeBroadcastRunnable implements Runnable {
    final PunchNoticeSettingActivity activity;

    PunchNoticeBroadcastRunnable(PunchNoticeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent broadIntent = new Intent("cn.xjb.shengsheng.punchclock");
        broadIntent.putExtra("intent_punch_id", this.activity.punchId);
        this.activity.sendBroadcast(broadIntent);
    }
}
