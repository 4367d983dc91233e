/*
 * Click handler for one cart item on the confirm-order screen. It opens the product detail page
 * with the item's pid, cid, picture, original and current price and title, then logs an
 * opt_confirm_goods analytics event keyed by pid, inside the click-trace enter and exit calls.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.cod.model.CodShopcarInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;

class ShopcarGoodsClickListener implements View.OnClickListener{
    final ConfirmOrdersActivity activity;
    final CodShopcarInfo shopcarInfo;

    ShopcarGoodsClickListener(ConfirmOrdersActivity activity, CodShopcarInfo shopcarInfo) {
        this.activity = activity;
        this.shopcarInfo = shopcarInfo;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ProductDetailActivity.launchWithDetails(activity,
                shopcarInfo.getPid(),
                shopcarInfo.getCid(), "",
                shopcarInfo.getPicUrl(),
                shopcarInfo.getOrg_price() + "",
                shopcarInfo.getPrice() + "",
                shopcarInfo.getTitle(), "", "");

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("pid", shopcarInfo.getPid());
        AnalyticsUtils.trackEventWithParams(activity, "opt_confirm_goods", param);
        NBSEventTraceEngine.onClickEventExit();
    }
}
