/*
 * Handles the server reply to an add-to-cart request sent by CartAddListener. A successful
 * response raises the shared ShopCartFragment item count, posts an EventSearchCleared event and
 * asks the fragment to show its added-to-cart toast. Otherwise the server message, or a
 * network-delay message on failure, is shown as a toast.
 */
package com.belranix.shengsheng.app.adapter;

import cn.evterix.lib.utils.ToastUtils;

import com.belranix.shengsheng.app.navigation.ShopCartFragment;
import com.belranix.shengsheng.event.EventSearchCleared;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.inteface.ResultCallback;

import de.greenrobot.event.EventBus;

class CartAddCallback implements ResultCallback {

    final CartAddListener listener;
    final int position;


    CartAddCallback(CartAddListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        if (responseModel.isResponseSuccess()) {
            // position holds the count that CartAddListener passed in, so adding 3 items moves
            // sItemCount from 5 to 8.
            ShopCartFragment.sItemCount += position;
            EventBus.getDefault().post(new EventSearchCleared());
            listener.fragment.showAddToCartToast();
        } else {
            ToastUtils.show(listener.context, responseModel.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        ToastUtils.show(listener.context, "网络延迟，商品没有加入购物车");
    }
}
