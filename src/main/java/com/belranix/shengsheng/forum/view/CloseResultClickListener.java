/*
 * Closes the bet result dialog when its close text is tapped; the dismiss sits between the click
 * trace enter and exit calls so the tap is recorded.
 */
package com.belranix.shengsheng.forum.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CloseResultClickListener implements View.OnClickListener {

    final BetResultDialog owner;

    CloseResultClickListener(BetResultDialog betResultDialog) {
        owner = betResultDialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        owner.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

}
