/*
 * Turns order-related server responses into model objects. Each static method reads the JSON
 * object or array that a ResponseModel holds, copies named keys into model instances, and stores
 * the result back on the same response with setResponseObject. The methods share no state, so they
 * can be called in any order. Most keys are read with the opt accessors, which give an empty
 * string, zero or NaN when a key is missing. parseOrderSuccess instead uses get accessors, which
 * throw JSONException when a key is absent. Several methods store nothing when their input is
 * missing, so the response object is then left as it was.
 */
package com.belranix.shengsheng.cod.parse;

import cn.evterix.lib.utils.ImageUrlUtils;
import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import com.belranix.shengsheng.cod.model.CancelReason;
import com.belranix.shengsheng.cod.model.CodGiftInfo;
import com.belranix.shengsheng.cod.model.CodOrdersGoodInfo;
import com.belranix.shengsheng.cod.model.CodOrdersInfo;
import com.belranix.shengsheng.cod.model.CodReviewGoodsInfo;
import com.belranix.shengsheng.cod.model.OrderBtnInfo;
import com.belranix.shengsheng.cod.model.OrderPromotionInfo;
import com.belranix.shengsheng.cod.model.OrderSuccInfo;
import com.belranix.shengsheng.cod.model.OrdersDetailInfo;
import com.belranix.shengsheng.cod.model.WXSubmitDataInfo;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderResponseParser {
    /**
     * Builds an OrdersDetailInfo from the data object and always stores one; when the data object
     * is null, the stored instance has no fields filled.
     */
    public static void parseOrdersDetail(ResponseModel response) throws JSONException{

        JSONObject jsonArray = response.getDataInfo();
        OrdersDetailInfo orderSuccInfo = new OrdersDetailInfo();
        if (jsonArray != null) {

            orderSuccInfo.setOrder_sn(jsonArray.optString("order_sn"));

            orderSuccInfo.setReal_status(jsonArray.optInt("real_status"));
            orderSuccInfo.setStatus_title(jsonArray.optString("status_title"));
            orderSuccInfo.setPay_status(jsonArray.optInt("pay_status"));
            orderSuccInfo.setPayment_id(jsonArray.optInt("payment_id"));
            orderSuccInfo.setPayment_name(jsonArray.optString("payment_name"));

            orderSuccInfo.setAddress(jsonArray.optString("address"));
            orderSuccInfo.setBaseaddr(jsonArray.optString("baseaddr"));
            orderSuccInfo.setConsignee(jsonArray.optString("consignee"));
            orderSuccInfo.setMobile(jsonArray.optString("mobile"));

            // optDouble gives NaN for a missing or non-numeric amount, so NaN can reach the model
            // rather than zero.
            orderSuccInfo.setOrder_total(jsonArray.optDouble("order_total"));
            orderSuccInfo.setHongbao_use_amount(jsonArray.optDouble("hongbao_use_amount"));
            orderSuccInfo.setGoods_number(jsonArray.optString("goods_number"));
            orderSuccInfo.setMemo(jsonArray.optString("memo"));
            orderSuccInfo.setTips_area(jsonArray.optString("tips_area"));

            // The raw create_time is passed through TimeUtils.formatTime with a full date-and-time
            // pattern, unlike the date-only pattern used in the order list.
            orderSuccInfo.setCreate_time(TimeUtils.formatTime(jsonArray.optString("create_time"), "yyyy-MM-dd HH:mm:ss"));

            orderSuccInfo.setIs_goods_reviewable(jsonArray.optInt("is_goods_reviewable"));


            // Key/value rows for promotions are set only when the array exists and is non-empty,
            // so the model's list is left unset for a missing or empty array.
            JSONArray arr1 = jsonArray.optJSONArray("promotion_list");
            if (arr1 != null && arr1.length() > 0){
                List<OrderPromotionInfo> promotionInfoList = new ArrayList<>();
                for (int i=0; i<arr1.length(); i++){
                    JSONObject jsonObject = arr1.optJSONObject(i);
                    OrderPromotionInfo promotionInfo = new OrderPromotionInfo();
                    promotionInfo.setKey(jsonObject.optString("key"));
                    promotionInfo.setValue(jsonObject.optString("value"));
                    promotionInfoList.add(promotionInfo);

                    // The same list instance is set on every pass, so once the loop ends the model
                    // holds every parsed row.
                    orderSuccInfo.setPromotion_list(promotionInfoList);
                }
            }

            // checkout_area has the same key/value shape as promotion_list and reuses
            // OrderPromotionInfo, but fills a separate list.
            JSONArray arr2 = jsonArray.optJSONArray("checkout_area");
            if (arr2 != null && arr2.length() > 0){
                List<OrderPromotionInfo> checkoutAreaInfo = new ArrayList<>();
                for (int i=0; i<arr2.length(); i++){
                    JSONObject jsonObject = arr2.optJSONObject(i);
                    OrderPromotionInfo promotionInfo = new OrderPromotionInfo();
                    promotionInfo.setKey(jsonObject.optString("key"));
                    promotionInfo.setValue(jsonObject.optString("value"));
                    checkoutAreaInfo.add(promotionInfo);

                    orderSuccInfo.setCheckout_area_list(checkoutAreaInfo);
                }
            }

            // The gift block is optional; without a gift_info object, no CodGiftInfo is attached.
            JSONObject jsonObject = jsonArray.optJSONObject("gift_info");
            if ( jsonObject != null) {
                CodGiftInfo codGiftInfo = new CodGiftInfo();
                codGiftInfo.setPicUrl(jsonObject.optString("pic_url"));
                codGiftInfo.setName(jsonObject.optString("name"));
                codGiftInfo.setPrice(jsonObject.optString("price"));
                orderSuccInfo.setCodGiftInfo(codGiftInfo);
            }

            // Each btn_status entry becomes an OrderBtnInfo with a numeric type, a label and a
            // ticket_sn. The list is attached after the loop and only when the array is non-empty.
            JSONArray array = jsonArray.optJSONArray("btn_status");
            if (array != null && array.length() > 0){
                List<OrderBtnInfo> orderBtnInfos = new ArrayList<>();

                for (int i=0; i<array.length(); i++){
                    JSONObject object = array.optJSONObject(i);
                    OrderBtnInfo btnInfo = new OrderBtnInfo();
                    btnInfo.setType(object.optInt("type"));
                    btnInfo.setName(object.optString("name"));
                    btnInfo.setTicket_sn(object.optString("ticket_sn"));

                    orderBtnInfos.add(btnInfo);
                }
                orderSuccInfo.setBntList(orderBtnInfos);
            }


            JSONArray array1 = jsonArray.optJSONArray("goods_list");
            if (array1 != null && array1.length() > 0){
                ArrayList<CodOrdersGoodInfo> goodInfoList = new ArrayList<CodOrdersGoodInfo>();
                for (int i = 0; i < array1.length(); i++) {
                    // getJSONObject throws JSONException for an entry that is not an object, which
                    // aborts the whole parse before setResponseObject runs.
                    JSONObject threeObject = array1.getJSONObject(i);
                    CodOrdersGoodInfo codOrdersGoodInfo = new CodOrdersGoodInfo();
                    // The picture URL is rewritten by ImageUrlUtils.toUrl360 before storing, as
                    // the order list and review list also do.
                    String picUrl = threeObject.optString("pic_url");
                    codOrdersGoodInfo.setPicUrl(
                            ImageUrlUtils.toUrl360(picUrl));
                    codOrdersGoodInfo.setGoodsAttr(threeObject.optString("goods_attr"));
                    codOrdersGoodInfo.setGoodsName(threeObject.optString("goods_name"));
                    codOrdersGoodInfo.setGoodsNumber(threeObject.optString("goods_number"));

                    double price = threeObject.optDouble("goods_price");
                    // goods_number is read twice: as a string for display and as a double for
                    // arithmetic. For example, goods_price 12.5 with goods_number "3" stores 37.5,
                    // and a missing value on either side gives NaN.
                    double number = threeObject.optDouble("goods_number");

                    // stored price is the line total: unit price times quantity
                    codOrdersGoodInfo.setGoodsPrice(price * number);

                    codOrdersGoodInfo.setGoods_id(threeObject.optString("goods_id"));
                    codOrdersGoodInfo.setIs_activity(threeObject.optString("is_activity"));
                    codOrdersGoodInfo.setActivity_type(threeObject.optString("activity_type"));



                    goodInfoList.add(codOrdersGoodInfo);
                }
                orderSuccInfo.setGoodsList(goodInfoList);
            }
        }

        // Runs whether or not the data object was present, so callers always receive an
        // OrdersDetailInfo here.
        response.setResponseObject(orderSuccInfo);
    }

    /**
     * Reads the result of placing an order into an OrderSuccInfo. Every key except payment_id and
     * wxpay_submit_data is required, and the response object is set only when the data object is
     * non-null.
     */
    public static void parseOrderSuccess(ResponseModel response) throws JSONException {
        JSONObject jsonObject = response.getDataInfo();
        OrderSuccInfo orderSuccInfo = new OrderSuccInfo();
        if (jsonObject != null) {
            orderSuccInfo.setOrder_sn(jsonObject.getString("order_sn"));
            orderSuccInfo.setOrder_total(jsonObject.getString("order_total"));
            orderSuccInfo.setCreate_time(jsonObject.getString("create_time"));
            orderSuccInfo.setStatus_title(jsonObject.getString("status_title"));
            orderSuccInfo.setReal_status(jsonObject.getString("real_status"));
            orderSuccInfo.setOrder_status(jsonObject.getString("order_status"));
            // pay_status is read as an int while the other status fields are read as strings;
            // getInt throws if the value cannot be read as a number.
            orderSuccInfo.setPay_status(jsonObject.getInt("pay_status"));
            orderSuccInfo.setShipping_status(jsonObject.getString("shipping_status"));
            orderSuccInfo.setAlipay_submit_data(jsonObject.getString("alipay_submit_data"));
            orderSuccInfo.setSubmit_success_html(jsonObject.getString("submit_success_html"));
            orderSuccInfo.setPay_success_html(jsonObject.getString("pay_success_html"));
            // A missing payment_id defaults to 1 instead of the usual 0 from optInt.
            orderSuccInfo.setPayment_id(jsonObject.optInt("payment_id", 1));

            // The payment-request block is optional. When present, its seven string fields are
            // copied, with the JSON key "package" going to setWxPackage.
            JSONObject wxSubmitData = jsonObject.optJSONObject("wxpay_submit_data");

            if (wxSubmitData != null){
                WXSubmitDataInfo wxSubmitDataInfo = new WXSubmitDataInfo();
                wxSubmitDataInfo.setAppid(wxSubmitData.optString("appid"));
                wxSubmitDataInfo.setNoncestr(wxSubmitData.optString("noncestr"));
                wxSubmitDataInfo.setWxPackage(wxSubmitData.optString("package"));
                wxSubmitDataInfo.setPartnerid(wxSubmitData.optString("partnerid"));
                wxSubmitDataInfo.setPrepayid(wxSubmitData.optString("prepayid"));
                wxSubmitDataInfo.setTimestamp(wxSubmitData.optString("timestamp"));
                wxSubmitDataInfo.setSign(wxSubmitData.optString("sign"));

                orderSuccInfo.setWxSubmitDataInfo(wxSubmitDataInfo);
            }

            response.setResponseObject(orderSuccInfo);
        }
    }

    /**
     * Builds one CodOrdersInfo per element of the data array and always stores the list. The list
     * is empty when the array is null or empty.
     */
    public static void parseCodOrderList(ResponseModel response) throws JSONException {
        ArrayList<CodOrdersInfo> codOrdersInfoList = new ArrayList<CodOrdersInfo>();
        JSONArray jsonArray = response.getDataArray();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // An element that is not a JSON object makes getJSONObject throw, so no partial
                // list is stored.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                CodOrdersInfo codOrdersInfo = new CodOrdersInfo();
                codOrdersInfo.setOrder_sn(jsonObject.optString("order_sn"));
                codOrdersInfo.setOrder_total(jsonObject.optString("order_total"));
                String create_time = jsonObject.optString("create_time");

                // List rows keep only the date part of create_time, through the yyyy-MM-dd
                // pattern.
                codOrdersInfo.setCreate_time(TimeUtils.formatTime(create_time,"yyyy-MM-dd"));
                codOrdersInfo.setOrder_status(jsonObject.optString("order_status"));
                codOrdersInfo.setPay_status(jsonObject.optString("pay_status"));
                codOrdersInfo.setShipping_status(jsonObject.optString("shipping_status"));
                // Unlike the detail parser, payment_id and the status fields are kept as strings
                // here.
                codOrdersInfo.setPayment_id(jsonObject.optString("payment_id"));
                codOrdersInfo.setPayment_name(jsonObject.optString("payment_name"));
                codOrdersInfo.setGoods_number(jsonObject.optString("goods_number"));
                String pic_url = jsonObject.optString("pic_url");

                pic_url = ImageUrlUtils.toUrl360(pic_url);
                codOrdersInfo.setPic_url(pic_url);
                codOrdersInfo.setReal_status(jsonObject.optString("real_status"));
                codOrdersInfo.setStatus_title(jsonObject.optString("status_title"));

                codOrdersInfoList.add(codOrdersInfo);
            }
        }
        response.setResponseObject(codOrdersInfoList);
    }

    /**
     * Stores the submit_data string and logs it at debug level only when it is non-empty.
     * Otherwise the response object is left untouched, and callers must handle that case.
     */
    public static void parseAlipayData(ResponseModel response) throws JSONException {
        JSONObject jsonObject = response.getDataInfo();
        String data = jsonObject.optString("submit_data");
        if (StringUtils.isNotEmpty(data)) {
            response.setResponseObject(data);
            Logger.debug("alipaydata>>"+data);
        }

    }

    /**
     * Collects the goods of an order that can be reviewed. Always stores a list, which is empty
     * when the data object or its list array is missing.
     */
    public static void parseReviewGoodsList(ResponseModel response) throws JSONException {
        ArrayList<CodReviewGoodsInfo> reviewGoodsList = new ArrayList<CodReviewGoodsInfo>();

        JSONObject jsonObject = response.getDataInfo();
        if (jsonObject != null) {

            // order_id is read once from the outer object and stamped onto every goods entry,
            // because the entries do not carry it themselves.
            String order_id = jsonObject.optString("order_id");
            JSONArray jsonArray = jsonObject.optJSONArray("list");

            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject threeObject = jsonArray.getJSONObject(i);

                    CodReviewGoodsInfo reviewGoods = new CodReviewGoodsInfo();
                    reviewGoods.setGoods_id(threeObject.optString("goods_id"));
                    reviewGoods.setGoods_name(threeObject.optString("goods_name"));
                    String picUrl = threeObject.optString("pic_url");

                    reviewGoods.setPic_url(ImageUrlUtils.toUrl360(picUrl));

                    reviewGoods.setGoods_attr_id(threeObject.optString("goods_attr_id"));
                    reviewGoods.setGoods_attr(threeObject.optString("goods_attr"));
                    reviewGoods.setIs_activity(threeObject.optString("is_activity"));
                    reviewGoods.setActivity_type(threeObject.optString("activity_type"));
                    reviewGoods.setIs_review(threeObject.optString("is_review"));
                    // Passes an empty string to the model whenever StringUtils.isEmpty reports the
                    // order_id as empty.
                    reviewGoods.setOrder_id(StringUtils.isEmpty(order_id) ? "" : order_id);
                    reviewGoods.setActivity_message(threeObject.optString("activity_message"));
                    reviewGoods.setMessages(threeObject.optString("messages"));
                    reviewGoods.setCategory_id(threeObject.optString("category_id"));
                    reviewGoodsList.add(reviewGoods);
                }
            }
        }

        response.setResponseObject(reviewGoodsList);

    }

    /**
     * Stores coin_num as a string, without parsing it as a number, and only when the data object
     * exists. A missing key stores an empty string.
     */
    public static void parseCoinNum(ResponseModel response) throws JSONException {
        JSONObject jsonObject = response.getDataInfo();
        if (jsonObject != null) {
            String coin_num = jsonObject.optString("coin_num");
            response.setResponseObject(coin_num);
        }
    }

    /**
     * Unlike the order-success parser, this payment-request data sits under submit_data. A
     * WXSubmitDataInfo is always stored, with no fields filled when that object is missing.
     */
    public static void parseWxSubmitData(ResponseModel response) throws JSONException{
        JSONObject wxPayData = response.getDataInfo().optJSONObject("submit_data");
        WXSubmitDataInfo wxSubmitDataInfo = new WXSubmitDataInfo();
        if (wxPayData != null){
            wxSubmitDataInfo.setAppid(wxPayData.optString("appid"));
            wxSubmitDataInfo.setNoncestr(wxPayData.optString("noncestr"));
            wxSubmitDataInfo.setWxPackage(wxPayData.optString("package"));
            wxSubmitDataInfo.setPartnerid(wxPayData.optString("partnerid"));
            wxSubmitDataInfo.setPrepayid(wxPayData.optString("prepayid"));
            wxSubmitDataInfo.setTimestamp(wxPayData.optString("timestamp"));
            wxSubmitDataInfo.setSign(wxPayData.optString("sign"));
        }

        response.setResponseObject(wxSubmitDataInfo);

    }

    /**
     * Turns the data array into id/text CancelReason pairs and always stores a list, which is
     * empty for a null or empty array.
     */
    public static void parseCancelReasons(ResponseModel response) throws JSONException{
        List<CancelReason> reasonList = new ArrayList<>();
        JSONArray jsonArray = response.getDataArray();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i=0; i<jsonArray.length(); i++){
                JSONObject object = jsonArray.optJSONObject(i);

                CancelReason reason = new CancelReason();
                reason.setId(object.optString("id"));
                reason.setText(object.optString("text"));

                reasonList.add(reason);
            }
        }
        response.setResponseObject(reasonList);
    }

}
