/*
 * Receives the result of the attribute panel on the product detail page. It checks the network
 * first. It then either schedules an add-to-cart or places an order now, depending on the
 * activity's clickType, and logs an analytics event tagged with the product id. Both paths pass
 * the cart info built from the chosen attrs and quantity. When the panel hides, the page's scale
 * animation is reset.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.model.ProductAttrs;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.GoodsAttrView;

import java.util.HashMap;

import cn.evterix.lib.utils.NetworkUtils;

/**
 * 商品属性选择回调监听
 */
class AttrSelectListener implements GoodsAttrView.OnAttrSelectListener {
    final ProductDetailActivity activity;

    AttrSelectListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(ProductAttrs attrs, int quantity) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // The same pid map feeds whichever analytics event the branch logs.
            HashMap<String, String> map = new HashMap<>();
            map.put("pid", activity.productId);
            switch (activity.clickType) {
                case shopcarClick:
                    activity.scheduleAddToCart(activity.buildCartInfo(attrs, quantity));
                    AnalyticsUtils.trackEventWithParams(activity, "opt_goods_detail_addcar_sure", map);
                    break;
                case gotoBuyClick:
                    activity.confirmOrderNow(activity.buildCartInfo(attrs, quantity));
                    AnalyticsUtils.trackEventWithParams(activity, "opt_goods_detail_gotobuy_sure", map);
                    break;
                default:
                    // Any other clickType just shows the selector again; hide() below still runs
                    // afterwards.
                    activity.showAttrSelector();
                    break;
            }
            // Runs after every branch, so the panel is hidden whenever the network check passes.
            activity.attrView.hide();
        } else {
            // Without a network nothing is sent and hide() is not called, so the panel stays open
            // for a retry.
            activity.makeToast("当前没有网络，请联网后再试");
        }
    }

    @Override
    public void onHidden() {
        activity.resetScaleAnimation(0);
    }
}
