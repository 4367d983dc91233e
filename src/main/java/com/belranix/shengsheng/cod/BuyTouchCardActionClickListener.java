/*
 * Click listener that closes BuyTouchCardActivity's describe dialog; the trace enter and exit
 * calls wrap the action so the click is recorded as one event.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class BuyTouchCardActionClickListener implements View.OnClickListener {


    final BuyTouchCardActivity activity;

    BuyTouchCardActionClickListener(BuyTouchCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.dismissDescribeDialog();
        NBSEventTraceEngine.onClickEventExit();
    }
}
