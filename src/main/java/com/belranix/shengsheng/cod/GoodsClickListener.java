/*
 * Click handler for one goods row on the order detail screen. It opens the product detail page for
 * the bound goods, passing the goods id, picture URL and name and empty strings for every other
 * argument, between the click-trace enter and exit calls.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.cod.model.CodOrdersGoodInfo;

class GoodsClickListener implements View.OnClickListener {
    final CodOrdersDetailActivity activity;
    final CodOrdersGoodInfo goodsInfo;

    GoodsClickListener(CodOrdersDetailActivity activity, CodOrdersGoodInfo goodsInfo) {
        this.activity = activity;
        this.goodsInfo = goodsInfo;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        ProductDetailActivity.launchWithDetails(activity,
                goodsInfo.getGoods_id(), "", "", goodsInfo.getPicUrl(), "", "", goodsInfo.getGoodsName(),
                "","");
        NBSEventTraceEngine.onClickEventExit();
    }
}
