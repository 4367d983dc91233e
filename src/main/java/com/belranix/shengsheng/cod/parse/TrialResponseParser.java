/*
 * Turns the data array of a trial-related ResponseModel into a typed list of model objects and
 * stores that list back on the same model as its response object. Each of the three static parsers
 * follows the same path: read the array, build one model per element by copying string fields,
 * pass the picture or avatar address through an ImageUrlUtils helper, then set the finished list.
 * Callers must give a model whose data array is already loaded, and read the result from its
 * response object afterwards.
 */
package com.belranix.shengsheng.cod.parse;

import cn.evterix.lib.utils.ImageUrlUtils;

import com.belranix.shengsheng.cod.model.ApplySuccessUserInfo;
import com.belranix.shengsheng.cod.model.MyTrialListInfo;
import com.belranix.shengsheng.cod.model.TrialEventInfo;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试用模块数据处理
 */
public class TrialResponseParser {

    /**
     * 试用列表接口数据处理
     */
    public static void parseTrialEventList(ResponseModel responseModel) throws JSONException {
        // When the data array is null, the response object is left untouched, so callers cannot
        // count on it being a list; an empty array, by contrast, yields an empty list.
        JSONArray jsonArray = responseModel.getDataArray();
        List<TrialEventInfo> trialEventInfoList = new ArrayList<TrialEventInfo>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws JSONException for an element that is not an object; the
                // exception escapes before setResponseObject runs, so a partial list is never
                // stored.
                JSONObject jsonItem = jsonArray.getJSONObject(i);
                TrialEventInfo trialEventInfo = new TrialEventInfo();
                // optString returns an empty string for a missing key, so absent fields become ""
                // rather than null.
                trialEventInfo.setUuid(jsonItem.optString("uuid"));
                trialEventInfo.setShowName(jsonItem.optString("show_name"));
                trialEventInfo.setGoodsId(jsonItem.optString("goods_id"));
                trialEventInfo.setGoodsQuantity(jsonItem.optString("goods_quantity"));
                trialEventInfo.setStatusCode(jsonItem.optString("status_code"));
                trialEventInfo.setStatusTitle(jsonItem.optString("status_title"));
                trialEventInfo.setHasBoundGoods(jsonItem.optString("has_bound_goods"));
                trialEventInfo.setUserCount(jsonItem.optString("user_count"));
                trialEventInfo.setStatuBg(jsonItem.optString("status_bg"));
                // This parser uses toUrl480, while the other two use toUrl360 and toUrl120;
                // changing which helper is called changes the address the model holds.
                String defaultPic = ImageUrlUtils.toUrl480(jsonItem.optString("pic_url"));
                trialEventInfo.setPicUrl(defaultPic);
                trialEventInfoList.add(trialEventInfo);
            }
            // Reached only after every element has been converted.
            responseModel.setResponseObject(trialEventInfoList);
        }
    }

    /**
     * 我的试用列表接口数据处理
     */
    public static void parseMyTrialList(ResponseModel responseModel) throws JSONException {
        JSONArray jsonArray = responseModel.getDataArray();
        List<MyTrialListInfo> myTrialListInfoList = new ArrayList<MyTrialListInfo>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonItem = jsonArray.getJSONObject(i);
                MyTrialListInfo myTrialListInfo = new MyTrialListInfo();
                // Every field, including flags, counts and times, is kept as a raw string, so
                // callers must interpret or parse these values themselves.
                myTrialListInfo.setApplicationStatus(jsonItem.optString("application_status"));
                myTrialListInfo.setIsPublished(jsonItem.optString("is_published"));
                myTrialListInfo.setIsShipped(jsonItem.optString("is_shipped"));
                myTrialListInfo.setShippingSn(jsonItem.optString("shipping_sn"));
                myTrialListInfo.setDeclaration(jsonItem.optString("declaration"));
                myTrialListInfo.setApplyUserCount(jsonItem.optString("apply_user_count"));
                myTrialListInfo.setStatusTitle(jsonItem.optString("status_title"));
                myTrialListInfo.setConsignee(jsonItem.optString("consignee"));
                myTrialListInfo.setMobile(jsonItem.optString("mobile"));
                myTrialListInfo.setAddress(jsonItem.optString("address"));
                myTrialListInfo.setConfirmedTime(jsonItem.optString("confirmed_time"));
                myTrialListInfo.setUuid(jsonItem.optString("uuid"));
                myTrialListInfo.setShowName(jsonItem.optString("show_name"));
                myTrialListInfo.setPublishedRelaction(jsonItem.optString("published_relaction"));
                myTrialListInfo.setShippingCompany(jsonItem.optString("shipping_company"));
                // The picture address goes through toUrl360 before it is stored; only the
                // converted value is kept on the model.
                String defaultPic = ImageUrlUtils.toUrl360(jsonItem.optString("pic_url"));
                myTrialListInfo.setPicUrl(defaultPic);
                myTrialListInfoList.add(myTrialListInfo);
            }
            responseModel.setResponseObject(myTrialListInfoList);
        }
    }

    /**
     * 申请成功的用户头像接口数据处理
     */
    public static void parseApplySuccessUsers(ResponseModel responseModel) throws JSONException {
        JSONArray jsonArray = responseModel.getDataArray();
        List<ApplySuccessUserInfo> applySuccessUserInfoList = new ArrayList<ApplySuccessUserInfo>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonItem = jsonArray.getJSONObject(i);
                ApplySuccessUserInfo applySuccessUserInfo = new ApplySuccessUserInfo();
                applySuccessUserInfo.setAccountName(jsonItem.optString("account_name"));
                // Only the account name and the avatar are read; any other keys in each element
                // are ignored.
                String defaultPic = ImageUrlUtils.toUrl120(jsonItem.optString("avatar"));
                applySuccessUserInfo.setAvatar(defaultPic);
                applySuccessUserInfoList.add(applySuccessUserInfo);
            }
            // Like the other parsers, this replaces any earlier response object only when the
            // array exists and all of its elements parse.
            responseModel.setResponseObject(applySuccessUserInfoList);
        }
    }
}
