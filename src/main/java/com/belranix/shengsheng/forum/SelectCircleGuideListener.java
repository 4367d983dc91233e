/*
 * Dialog button handler that logs an analytics event and dismisses the dialog. It then posts an
 * EventFinishActivity naming ForumNewCircleGuideActivity on the default EventBus and finishes the
 * circle selection activity itself.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

import com.belranix.shengsheng.event.EventFinishActivity;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import de.greenrobot.event.EventBus;

class SelectCircleGuideListener implements DialogInterface.OnClickListener {
    final ForumSelectCircleActivity activity;

    SelectCircleGuideListener(ForumSelectCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsUtils.trackEvent(this.activity.context, "opt_circle_guide_next_time");
        dialog.dismiss();
        EventBus.getDefault().post(new EventFinishActivity(ForumNewCircleGuideActivity.class.getName()));
        this.activity.finish();
    }
}
