/*
 * Click handler for a third retry button in the shake prize dialog that calls dismissDialog on the
 * activity, between NBSEventTraceEngine enter and exit calls.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ShakeRetryClickListener3 implements View.OnClickListener {
    final ShakePrizeActivity activity;

    ShakeRetryClickListener3(ShakePrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.dismissDialog();
        NBSEventTraceEngine.onClickEventExit();
    }
}
