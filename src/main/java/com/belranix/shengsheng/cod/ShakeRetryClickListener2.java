/*
 * Click handler for a second retry button in the shake prize dialog; it only calls dismissDialog
 * on the activity, inside NBSEventTraceEngine tracing calls.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ShakeRetryClickListener2 implements View.OnClickListener {
    final ShakePrizeActivity activity;

    ShakeRetryClickListener2(ShakePrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.dismissDialog();
        NBSEventTraceEngine.onClickEventExit();
    }
}
