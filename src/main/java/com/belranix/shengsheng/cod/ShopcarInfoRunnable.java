/*
 * Keeps one cart info so that the remote add-to-cart call for it can run later, when this runnable
 * is executed.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.model.CodShopcarInfo;

class ShopcarInfoRunnable implements Runnable {
    final ProductDetailActivity activity;
    final CodShopcarInfo info;

    ShopcarInfoRunnable(ProductDetailActivity activity, CodShopcarInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        activity.addToCartRemote(info);
    }
}
