/*
 * Click handler that opens the order detail screen for the order number captured when the listener
 * was built. The call is placed between the click trace enter and exit calls.
 */
package com.belranix.shengsheng.app.navigation;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.cod.CodOrdersDetailActivity;
import com.belranix.shengsheng.cod.model.CodOrderingInfo;

class OrderDetailClickListener implements View.OnClickListener {

    final CodOrderingInfo orderInfo;
    final MineFragment fragment;

    OrderDetailClickListener(MineFragment fragment, CodOrderingInfo orderInfo) {
        this.fragment = fragment;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The order is fixed at construction, unlike OrderButtonClickListener, which reads its
        // order from the view tag.
        CodOrdersDetailActivity.startDetail(fragment.getActivity(), orderInfo.getOrder_sn());
        NBSEventTraceEngine.onClickEventExit();
    }
}
