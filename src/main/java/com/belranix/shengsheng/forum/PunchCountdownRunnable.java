/*
 * Drives the punch-out countdown on PunchOutDetailActivity, reposting itself on the activity's
 * shared handler every 1000 ms. While the current time is before currentTime, it keeps the punch
 * button disabled, decrements countdownMillis and shows the formatted remainder. Once that time is
 * reached or the counter hits zero, it resets the button.
 */
package com.belranix.shengsheng.forum;

import cn.evterix.lib.utils.TimeUtils;

class PunchCountdownRunnable implements Runnable {

    final PunchOutDetailActivity activity;

    PunchCountdownRunnable(PunchOutDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // ticks once a second while the punch time has not been reached yet
        if(TimeUtils.now() < TimeUtils.parseTime(this.activity.currentTime)) {
            this.activity.punchButton.setEnabled(false);
            --this.activity.countdownMillis;
            String timeLeft = TimeUtils.formatCountdown(this.activity.countdownMillis);
            this.activity.timeLeftText.setText(timeLeft);
            if(this.activity.countdownMillis > 0L) {
                PunchOutDetailActivity.mHandler.postDelayed(this, 1000L);
            } else {
                this.activity.resetPunchButton();
            }
        } else {
            this.activity.countdownMillis = 0L;
            this.activity.resetPunchButton();
        }

    }
}
