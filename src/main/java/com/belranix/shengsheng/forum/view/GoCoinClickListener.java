/*
 * Sends the user from the not-enough-coins result to the coin screen: it starts that activity from
 * the dialog's activity and then dismisses the dialog, all between the click trace calls.
 */
package com.belranix.shengsheng.forum.view;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.mine.TQCoinActivity;

class GoCoinClickListener implements View.OnClickListener {

    final BetResultDialog owner;

    GoCoinClickListener(BetResultDialog betResultDialog) {
        owner = betResultDialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        owner.activity.startActivity(new Intent(owner.activity, TQCoinActivity.class));
        owner.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

}
