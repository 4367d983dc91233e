/*
 * Turns server responses for the ordering flow into model objects and stores each result on the
 * ResponseModel through setResponseObject. Each static method reads either getDataArray or
 * getDataInfo, maps keys with the lenient opt* getters so absent keys give defaults instead of
 * exceptions, and builds models or lists of models in array order. parseConsigneeList also writes
 * the default address into AppPreferences as it parses, and parseCheckoutPrice reuses
 * parseCouponArray for both coupon groups. Some methods always set a response object while others
 * keep the previous one when data is absent, so callers must know which case applies.
 */
package com.belranix.shengsheng.cod.parse;

import cn.evterix.lib.utils.ImageUrlUtils;
import cn.evterix.lib.utils.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.cache.RegionDao;
import com.belranix.shengsheng.cod.model.CheckOutPriceInfo;
import com.belranix.shengsheng.cod.model.CodGiftInfo;
import com.belranix.shengsheng.cod.model.CodOrderingInfo;
import com.belranix.shengsheng.cod.model.CodPaymentInfo;
import com.belranix.shengsheng.cod.model.ConsigneeInfo;
import com.belranix.shengsheng.cod.model.CouponInfo;
import com.belranix.shengsheng.cod.model.CouponListInfo;
import com.belranix.shengsheng.cod.model.OrderPromotionInfo;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and keeps no state. Each call depends on its ResponseModel, apart from
 * the RegionDao lookups and the AppPreferences writes in parseConsigneeList.
 */
public class CodOrderResponseParser {

    /**
     * Builds a ConsigneeInfo for each object in the data array, filling province, city and area
     * names from the local region table, and records a default address as a side effect. For
     * example, a two-entry array whose second entry has is_default 1 returns both entries and
     * stores the second one as the default.
     */
    public static void parseConsigneeList(ResponseModel responseModel) throws JSONException {
        // One dao serves all three region lookups for every entry in the list.
        RegionDao dao = new RegionDao(XjbApplication.getInstance());
        List<ConsigneeInfo> consigneeInfoList = new ArrayList<ConsigneeInfo>();
        JSONObject jsonObject = null;
        ConsigneeInfo info = null;
        JSONArray dataArray = responseModel.getDataArray();
        if (dataArray != null && dataArray.length() > 0) {
            int len = dataArray.length();
            for (int i = 0; i < len; i++) {
                jsonObject = dataArray.optJSONObject(i);
                if (jsonObject != null) {
                    info = new ConsigneeInfo();
                    info.setConsignee(jsonObject.optString("consignee"));
                    info.setAddress(jsonObject.optString("address"));
                    // The tel field is filled from the "mobile" key, not from a key named tel.
                    info.setTel(jsonObject.optString("mobile"));
                    String provinceId = jsonObject.optString("province_id");
                    String cityId = jsonObject.optString("city_id");
                    String areaId = jsonObject.optString("area_id");
                    info.setProvinceId(provinceId);
                    info.setCityId(cityId);
                    info.setAreaId(areaId);
                    info.setId(jsonObject.optString("id"));
                    // is_default goes through optInt, so a missing or non-numeric flag counts as
                    // 0, while the numeric string "1" counts as 1.
                    info.setIs_default(jsonObject.optInt("is_default"));
                    // The region names are looked up from the ids just read. The id strings are
                    // stored unchanged, so a caller can match them against the region table again
                    // later.
                    info.setProvinceName(dao.getRegionById(provinceId).getRegionName());
                    info.setCityName(dao.getRegionById(cityId).getRegionName());
                    info.setAreaName(dao.getRegionById(areaId).getRegionName());
                    // The first entry becomes the default when the raw array length is 1, even if
                    // is_default is 0. The length counts non-object entries too: with [obj, 5],
                    // len is 2, so the one object is not made default unless the server flags it.
                    // If several entries have is_default == 1, setDefaultAddress is called once
                    // for each, in array order.
                    if (len == 1 || jsonObject.optInt("is_default") == 1) {
                        AppPreferences.setDefaultAddress(info);
                    }
                    consigneeInfoList.add(info);
                }
            }
        } else {
            // A missing or empty array clears the stored default address. A non-empty list with no
            // qualifying entry never calls setDefaultAddress, so the previous default stays.
            AppPreferences.setDefaultAddress((ConsigneeInfo)null);
        }
        // This is always set, possibly to an empty list. Entries that are not JSON objects are
        // skipped.
        responseModel.setResponseObject(consigneeInfoList);
    }

