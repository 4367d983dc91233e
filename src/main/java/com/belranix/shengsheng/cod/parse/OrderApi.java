/*
 * Builds shop-module requests for order and cart actions and sends each one with a matching reply
 * handler. The payment report and the config fetch go through RequestSender2.send. The cart calls
 * add the stored ticket_id parameter and go through sendWithTicket. All three add-to-cart methods
 * end in addToCartWithReferral, where the presence or absence of a ResultCallback decides how the
 * reply is handled.
 */
package com.belranix.shengsheng.cod.parse;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.pub.inteface.ResultCallback;

import java.util.HashMap;

/**
 * 网络请求：订单相关
 * 1.上报支付结果
 * 2.加到购物车
 * 3.获取购物车
 */
public class OrderApi {

    /**
     * Posts the payment id, order number, submitted data and raw response to the payment error
     * report URL; EmptyCallback ignores whatever comes back.
     */
    public static void submitPayment(String paymentId, String orderSn, String submitData, String response) {
        HashMap<String, String> param = new HashMap<>();
        param.put("payment_id", paymentId);
        param.put("order_sn", orderSn);
        param.put("submit_data", submitData);
        param.put("response", response);

        String addnUrl = ApiUrls.ShopUrls.reportPayErrorUrl;
        RequestBuild requestBuild = new RequestBuild.Builder(addnUrl, EnumContainer.EnumSecureModule.SHOP)
                .setMethod(HttpMethodEnum.POST)
                .setParams(param)
                .build();

        RequestSender2.send(requestBuild, new EmptyCallback());
    }

    /**
     * 获取底部展示类型
     */
    public static void fetchConfig() {

        try {
            // Cache reading is turned off so the stored show type comes from the server reply
            // rather than a cached copy.
            RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.ShopUrls.bottomDisplayUrl, EnumContainer.EnumSecureModule.SHOP)
                    .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                    .build();
            RequestSender2.send(requestBuild, new ShowTypeCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 加到到购物车
     */
    public static void addToCart(String goodsAttrId, int quantity) {
        // Passes an empty referral code and a null callback, so no referral_code parameter is sent
        // and AddToCartCallback shows its own toasts.
        addToCartWithReferral(goodsAttrId, quantity, "", null);
    }


    public static void addToCartWithCallback(String goodsAttrId, int quantity, ResultCallback resultCallback) {
        addToCartWithReferral(goodsAttrId, quantity, "", resultCallback);
    }


    /**
     * 加到购物车中
     */
    public static void addToCartWithReferral(String goodsAttrId, int quantity, String referralCode, ResultCallback resultCallback) {
        HashMap<String, String> param = new HashMap<>();
        param.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        param.put("goods_attr_id", goodsAttrId);
        // The quantity is sent as a decimal string, e.g. 3 becomes "3".
        param.put("quantity", quantity + "");

        // An empty referral code leaves the referral_code key out of the parameters entirely.
        if (!StringUtils.isEmpty(referralCode)) {
            param.put("referral_code", referralCode);
        }

        String addCartUrl = ApiUrls.ShopUrls.addItemUrl;
        RequestBuild requestBuild = new RequestBuild.Builder(addCartUrl, EnumContainer.EnumSecureModule.SHOP)
                .setMethod(HttpMethodEnum.POST)
                .setParams(param)
                .build();

        RequestSender2.sendWithTicket(requestBuild, new AddToCartCallback(resultCallback));
    }


    /**
     * 获取购物车列表
     */
    public static void fetchCart() {
        HashMap<String, String> param = new HashMap<>();
        param.put("ticket_id", AccountPrefs.getInstance().getTicketId());

        String addCartUrl = ApiUrls.ShopUrls.itemListUrl;
        RequestBuild requestBuild = new RequestBuild.Builder(addCartUrl, EnumContainer.EnumSecureModule.SHOP)
                .setParams(param)
                .setMethod(HttpMethodEnum.POST)
                .build();

        // DelegatingCallback parses the returned list through ShopCartResponseParser; no result
        // callback is involved.
        RequestSender2.sendWithTicket(requestBuild, new DelegatingCallback());
    }


}
