/*
 * Handles the result of an add-to-cart request for the item at a given list position, acting on
 * the activity reached through the listener. Both callbacks clear the activity's attrsLoaded flag
 * and record a tracking event. A successful response also updates the cart count and posts a
 * tab-switch event; a rejected one shows the server message.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.event.EventTabSwitch;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.inteface.ResultCallback;

import de.greenrobot.event.EventBus;

class AddToCartCallback implements ResultCallback {

    final ArticleAttrsListener holder;
    final int position;

    AddToCartCallback(ArticleAttrsListener holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        // Reset before the status check, so a response the server rejects also leaves attrsLoaded
        // false, the same as onFailure.
        holder.activity.attrsLoaded = false;
        holder.activity.fromCartFlow = true;
        if (responseModel.isResponseSuccess()) {
            holder.activity.updateCartCount(position);
            EventBus.getDefault().post(new EventTabSwitch());
            holder.activity.trackAddToCart(true);
        } else {
            holder.activity.trackAddToCart(false);
            holder.activity.makeToast(responseModel.getResponseMsg());
        }

        // The button animation and the one-time guide run whether or not the server accepted the
        // item, but onFailure skips both.
        holder.activity.animateCartButton();
        holder.activity.showGuideOnce();
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        holder.activity.attrsLoaded = false;
        holder.activity.trackAddToCart(false);
        holder.activity.makeToast("网络延迟，商品没有加入购物车");
    }
}
