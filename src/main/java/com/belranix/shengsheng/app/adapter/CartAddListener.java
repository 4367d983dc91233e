/*
 * Reacts to the attribute dialog's confirm by sending the chosen attribute id and count to
 * OrderApi. When the device is offline it only shows a toast and sends nothing.
 */
package com.belranix.shengsheng.app.adapter;

import android.content.Context;

import cn.evterix.lib.utils.NetworkUtils;
import cn.evterix.lib.utils.ToastUtils;

import com.belranix.shengsheng.app.navigation.ShopCartFragment;
import com.belranix.shengsheng.cod.GoodAttrsBottomDialog;
import com.belranix.shengsheng.cod.parse.OrderApi;

class CartAddListener implements GoodAttrsBottomDialog.OnAttrConfirmListener {


    final CodShopCarAdapter adapter;
    final Context context;
    final ShopCartFragment fragment;


    CartAddListener(CodShopCarAdapter adapter, Context context, ShopCartFragment fragment) {
        this.adapter = adapter;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(String good_attr_id, int count) {
        if (!NetworkUtils.isConnected(adapter.mContext)) {
            ToastUtils.show(context, "当前没有网络，请联网后再试");
            return;
        }

        // The count is handed to CartAddCallback, which adds it to ShopCartFragment.sItemCount
        // only once the server reports success.
        OrderApi.addToCartWithCallback(good_attr_id, count, new CartAddCallback(this, count));
    }
}
