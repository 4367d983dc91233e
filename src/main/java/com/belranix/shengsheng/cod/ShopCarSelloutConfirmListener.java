/*
 * Confirm-button listener that gathers the goods_attr_id of each item in
 * ShopCarSelloutActivity.items into a JSON array. It passes that array as a string to submitClear.
 */
package com.belranix.shengsheng.cod;

import android.content.DialogInterface;

import com.belranix.shengsheng.cod.model.CodShopcarInfo;

import org.json.JSONArray;

import cn.evterix.lib.utils.StringUtils;

class ShopCarSelloutConfirmListener implements DialogInterface.OnClickListener {
    private final ShopCarSelloutActivity activity;

    ShopCarSelloutConfirmListener(ShopCarSelloutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JSONArray goodsArray = new JSONArray();
        for (CodShopcarInfo info : activity.items) {
            // Items with an empty attribute id are skipped. If none remain, submitClear is never
            // called, but the dialog still closes.
            if (!StringUtils.isEmpty(info.getGoods_attr_id())) {
                goodsArray.put(info.getGoods_attr_id());
            }
        }
        if (goodsArray.length() > 0) activity.submitClear(goodsArray.toString());
        dialog.dismiss();
    }
}
