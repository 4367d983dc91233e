/*
 * Shared click listener that forwards each click it receives to the detail activity's
 * handleButtonClick with the clicked view, between the click-trace enter and exit calls.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 *
 *  订单详情事件绑定
 *
 */
class OrderDetailClickListener implements View.OnClickListener {
    final CodOrdersDetailActivity activity;

    OrderDetailClickListener(CodOrdersDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.handleButtonClick(view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
