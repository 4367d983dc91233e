/*
 * Click handler for the base creation screen that only reports the start and end of the click to
 * the event trace engine; it changes no view or state.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CreateActivityClickListener implements View.OnClickListener {

    final ForumBaseCreateActivity activity;

    CreateActivityClickListener(ForumBaseCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        NBSEventTraceEngine.onClickEventExit();
    }

}
