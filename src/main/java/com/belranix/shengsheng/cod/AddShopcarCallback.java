/*
 * Handles the server reply to an add-to-cart request from the product detail page. A successful
 * reply shows a toast and posts an EventTabSwitch on the default EventBus. A refusal or a network
 * failure shows a message and rolls back the cart count at position.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.event.EventTabSwitch;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.inteface.ResultCallback;

class AddShopcarCallback implements ResultCallback {
    final ProductDetailActivity activity;
    final int position;

    AddShopcarCallback(ProductDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        if (responseModel.isResponseSuccess()) {
            activity.makeToast("加入成功！请进购物车完成结算");
            de.greenrobot.event.EventBus.getDefault().post(new EventTabSwitch());
            return;
        }
        activity.makeToast(responseModel.getResponseMsg());
        // The server refused the item, so the count change made for this position is undone after
        // its message is shown.
        activity.decreaseCartCount(position);
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.decreaseCartCount(position);
        activity.makeToast("网络延迟，商品没有加入购物车");
    }
}
