/*
 * Toggles one weekday entry in PunchNoticeSettingActivity's weekSelected list when its label is
 * tapped, and restyles that label to match. Each listener is bound to one index and one TextView.
 * A selected entry gets text_z1 on a yellow background; an unselected one gets text_z5 on white.
 */
package com.belranix.shengsheng.forum;

import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;

class PunchNoticeToggleListener implements View.OnClickListener {

    final PunchNoticeSettingActivity activity;
    final int index;
    final TextView textView;

    PunchNoticeToggleListener(PunchNoticeSettingActivity activity, int index, TextView textView) {
        this.activity = activity;
        this.index = index;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // The tracing enter and exit calls wrap the whole handler, including the toggle and the
        // restyle.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.weekSelected.set(index, !((Boolean) this.activity.weekSelected.get(index)).booleanValue());
        if(((Boolean)this.activity.weekSelected.get(index)).booleanValue()) {
            this.textView.setTextColor(this.activity.getResources().getColor(R.color.text_z1));
            this.textView.setBackgroundResource(R.color.bg_yellow_1);
        } else {
            this.textView.setTextColor(this.activity.getResources().getColor(R.color.text_z5));
            this.textView.setBackgroundResource(R.color.white);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
