/*
 * On click, hides the given tip view and stores the show-history-message preference as true; the
 * NBS trace enter and exit calls wrap the handler body.
 */
package com.belranix.shengsheng.imchat;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.utils.AppPreferences;

class EnableTipClickListener implements View.OnClickListener {

    final ChatMessageActivity activity;
    final View tipView;

    EnableTipClickListener(ChatMessageActivity activity, View tipView) {
        this.activity = activity;
        this.tipView = tipView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        tipView.setVisibility(View.GONE);
        AppPreferences.setShowHistoryMessage(true);
        NBSEventTraceEngine.onClickEventExit();
    }
}
