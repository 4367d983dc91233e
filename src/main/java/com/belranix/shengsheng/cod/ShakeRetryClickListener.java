/*
 * Click handler for a retry button in the shake prize dialog that calls dismissDialog on the
 * activity, between NBSEventTraceEngine enter and exit calls.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ShakeRetryClickListener implements View.OnClickListener {
    final ShakePrizeActivity activity;

    ShakeRetryClickListener(ShakePrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.dismissDialog();
        NBSEventTraceEngine.onClickEventExit();
    }
}
