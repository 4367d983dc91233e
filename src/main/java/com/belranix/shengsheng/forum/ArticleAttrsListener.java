/*
 * Handles the confirm action of the attribute dialog on an article screen. When offline it only
 * shows a toast. Otherwise it marks the attributes as loaded and sends an add-to-cart request,
 * passing the same string and int it received.
 */
package com.belranix.shengsheng.forum;

import cn.evterix.lib.utils.NetworkUtils;

import com.belranix.shengsheng.cod.GoodAttrsBottomDialog;
import com.belranix.shengsheng.cod.parse.OrderApi;

class ArticleAttrsListener implements GoodAttrsBottomDialog.OnAttrConfirmListener {

    final ArticleActivity activity;

    ArticleAttrsListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String str, int i) {
        if (!NetworkUtils.isConnected(this.activity)) {
            this.activity.makeToast("当前没有网络，请联网后再试");
        } else {
            // The flag is set before the request goes out, so it is already true whatever the
            // request later returns.
            this.activity.attrsLoaded = true;
            OrderApi.addToCartWithCallback(str, i, new AddToCartCallback(this, i));
        }
    }

}
