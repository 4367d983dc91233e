/*
 * Turns shopping-cart JSON arrays from a ResponseModel into model objects and stores each result
 * back on the same response through setResponseObject. The recommendation parser also stores the
 * raw item count through setExtraResponseObject. Every method reads response.getDataArray() and
 * gives an empty result when it is null. Fields are read with opt getters, so a missing key
 * becomes an empty string, 0, or NaN for optDouble. parseShopCart also cancels and reschedules
 * expiry reminder alarms, keeps their ids in AppSettings for the next call, and updates the static
 * ShopCartFragment.sItemCount; the other methods only build and set their result.
 */
package com.belranix.shengsheng.cod.parse;

import cn.evterix.lib.utils.ImageUrlUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import com.belranix.shengsheng.app.navigation.ShopCartFragment;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.app.NotificationScheduler;
import com.belranix.shengsheng.cod.model.CodShopcarInfo;
import com.belranix.shengsheng.cod.model.NoticeBarInfo;
import com.belranix.shengsheng.cod.model.ProductAttrs;
import com.belranix.shengsheng.cod.model.ShopCartModel;
import com.belranix.shengsheng.cod.model.ShopCartRecommendInfo;
import com.belranix.shengsheng.event.EventSearchCleared;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.model.ProductInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCartResponseParser {

    /**
     * 购物车页提醒栏
     */
    public static void parseNoticeBars(ResponseModel response) throws JSONException {
        Map<String, NoticeBarInfo> map = new HashMap<>();
        NoticeBarInfo noticeBarInfo;
        JSONObject obj;
        JSONArray array = response.getDataArray();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                obj = (JSONObject) array.get(i);
                noticeBarInfo = new NoticeBarInfo();
                noticeBarInfo.setId(obj.optString("id"));
                noticeBarInfo.setContent(obj.optString("content"));
                noticeBarInfo.setType(obj.optString("type"));
                noticeBarInfo.setRelaction(obj.optString("relaction"));
                noticeBarInfo.setTrack_code(obj.optString("track_code"));
                // Bars are keyed by type, so when two bars share a type the later one in the array
                // replaces the earlier.
                map.put(obj.optString("type"), noticeBarInfo);
            }
        }

        // The map is set even when it is empty, so callers receive a Map rather than null.
        response.setResponseObject(map);
    }

    /**
     * 获取推荐商品列表数据
     */
    public static void parseRecommendList(ResponseModel response) throws JSONException {
        CodShopcarInfo itemleft = null;
        ShopCartRecommendInfo infoleft;
        JSONArray aattrList;
        JSONObject objattr;
        ProductAttrs infoattr;
        JSONArray array = response.getDataArray();
        List<CodShopcarInfo> list = new ArrayList<>();
        // recommendSize is the raw item count (0 for a null array). It is passed on as the extra
        // response object, separately from the row list.
        int recommendSize = array != null ? array.length() : 0;
        if (array != null && recommendSize > 0) {
            for (int i = 0; i < recommendSize; i++) {
                // Recommendations are paired into two-column rows: an even index starts a new
                // type-3 row and fills its left slot, and the next odd index fills its right slot.
                if (i % 2 == 0) {
                    itemleft = new CodShopcarInfo(3);
                }
                JSONObject obj = array.optJSONObject(i);
                infoleft = new ShopCartRecommendInfo();
                infoleft.setId(obj.optString("id"));
                infoleft.setTitle(obj.optString("title"));
                infoleft.setPic_url(ImageUrlUtils.toUrl480(obj
                        .optString("pic_url")));
                infoleft.setPrice(obj.optString("price"));
                infoleft.setIs_on_sale(obj.optInt("is_on_sale"));
                infoleft.setStatus(obj.optInt("status"));
                infoleft.setOrg_price(obj.optString("org_price"));
                infoleft.setVolume(StringUtils.formatVolume(obj.optInt("volume")));
                infoleft.setIntro(obj.optString("intro"));

                aattrList = obj.optJSONArray("attr_list");
                ArrayList<ProductAttrs> attrsList = new ArrayList<>();
                // The attribute list is only set when attr_list holds at least one entry;
                // otherwise the info keeps its default.
                if (aattrList != null && aattrList.length() > 0) {
                    for (int j = 0; j < aattrList.length(); j++) {
                        objattr = aattrList.optJSONObject(j);
                        infoattr = new ProductAttrs();
                        infoattr.setAttr_id(objattr.optString("attr_id"));
                        infoattr.setAttr_name(objattr.optString("attr_name"));
                        infoattr.setGoods_attr_id(objattr.optString("goods_attr_id"));
                        infoattr.setAttr_value(objattr.optString("attr_value"));
                        // optDouble yields NaN, not 0, for a missing price.
                        infoattr.setFinal_price(objattr.optDouble("final_price"));
                        infoattr.setAttr_price(objattr.optDouble("attr_price"));
                        attrsList.add(infoattr);
                    }
                    infoleft.setAttrsList(attrsList);
                }
                if (i % 2 == 0) {
                    itemleft.setInfoLeft(infoleft);
                } else {
					/* 右侧数据 */
                    itemleft.setInfoRight(infoleft);
                    // A row reaches the list only once its right slot is filled. With 5 items,
                    // indices 0 to 3 become two rows and item 4 sits in a row that is not added,
                    // so the list has 2 rows while the extra object says 5.
                    list.add(itemleft);
                }
            }
        }

        response.setExtraResponseObject(recommendSize);
        response.setResponseObject(list);

    }

    /**
     * 解析购物车
     */
    public static void parseShopCart(ResponseModel response)
            throws JSONException {
        // allList holds every entry in server order, and sellingList and sellOutList are the two
        // display sections. sellingCuList and sellingLuList collect activity types 3 and 4 for the
        // available and unavailable sections; they are appended to those sections after the loop.
        ArrayList<CodShopcarInfo> allList = new ArrayList<>();
        ArrayList<CodShopcarInfo> sellingList = new ArrayList<>();
        ArrayList<CodShopcarInfo> sellingCuList = new ArrayList<>();
        ArrayList<CodShopcarInfo> sellingLuList = new ArrayList<>();
        ArrayList<CodShopcarInfo> sellOutList = new ArrayList<>();
        HashMap<String, Integer> selectProductMap = new HashMap<>();
        int sellOutCount = 0;
        int sellingCount = 0;
        // sellingQuantity sums units over available entries only and ends up in
        // ShopCartFragment.sItemCount, while sellingCount and sellOutCount count entries.
        int sellingQuantity = 0;
        CodShopcarInfo info;
        int quantity = 0;
        String status;
        boolean isExpire;
        JSONArray array = response.getDataArray();

        AppSettings appSettings = AppSettings.getInstance();

        long limitPushTime = appSettings.getNextLimitPushTime();
        long luyiluPushTime = appSettings.getNextLuyiluPushTime();
        // Alarms scheduled by the previous parse are cancelled first, using the comma-separated
        // ids stored in AppSettings. Empty pieces from an empty stored string are skipped by
        // isEmpty, so "12,34," cancels 12 and 34.
        String[] ids = appSettings.getLimitPushIds().split(",");
        for (String id : ids) {
            if (!StringUtils.isEmpty(id)) {
                NotificationScheduler
                        .cancelShopCartLimitAlarm(Integer.parseInt(id));
            }
        }
        ids = appSettings.getLuyiluPushIds().split(",");
        for (String id : ids) {
            if (!StringUtils.isEmpty(id)) {
                NotificationScheduler
                        .cancelShopCartRouteAlarm(Integer.parseInt(id));
            }
        }
        // These collect the ids of alarms scheduled in this pass, each followed by a comma. They
        // replace the stored lists at the end so the next call can cancel them.
        StringBuffer limitIds = new StringBuffer();
        StringBuffer luyiluIds = new StringBuffer();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = (JSONObject) array.get(i);
                info = new CodShopcarInfo(1);
                info.setPid(obj.optString("goods_id"));
                quantity = obj.optInt("quantity");
                // A missing status defaults to "0", so such entries fall into the unavailable
                // section.
                status = obj.optString("status", "0");
                isExpire = "1".equals(obj.optString("is_expired"));
                info.setExpired(isExpire);
                info.setStatus(status);
                if ("1".equals(status) && !isExpire) {
                    sellingQuantity += quantity;
                }
                info.setQuantity(quantity);
                info.setTitle(obj.optString("title"));
                info.setPicUrl(ImageUrlUtils.toUrl360(obj
                        .optString("pic_url")));
                info.setPrice(obj.optDouble("price"));
                info.setIs_activity(obj.optString("is_activity"));
                info.setActivity_type(obj.optString("activity_type"));
                info.setTag(obj.optString("tag"));
                // expire_time is read twice: here as a string formatted for display, and below as
                // a long in seconds for scheduling.
                info.setInvalid_time(TimeUtils.formatTime(obj
                        .optString("expire_time")));
                info.setOrg_price(obj.optString("org_price"));
                info.setReferralCode(obj.optString("referral_code"));
                info.setGoods_attr_id(obj.optString("goods_attr_id"));
                info.setAttr_name(obj.optString("attr_name"));
                info.setAttr_value(obj.optString("attr_value"));
                info.setAttr_price(obj.optDouble("attr_price"));

                StringBuffer sb = new StringBuffer();
                // The key identifies an entry by product and attribute; goods_id 12 with
                // goods_attr_id 7 gives "pid=12;goods_attr_id=7;". The value has the form
                // "name:value;".
                sb.append("pid=").append(info.getPid()).append(";");
                sb.append("goods_attr_id=").append(info.getGoods_attr_id())
                        .append(";");

                StringBuffer svalue = new StringBuffer();
                svalue.append(info.getAttr_name() + ":" + info.getAttr_value())
                        .append(";");

                info.setProductKey(sb.toString());
                info.setProductValue(svalue.toString());

                allList.add(info);

                // The millisecond clock is divided by 1000 to compare in seconds with expire_time.
                long curtime = System.currentTimeMillis() / 1000;
                long expire_time = obj.optLong("expire_time");
                // Available means status "1" and not expired, the same test used for
                // sellingQuantity.
                if ("1".equals(info.getStatus()) && !info.isExpired()) {

                    if ("1".equals(info.getIs_activity())) {
                        String activityType = info.getActivity_type();
                        if ("2".equals(activityType)) {
                            sellingList.add(info);
                            // A reminder is set one hour (3600 s) before expiry when that moment
                            // is still ahead and expire_time is past the stored next limit push
                            // time. For example, expire_time 10000 and curtime 5000 schedule it at
                            // 6400. The alarm id comes from optInt on goods_attr_id, while the
                            // recorded id is the string form, which the cancel step parses back
                            // with parseInt.
                            if (curtime < expire_time - 60 * 60
                                    && expire_time > limitPushTime) {
                                NotificationScheduler
                                        .scheduleShopCartLimitAlarm(
                                                obj.optInt("goods_attr_id"),
                                                expire_time - 60 * 60);
                                limitIds.append(info.getGoods_attr_id() + ",");
                            }
                        } else if ("3".equals(activityType)
                                || "4".equals(activityType)) {
                            sellingCuList.add(info);
                            // The same one-hour rule applies to activity types 3 and 4, checked
                            // against the separate luyilu push time and recorded in luyiluIds.
                            if (curtime < expire_time - 60 * 60
                                    && expire_time > luyiluPushTime) {
                                NotificationScheduler
                                        .scheduleShopCartRouteAlarm(
                                                obj.optInt("goods_attr_id"),
                                                expire_time - 60 * 60);
                                luyiluIds.append(info.getGoods_attr_id() + ",");
                            }
                        }
                    } else if ("0".equals(info.getIs_activity())) {
                        // 普通商品
                        sellingList.add(info);
                    }
                    // Every available entry is counted and put in selectProductMap by product key,
                    // even when its is_activity or activity_type matches no list. A repeated key
                    // keeps the last quantity.
                    sellingCount++;
                    selectProductMap.put(info.getProductKey(),
                            info.getQuantity());
                } else {
                    // Unavailable entries of type 2 and plain goods go to sellOutList, and types 3
                    // and 4 go to sellingLuList. sellOutCount also counts entries that match
                    // neither.
                    sellOutCount++;
                    if ("1".equals(info.getIs_activity())) {
                        String activityType = info.getActivity_type();
                        if ("2".equals(activityType)) {
                            sellOutList.add(info);
                        } else if ("3".equals(activityType)
                                || "4".equals(activityType)) {
                            sellingLuList.add(info);
                        }
                    } else if ("0".equals(info.getIs_activity())) {
                        // 普通商品
                        sellOutList.add(info);
                    }
                }
            }

            // The divider is hidden on the last entry of each group before the groups are merged,
            // so the entry just above an inserted header also has no line.
            if (sellingList.size() > 0) {
                sellingList.get(sellingList.size() - 1).setShowLine(false);
            }
            if (sellingCuList.size() > 0) {
                sellingCuList.get(sellingCuList.size() - 1).setShowLine(false);
            }
            if (sellOutList.size() > 0) {
                sellOutList.get(sellOutList.size() - 1).setShowLine(false);
            }
            if (sellingLuList.size() > 0) {
                sellingLuList.get(sellingLuList.size() - 1).setShowLine(false);
            }

            // The type-5 header goes in only when the section already has entries, so a section
            // made only of activity items starts straight with them.
            if (sellingCuList.size() > 0) {
                if (sellingList.size() > 0) {
                    //撸一撸头部数据
                    CodShopcarInfo cuLuHeader = new CodShopcarInfo(5);
                    cuLuHeader.setGroupName("撸一撸福利");
                    sellingList.add(cuLuHeader);
                }
                sellingList.addAll(sellingCuList);
            }
            if (sellingLuList.size() > 0) {
                if (sellOutList.size() > 0) {
                    //撸一撸头部数据
                    CodShopcarInfo cuLuHeader = new CodShopcarInfo(5);
                    cuLuHeader.setGroupName("撸一撸福利");
                    sellOutList.add(cuLuHeader);
                }
                sellOutList.addAll(sellingLuList);
            }
        }

        // This check sits outside the array check. An empty cart reaches it with an empty
        // sellOutList and adds nothing. Otherwise a type-2 entry appended to sellingList carries
        // sellOutList.size(), which includes any type-5 header added above.
        if (sellOutList != null && sellOutList.size() > 0) {
            info = new CodShopcarInfo(2);
            info.setSellOutCount(sellOutList.size());
            sellingList.add(info);
        }

        // Because saving happens after the loop, a null or empty array stores empty id lists: the
        // old alarms were cancelled above and none were scheduled.
        appSettings.setLimitPushIds(limitIds.toString());
        appSettings.setLuyiluPushIds(luyiluIds.toString());

        ShopCartModel entity = new ShopCartModel();
        entity.setSellinglist(sellingList);
        entity.setSellOutlist(sellOutList);
        entity.setSellingAllCount(sellingCount);
        entity.setSellingOutCount(sellOutCount);
        entity.setAlllist(allList);
        entity.setSelectMap(selectProductMap);

        response.setResponseObject(entity);
        // This static field is written on every call, and is 0 for an empty cart.
        ShopCartFragment.sItemCount = sellingQuantity;

        // The event is posted last, after the model and the count are in place.
        EventBus.getDefault().post(new EventSearchCleared());
    }

    /**
     * 解析购物车
     */
    public static void parseCartItems(ResponseModel response)
            throws JSONException {
        // Builds the same per-entry fields as parseShopCart except quantity and referral code. It
        // returns them as one flat list in server order, with no grouping, counts or alarms.
        ArrayList<CodShopcarInfo> list = new ArrayList<>();
        JSONArray array = response.getDataArray();
        CodShopcarInfo info;
        Map<String, CodShopcarInfo> allProductMap = new LinkedHashMap<>();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = (JSONObject) array.get(i);
                info = new CodShopcarInfo(1);
                info.setPid(obj.optString("goods_id"));
                info.setStatus(obj.optString("status", "0"));
                info.setTitle(obj.optString("title"));
                info.setPicUrl(ImageUrlUtils.toUrl360(obj
                        .optString("pic_url")));
                info.setPrice(obj.optDouble("price"));
                info.setIs_activity(obj.optString("is_activity"));
                info.setActivity_type(obj.optString("activity_type"));
                info.setTag(obj.optString("tag"));
                info.setInvalid_time(TimeUtils.formatTime(obj
                        .optString("expire_time")));
                info.setExpired("1".equals(obj.optString("is_expired")));
                info.setOrg_price(obj.optString("org_price"));
                info.setGoods_attr_id(obj.optString("goods_attr_id"));
                info.setAttr_name(obj.optString("attr_name"));
                info.setAttr_value(obj.optString("attr_value"));
                info.setAttr_price(obj.optDouble("attr_price"));
                StringBuffer sb = new StringBuffer();
                sb.append("pid=").append(info.getPid()).append(";");
                sb.append("goods_attr_id=").append(info.getGoods_attr_id())
                        .append(";");
                StringBuffer sValue = new StringBuffer();
                sValue.append(info.getAttr_name() + ":" + info.getAttr_value())
                        .append(";");
                info.setProductKey(sb.toString());
                info.setProductValue(sValue.toString());

                allProductMap.put(sb.toString(), info);
                list.add(info);
            }
        }

        response.setResponseObject(list);
    }

    public static void parseProductInfos(ResponseModel response)
            throws JSONException {
        // Each entry keeps only its id (from goods_id), title, a 360 image URL and the price as a
        // string.
        ArrayList<ProductInfo> list = new ArrayList<>();
        JSONArray array = response.getDataArray();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = (JSONObject) array.get(i);
                ProductInfo product = new ProductInfo();
                product.setId(obj.optString("goods_id"));
                product.setTitle(obj.optString("title"));
                product.setPicUrl(ImageUrlUtils.toUrl360(obj
                        .optString("pic_url")));
                product.setPrice(obj.optString("price"));
                list.add(product);
            }
        }

        response.setResponseObject(list);
    }

}