    /**
     * Splits dataInfo into current coupons (leftList, state 1) and historical coupons (rightList,
     * state 2). For example, current [a, b] with historical [c] gives leftList [a, b] and
     * rightList [c], each in array order.
     */
    public static void parseCouponList(ResponseModel responseModel) throws JSONException {
        JSONObject dataInfo = responseModel.getDataInfo();
        CouponListInfo info = new CouponListInfo();
        List<CouponInfo> leftList = new ArrayList<CouponInfo>();
        List<CouponInfo> rightList = new ArrayList<CouponInfo>();
        if (dataInfo != null) {
            // Both keys are read with optJSONArray, so a key holding a non-array value is treated
            // the same as a missing one.
            JSONArray currentArray = dataInfo.optJSONArray("current");
            if (currentArray != null && currentArray.length() > 0) {
                for (int i = 0; i < currentArray.length(); i++) {
                    JSONObject dataItem = currentArray.optJSONObject(i);
                    if (dataItem != null) {
                        CouponInfo couponInfo = new CouponInfo();
                        couponInfo.setCode(dataItem.optString("code"));
                        couponInfo.setTitle(dataItem.optString("title"));
                        couponInfo.setScope_title(dataItem.optString("scope_title"));
                        couponInfo.setStart_time(dataItem.optString("start_time"));
                        couponInfo.setEnd_time(dataItem.optString("end_time"));
                        couponInfo.setDenomination(dataItem.optString("denomination"));
                        couponInfo.setUse_condition(dataItem.optString("use_condition"));
                        // type is read with optInt, so a missing type reads as 0, the same as an
                        // explicit 0.
                        couponInfo.setType(dataItem.optInt("type"));
                        couponInfo.setRelaction(dataItem.optString("relaction"));
                        // State 1 tags coupons from "current", and state 2 (below) tags those from
                        // "historical". Only historical entries carry is_expired and is_used.
                        couponInfo.setState(1);
                        leftList.add(couponInfo);
                    }
                }
                // The setter runs only for a non-empty array. With no "current" coupons, leftList
                // keeps whatever CouponListInfo starts with.
                info.setLeftList(leftList);
            }
            JSONArray historicalArray = dataInfo.optJSONArray("historical");
            if (historicalArray != null && historicalArray.length() > 0) {
                for (int i = 0; i < historicalArray.length(); i++) {
                    JSONObject dataItem = historicalArray.optJSONObject(i);
                    if (dataItem != null) {
                        CouponInfo couponInfo = new CouponInfo();
                        couponInfo.setCode(dataItem.optString("code"));
                        couponInfo.setTitle(dataItem.optString("title"));
                        couponInfo.setScope_title(dataItem.optString("scope_title"));
                        couponInfo.setStart_time(dataItem.optString("start_time"));
                        couponInfo.setEnd_time(dataItem.optString("end_time"));
                        // is_expired and is_used are kept as strings and not parsed, so a check on
                        // them must compare text.
                        couponInfo.setIs_expired(dataItem.optString("is_expired"));
                        couponInfo.setType(dataItem.optInt("type"));
                        couponInfo.setIs_used(dataItem.optString("is_used"));
                        couponInfo.setDenomination(dataItem.optString("denomination"));
                        couponInfo.setUse_condition(dataItem.optString("use_condition"));
                        couponInfo.setRelaction(dataItem.optString("relaction"));
                        couponInfo.setState(2);
                        rightList.add(couponInfo);
                    }
                }
                // Like leftList, rightList is replaced only when historical has entries. Because
                // non-object entries are skipped, an array made only of non-objects, such as [5],
                // still sets an empty list.
                info.setRightList(rightList);
            }
        }
        // This is always set, even when dataInfo is null, so callers get a CouponListInfo rather
        // than null.
        responseModel.setResponseObject(info);
    }

