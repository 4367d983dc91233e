/*
 * Dialog button handler that deletes one cart entry. It wraps the entry's goods attribute id in a
 * JSON array, passes the serialized array to the fragment's requestDeleteGoods, and then closes
 * the dialog.
 */
package com.belranix.shengsheng.app.navigation;

import android.content.DialogInterface;

import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.belranix.shengsheng.cod.model.CodShopcarInfo;

import org.json.JSONArray;

class CartDeleteClickListener implements DialogInterface.OnClickListener {
    final CodShopcarInfo cartInfo;
    final ShopCartFragment fragment;

    CartDeleteClickListener(ShopCartFragment fragment, CodShopcarInfo cartInfo) {
        this.fragment = fragment;
        this.cartInfo = cartInfo;
    }

    public void onClick(DialogInterface dialog, int which) {
        JSONArray goodsIds = new JSONArray();
        goodsIds.put(this.cartInfo.getGoods_attr_id());
        if(goodsIds.length() > 0) {
            // The request receives the array's JSON text, so a single id is sent as a one-element
            // JSON array string.
            this.fragment.requestDeleteGoods(!(goodsIds instanceof JSONArray)?goodsIds.toString():NBSJSONArrayInstrumentation.toString((JSONArray)goodsIds));
        }

        dialog.dismiss();
    }
}
