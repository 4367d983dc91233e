/*
 * Opens the product detail screen when a review goods row is tapped, using the adapter's context
 * and the goods id captured at construction, with the launch wrapped between click-trace enter and
 * exit calls.
 */
package com.belranix.shengsheng.cod.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.cod.ProductDetailActivity;
import com.belranix.shengsheng.cod.model.CodReviewGoodsInfo;

class GoodsClickListener implements View.OnClickListener {

    final CodReviewGoodsInfo info;
    final CodReviewGoodsAdapter adapter;

    GoodsClickListener(CodReviewGoodsAdapter adapter, CodReviewGoodsInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Empty strings fill the two remaining referral arguments.
        ProductDetailActivity.launchWithReferral(adapter.mContext,info.getGoods_id(),"","");
        NBSEventTraceEngine.onClickEventExit();
    }
}