    /**
     * Maps each data array entry to a CodPaymentInfo with id, title, description and corner mark,
     * keeping the array order. A missing or empty array gives an empty list, and the response
     * object is always set.
     */
    public static void parsePaymentList(ResponseModel responseModel) throws JSONException {
        List<CodPaymentInfo> paymentInfoList = new ArrayList<CodPaymentInfo>();
        JSONObject jsonObject = null;
        JSONArray dataArray = responseModel.getDataArray();
        if (dataArray != null) {
            for (int i = 0; i < dataArray.length(); i++) {
                jsonObject = dataArray.optJSONObject(i);
                CodPaymentInfo codPaymentInfo = new CodPaymentInfo();
                // payment_id is kept as a string here, while parseOrderingList reads the same key
                // as an int.
                codPaymentInfo.setPayment_id(jsonObject.optString("payment_id"));
                codPaymentInfo.setTitle(jsonObject.optString("title"));
                // The key is read as spelled here, "descrtiption". Renaming it to "description"
                // would make every description empty unless the server changes too.
                codPaymentInfo.setDescription(jsonObject.optString("descrtiption"));
                codPaymentInfo.setCorner_mark(jsonObject.optString("corner_mark"));
                paymentInfoList.add(codPaymentInfo);
            }
        }
        responseModel.setResponseObject(paymentInfoList);
    }

