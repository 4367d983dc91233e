/*
 * Click handler for the action button on an order row. The row's order is read from the view tag
 * and stored as the fragment's currentOrder. Its button status then chooses between opening
 * logistics, an Alipay submit and a WeChat prepay request for the order number.
 */
package com.belranix.shengsheng.app.navigation;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.cod.model.CodOrderingInfo;

class OrderButtonClickListener implements View.OnClickListener {

    final MineFragment fragment;

    OrderButtonClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Object tag = v.getTag();
        // A view without a tag is ignored and the stored currentOrder is kept.
        if(tag != null) {
            fragment.currentOrder = (CodOrderingInfo)tag;
            if(fragment.currentOrder != null && fragment.currentOrder.getBtnStatus() != null) {
                switch(fragment.currentOrder.getBtnStatus()) {
                    case OGISTICS:
                        fragment.openLogistics();
                        break;
                    case ALIPAY:
                        fragment.userHelper.submitOrder(fragment.currentOrder.getOrder_sn());
                        break;
                    case WXPAY:
                        fragment.userHelper.requestWxPrepay(fragment.currentOrder.getOrder_sn());
                }
            }
        }
        // The exit trace call runs on every path and pairs with the enter call at the start.
        NBSEventTraceEngine.onClickEventExit();
    }
}