    /**
     * Reads the checkout summary: the amounts, the checkout_result object as text, the promotion
     * and checkout area key/value lists, an optional gift, both coupon groups and a selected
     * free-shipping coupon. Each part is set only when its data is present, so the model's other
     * fields keep whatever CheckOutPriceInfo starts with.
     */
    public static void parseCheckoutPrice(ResponseModel responseModel) throws JSONException {
        JSONObject dataInfo = responseModel.getDataInfo();
        CheckOutPriceInfo checkOutPriceInfo = new CheckOutPriceInfo();
        if (dataInfo != null) {
            // optDouble gives NaN for a missing or non-numeric key. optInt gives 0, and optString
            // gives "". So a response without coupon_discount stores NaN, not 0.
            checkOutPriceInfo.setCoupon_discount(dataInfo.optDouble("coupon_discount"));
            checkOutPriceInfo.setCoupon_code(dataInfo.optString("coupon_code"));
            checkOutPriceInfo.setCoupon_title(dataInfo.optString("coupon_title"));
            checkOutPriceInfo.setHongbao_use_amount(dataInfo.optDouble("hongbao_use_amount"));
            checkOutPriceInfo.setHongbao_remain_amount(dataInfo.optDouble("hongbao_remain_amount"));
            // order_total is kept as a string, unlike the discount and card amounts, so it never
            // becomes NaN.
            checkOutPriceInfo.setOrder_total(dataInfo.optString("order_total"));
            checkOutPriceInfo.setTips_area(dataInfo.optString("tips_area"));
            // is_use_touch_card reads as 0 when absent, so a missing flag looks the same as an
            // explicit 0.
            checkOutPriceInfo.setIs_use_touch_card(dataInfo.optInt("is_use_touch_card"));
            checkOutPriceInfo.setTouch_card_balance(dataInfo.optDouble("touch_card_balance"));
            checkOutPriceInfo.setTouch_card_usable_amount(dataInfo.optDouble("touch_card_usable_amount"));

            JSONArray promotionListArray = dataInfo.optJSONArray("promotion_list");
            // optJSONObject returns null both for a missing key and for a non-object value such as
            // a string, so in either case checkout_result is not set.
            JSONObject objJson = dataInfo.optJSONObject("checkout_result");
            if (objJson != null) {
                // objJson is declared as JSONObject, so the instanceof test holds whenever this
                // line runs, and the stored text always comes from
                // NBSJSONObjectInstrumentation.toString.
                checkOutPriceInfo.setCheckout_result(!(objJson instanceof JSONObject)?objJson.toString():NBSJSONObjectInstrumentation.toString((JSONObject) objJson));
            }
            JSONObject promotion = null;
            // Each item becomes an OrderPromotionInfo with key and value strings. For example,
            // [{"key":"k","value":"v"}] gives one entry with key k and value v.
            if (promotionListArray != null && promotionListArray.length() > 0) {
                List<OrderPromotionInfo> promotionInfoList = new ArrayList<OrderPromotionInfo>();
                for (int i = 0; i < promotionListArray.length(); i++) {
                    promotion = promotionListArray.optJSONObject(i);
                    OrderPromotionInfo promotionInfo = new OrderPromotionInfo();
                    promotionInfo.setKey(promotion.optString("key"));
                    promotionInfo.setValue(promotion.optString("value"));
                    promotionInfoList.add(promotionInfo);
                    // The same list instance is re-set on every pass, so the result equals setting
                    // it once after the loop. The setter is never called for a missing or empty
                    // promotion_list.
                    checkOutPriceInfo.setPromotion_list(promotionInfoList);
                }
            }
            // checkout_area has the same key/value shape and the same set-inside-the-loop pattern
            // as promotion_list, but fills its own separate list.
            JSONArray checkoutAreaListArray = dataInfo.optJSONArray("checkout_area");
            if (checkoutAreaListArray != null && checkoutAreaListArray.length() > 0) {
                List<OrderPromotionInfo> checkoutAreaList = new ArrayList<OrderPromotionInfo>();
                for (int i = 0; i < checkoutAreaListArray.length(); i++) {
                    promotion = checkoutAreaListArray.optJSONObject(i);
                    OrderPromotionInfo checkoutArea = new OrderPromotionInfo();
                    checkoutArea.setKey(promotion.optString("key"));
                    checkoutArea.setValue(promotion.optString("value"));
                    checkoutAreaList.add(checkoutArea);
                    checkOutPriceInfo.setCheckout_area_list(checkoutAreaList);
                }
            }
            // getString throws JSONException when gift_info is absent, and the exception leaves
            // this method. That means gift_info must be present even when it is empty. Only an
            // object value produces a CodGiftInfo.
            if (StringUtils.isNotEmpty(dataInfo.getString("gift_info"))) {
                JSONObject giftObj = dataInfo.optJSONObject("gift_info");
                if (giftObj != null) {
                    CodGiftInfo codGiftInfo = new CodGiftInfo();
                    codGiftInfo.setPicUrl(giftObj.optString("pic_url"));
                    codGiftInfo.setName(giftObj.optString("name"));
                    codGiftInfo.setPrice(giftObj.optString("price"));
                    checkOutPriceInfo.setCodGiftInfo(codGiftInfo);
                }
            }

            // Each coupon group is handled only when it is present as an object. When a group is
            // absent its two setters are not called at all, which differs from an absent available
            // or unavailable key inside a present group.
            JSONObject couponObj = dataInfo.optJSONObject("coupon_list");
            if (couponObj != null) {
                // State 3 marks usable coupons and 4 unusable ones. This is the same numbering
                // parseCouponArray applies to both coupon_list and free_shipping_coupon_list. A
                // missing "available" or "unavailable" key yields an empty list, not null.
                checkOutPriceInfo.setAvailableList(parseCouponArray(couponObj.optJSONArray("available"), 3));
                checkOutPriceInfo.setUnavailableList(parseCouponArray(couponObj.optJSONArray("unavailable"), 4));
            }

            JSONObject shippingObj = dataInfo.optJSONObject("free_shipping_coupon_list");
            if (shippingObj != null) {
                checkOutPriceInfo.setFreeShippingAvailableList(parseCouponArray(shippingObj.optJSONArray("available"), 3));
                checkOutPriceInfo.setFreeShippingUnavailableList(parseCouponArray(shippingObj.optJSONArray("unavailable"), 4));
            }
            // optString gives an empty string for either missing key, and the check below treats
            // that as no selected coupon.
            String freeShippingCode = dataInfo.optString("free_shipping_coupon_code");
            String freeShippingTitle = dataInfo.optString("free_shipping_coupon_title");
            // A selected free-shipping coupon is built only when both code and title are
            // non-empty. Otherwise setSelectShippingCouponInfo is not called.
            if (!StringUtils.isEmpty(freeShippingCode) && !StringUtils.isEmpty(freeShippingTitle)) {
                CouponInfo selectInfo = new CouponInfo();
                selectInfo.setCode(freeShippingCode);
                selectInfo.setTitle(freeShippingTitle);
                checkOutPriceInfo.setSelectShippingCouponInfo(selectInfo);
            }

            // The response object is only set when data is present. With a null dataInfo the
            // previous response object on the model is kept.
            responseModel.setResponseObject(checkOutPriceInfo);
        }

    }

    /**
     * This always returns a non-null list, which is empty for a null or empty array. Non-object
     * entries are dropped, so the result can be shorter than the array. Every coupon gets the
     * given state.
     */
    public static List<CouponInfo> parseCouponArray(JSONArray array, int state) {
        // A fresh list is made on every call, so the four coupon lists in parseCheckoutPrice never
        // share an instance.
        List<CouponInfo> infoList = new ArrayList<>();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                // The CouponInfo is created before the object check and is dropped when the entry
                // is not an object.
                CouponInfo couponInfo = new CouponInfo();
                JSONObject dataItem = array.optJSONObject(i);
                if (dataItem != null) {
                    // Only these fields and the state are copied. relaction, is_expired and
                    // is_used are never set by this method.
                    couponInfo.setCode(dataItem.optString("code"));
                    couponInfo.setTitle(dataItem.optString("title"));
                    couponInfo.setScope_title(dataItem.optString("scope_title"));
                    couponInfo.setStart_time(dataItem.optString("start_time"));
                    couponInfo.setEnd_time(dataItem.optString("end_time"));
                    couponInfo.setType(dataItem.optInt("type"));
                    couponInfo.setDenomination(dataItem.optString("denomination"));
                    couponInfo.setUse_condition(dataItem.optString("use_condition"));
                    couponInfo.setState(state);
                    infoList.add(couponInfo);
                }
            }
        }
        return infoList;
    }

    /**
     * Maps each order to a CodOrderingInfo with its status fields, payment info and picture paths,
     * keeping the array order.
     */
    public static void parseOrderingList(ResponseModel responseModel) throws JSONException {
        List<CodOrderingInfo> orderingInfoList = new ArrayList<CodOrderingInfo>();
        CodOrderingInfo codOrderingInfo = null;
        JSONArray dataArray = responseModel.getDataArray();
        if (dataArray != null && dataArray.length() > 0) {
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject jsonObject = dataArray.optJSONObject(i);
                codOrderingInfo = new CodOrderingInfo();
                codOrderingInfo.setOrder_sn(jsonObject.optString("order_sn"));
                codOrderingInfo.setCreate_time(jsonObject.optString("create_time"));
                codOrderingInfo.setStatus_title(jsonObject.optString("status_title"));
                // order_status, real_status and pay_status are ints that read as 0 when absent,
                // while shipping_status and goods_number stay strings.
                codOrderingInfo.setOrder_status(jsonObject.optInt("order_status"));
                codOrderingInfo.setReal_status(jsonObject.optInt("real_status"));
                codOrderingInfo.setPay_status(jsonObject.optInt("pay_status"));
                codOrderingInfo.setShipping_status(jsonObject.optString("shipping_status"));
                // payment_id goes through optInt here, so a numeric string such as "3" becomes 3
                // and anything else becomes 0.
                codOrderingInfo.setPayment_id(jsonObject.optInt("payment_id"));
                codOrderingInfo.setPayment_name(jsonObject.optString("payment_name"));
                codOrderingInfo.setGoods_number(jsonObject.optString("goods_number"));

                // A missing pic_list and an empty one are treated alike: the setter is skipped in
                // both cases.
                JSONArray picArray = jsonObject.optJSONArray("pic_list");
                if (picArray != null && picArray.length() > 0) {
                    List<String> list = new ArrayList<String>();
                    for (int j = 0; j < picArray.length(); j++) {
                        // Each picture path is rewritten through toUrl360 before storage. A
                        // non-string element is taken as its string form by optString.
                        String defaultPic = ImageUrlUtils.toUrl360(picArray.optString(j));
                        list.add(defaultPic);
                    }
                    // pic_list is only set when the array has items. Orders without pictures never
                    // have the setter called.
                    codOrderingInfo.setPic_list(list);
                }

                orderingInfoList.add(codOrderingInfo);
            }
        }
        // This is always set, possibly to an empty list when data is missing.
        responseModel.setResponseObject(orderingInfoList);
    }

    /**
     * 解析票号 ticket_sn
     */
    public static void parseTicketSn(ResponseModel responseModel) throws JSONException{
        // ticket_sn is stored as a plain String response object, unchanged, rather than wrapped in
        // a model.
        JSONObject jsonObject=responseModel.getDataInfo();
        String strTicketSn=jsonObject.optString("ticket_sn");
        // An empty or missing ticket_sn leaves the response object untouched, so callers must not
        // assume it was replaced.
        if(StringUtils.isNotEmpty(strTicketSn)){
            responseModel.setResponseObject(strTicketSn);
        }
    }
}
