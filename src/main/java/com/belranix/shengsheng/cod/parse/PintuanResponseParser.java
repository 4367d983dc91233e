/*
 * Static parsers turn the JSON payload of pintuan responses into this module's model objects and
 * hand each result back through setResponseObject on the same ResponseModel they read from. Each
 * public method reads either getDataInfo (a single object) or getDataArray (a list) and copies
 * fields with the org.json opt accessors, so absent keys become "", 0 or NaN instead of throwing.
 * Nested arrays become lists of models. Image paths go through ImageUrlUtils, and rich-text detail
 * is handed to ForumResponseParser. The class has no fields, so nothing carries over between calls
 * and the methods can run in any order.
 */
package com.belranix.shengsheng.cod.parse;

import cn.evterix.lib.utils.TimeUtils;
import cn.evterix.lib.utils.ImageUrlUtils;
import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.cod.model.CodPaymentInfo;
import com.belranix.shengsheng.cod.model.PinTuanDetailInfo;
import com.belranix.shengsheng.cod.model.PinTuanEventRuningInfo;
import com.belranix.shengsheng.cod.model.PinTuanEventSimpleInfo;
import com.belranix.shengsheng.cod.model.PinTuanMineSimpleInfo;
import com.belranix.shengsheng.cod.model.PinTuanOrderDetailInfo;
import com.belranix.shengsheng.cod.model.PinTuanOrderSimpleInfo;
import com.belranix.shengsheng.cod.model.PintuanCheckOutInfo;
import com.belranix.shengsheng.cod.model.PintuanEventDetailInfo;
import com.belranix.shengsheng.cod.model.PintuanSubmitSucInfo;
import com.belranix.shengsheng.cod.model.WXSubmitDataInfo;
import com.belranix.shengsheng.forum.model.ForumPostContentInfo;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.model.BannerInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PintuanResponseParser {

    /**
     * Builds a PintuanEventDetailInfo from the data object; when that object is null an empty
     * model is still stored, so the caller gets a blank result rather than nothing.
     */
    public static void parsePintuanEventDetail(ResponseModel mResponseModel) throws JSONException {
        JSONObject mJsonObject = mResponseModel.getDataInfo();
        PintuanEventDetailInfo mDetailInfo = new PintuanEventDetailInfo();
        String imgUrl = mResponseModel.getDataExtraImgUrl();
        if (mJsonObject != null) {
            mDetailInfo.setTitle(mJsonObject.optString("title"));
                        mDetailInfo.setDescription(mJsonObject.optString("description"));
            mDetailInfo.setPintuan_price(mJsonObject.optString("pintuan_price"));
            mDetailInfo.setGoods_pricel(mJsonObject.optString("goods_price"));
            // optInt yields 0 when participant_number is missing or not numeric, so 0 cannot be
            // told apart from an absent value here.
            mDetailInfo.setParticipant_number(mJsonObject.optInt("participant_number"));
            mDetailInfo.setGoods_id(mJsonObject.optString("goods_id"));
            mDetailInfo.setTips(mJsonObject.optString("tips"));
            mDetailInfo.setGoods_attr_id(mJsonObject.optString("goods_attr_id"));
            mDetailInfo.setPintuan_describe_url(mJsonObject.optString("pintuan_describe_url"));
            mDetailInfo.setCaptain_promo(mJsonObject.optString("captain_promo"));
            JSONArray picArray = mJsonObject.optJSONArray("pic_list");
            // Each pic_list entry is a bare string path, not an object; toUrl720 combines it with
            // the getDataExtraImgUrl value to make one BannerInfo. A missing or empty array means
            // setPic_list is never called, so the model keeps its own default.
            if(picArray != null && picArray.length() > 0){
                List<BannerInfo> mPicList = new ArrayList<>();
                int len  = picArray.length();
                for(int i = 0 ; i < len ; i++){
                    BannerInfo mBannerInfo = new BannerInfo();
                    mBannerInfo.setImgUrl(ImageUrlUtils.toUrl720(picArray.optString(i), imgUrl));
                    mPicList.add(mBannerInfo);
                }
                mDetailInfo.setPic_list(mPicList);
            }
            JSONArray mForumArray = mJsonObject.optJSONArray("detail_html");
            // detail_html fills a temporary ForumPostContentInfo through ForumResponseParser, and
            // only its image list and module list are copied across. If that call throws, the
            // exception leaves this method before setResponseObject runs and no model is stored.
            if(mForumArray != null && mForumArray.length() > 0){
                ForumPostContentInfo mContentInfo = new ForumPostContentInfo();
                ForumResponseParser.fillModulePostContent(mContentInfo, mForumArray);
                mDetailInfo.setImgList(mContentInfo.getImgList());
                mDetailInfo.setPostModuleList(mContentInfo.getPostModuleList());
            }
        }
        mResponseModel.setResponseObject(mDetailInfo);
    }

    /**
     * Unlike the other parsers here, this one stores nothing when the data object is null, so the
     * ResponseModel keeps whatever response object it already held.
     */
    public static void parsePintuanCheckOut(ResponseModel mResponseModel) throws JSONException {
        JSONObject mJsonObject = mResponseModel.getDataInfo();
        String imgUrl = mResponseModel.getDataExtraImgUrl();
        if (mJsonObject != null) {
            PintuanCheckOutInfo mCheckOutInfo = new PintuanCheckOutInfo();
            // optDouble returns NaN for a missing or non-numeric order_total, and the cast keeps
            // NaN. A value such as 19.9 becomes the nearest float.
            mCheckOutInfo.setOrder_total((float) mJsonObject.optDouble("order_total"));
            mCheckOutInfo.setPayment_id(mJsonObject.optInt("payment_id"));
            mCheckOutInfo.setGoods_id(mJsonObject.optString("goods_id"));
            mCheckOutInfo.setGoods_attr_id(mJsonObject.optString("goods_attr_id"));
            mCheckOutInfo.setGoods_name(mJsonObject.optString("goods_name"));
            mCheckOutInfo.setGoods_pintuan_price(mJsonObject.optString("goods_pintuan_price"));
            // The goods picture is sized with toUrl360, while event pictures use toUrl720 and list
            // thumbnails use toUrl120.
            mCheckOutInfo.setGoods_pic_url(ImageUrlUtils.toUrl360(mJsonObject.optString("goods_pic_url"), imgUrl));
            mCheckOutInfo.setParticipant_number(mJsonObject.optInt("participant_number"));
            mCheckOutInfo.setTips(mJsonObject.optString("tips"));
            mCheckOutInfo.setPintuan_describe_url(mJsonObject.optString("pintuan_describe_url"));
            mCheckOutInfo.setCaptain_promo_tips(mJsonObject.optString("captain_promo_tips"));
            // checkout_result is kept as its JSON text rather than parsed, so whoever reads it
            // must parse the string again. A missing or non-object value leaves the field unset.
            JSONObject mCheckOutResult = mJsonObject.optJSONObject("checkout_result");
            if(mCheckOutResult != null){
                mCheckOutInfo.setCheckout_result(mCheckOutResult.toString());
            }
            // Each payment entry becomes a CodPaymentInfo. payment_id is read as a string here,
            // while the top-level payment_id above is read as an int.
            JSONArray mPaymentArray = mJsonObject.optJSONArray("payment_list");
            if(mPaymentArray != null && mPaymentArray.length() > 0){
                List<CodPaymentInfo> mPaymentInfoList = new ArrayList<>();
                int len = mPaymentArray.length();
                for(int i = 0 ; i < len ; i++){
                    CodPaymentInfo mPaymentInfo = new CodPaymentInfo();
                    JSONObject mJsonObj = mPaymentArray.optJSONObject(i);
                    mPaymentInfo.setTitle(mJsonObj.optString("title"));
                    mPaymentInfo.setCorner_mark(mJsonObj.optString("corner_mark"));
                    mPaymentInfo.setPayment_id(mJsonObj.optString("payment_id"));
                    mPaymentInfoList.add(mPaymentInfo);
                }
                mCheckOutInfo.setPaymentList(mPaymentInfoList);
            }
            mResponseModel.setResponseObject(mCheckOutInfo);
        }
    }

    /**
     * Stores the submission result even without a data object, in which case every field stays at
     * its default.
     */
    public static void parsePintuanSubmitSuccess(ResponseModel mResponseModel) throws JSONException {
        JSONObject mJsonObject = mResponseModel.getDataInfo();
        PintuanSubmitSucInfo mSubmitInfo = new PintuanSubmitSucInfo();
        if(mJsonObject != null){
            mSubmitInfo.setOrder_sn(mJsonObject.optString("order_sn"));
            mSubmitInfo.setPayment_id(mJsonObject.optInt("payment_id"));
            mSubmitInfo.setEvent_id(mJsonObject.optString("event_id"));
            mSubmitInfo.setTeam_id(mJsonObject.optString("team_id"));
            // alipay_submit_data is left empty when it is absent, like every other field here.
            mSubmitInfo.setAlipay_submit_data(mJsonObject.optString("alipay_submit_data"));
            // The WeChat pay block is parsed only when wxpay_submit_data is a JSON object;
            // otherwise setWxSubmitDataInfo is never called.
            JSONObject mJsonObj = mJsonObject.optJSONObject("wxpay_submit_data");
            if(mJsonObj != null){
                WXSubmitDataInfo mWXSubmitDataInfo = new WXSubmitDataInfo();
                mWXSubmitDataInfo.setAppid(mJsonObj.optString("appid"));
                mWXSubmitDataInfo.setNoncestr(mJsonObj.optString("noncestr"));
                // The JSON key "package" goes to setWxPackage because package is a reserved word
                // in Java and cannot be a plain property name.
                mWXSubmitDataInfo.setWxPackage(mJsonObj.optString("package"));
                mWXSubmitDataInfo.setPartnerid(mJsonObj.optString("partnerid"));
                mWXSubmitDataInfo.setPrepayid(mJsonObj.optString("prepayid"));
                mWXSubmitDataInfo.setTimestamp(mJsonObj.optString("timestamp"));
                mWXSubmitDataInfo.setSign(mJsonObj.optString("sign"));
                mSubmitInfo.setWxSubmitDataInfo(mWXSubmitDataInfo);
            }
        }
        mResponseModel.setResponseObject(mSubmitInfo);
    }

    /**
     * Builds the order detail, turning the order_detail rows into ready-to-show strings.
     */
    public static void parsePinTuanOrderDetail(ResponseModel mResponseModel) throws JSONException {
        JSONObject mJsonObject = mResponseModel.getDataInfo();
        List<String> mStringList = new ArrayList<>();
        PinTuanOrderDetailInfo mDetailInfo = new PinTuanOrderDetailInfo();
        if(mJsonObject != null){
            mDetailInfo.setBaseaddr(mJsonObject.optString("baseaddr"));
            mDetailInfo.setOrder_sn(mJsonObject.optString("order_sn"));
            mDetailInfo.setAddress(mJsonObject.optString("address"));
            mDetailInfo.setConsignee(mJsonObject.optString("consignee"));
            mDetailInfo.setMobile(mJsonObject.optString("mobile"));
            mDetailInfo.setStatus_code(mJsonObject.optString("status_code"));
            mDetailInfo.setEvent_id(mJsonObject.optInt("event_id"));
            mDetailInfo.setTeam_id(mJsonObject.optInt("team_id"));
            mDetailInfo.setIs_captain(mJsonObject.optInt("is_captain"));
            // getJSONArray, unlike optJSONArray elsewhere, throws JSONException when order_detail
            // is missing or not an array. The parse then stops before setResponseObject, so no
            // model is stored.
            JSONArray mJsonArray = mJsonObject.getJSONArray("order_detail");
            if(mJsonArray != null && mJsonArray.length() > 0){
                int len = mJsonArray.length() ;
                for(int i = 0 ; i < len ; i++){
                    // The cast throws ClassCastException if a row is not a JSON object, which also
                    // ends the parse without storing a model.
                    JSONObject mJsonObj = (JSONObject)mJsonArray.get(i);
                    // Each row becomes one display string joined by a full-width colon. For
                    // example, key "Total" and value "12.00" give "Total：12.00", and a missing key
                    // gives "：12.00".
                    mStringList.add(mJsonObj.optString("key") + "："+mJsonObj.optString("value"));
                }
            }
            // The list is set even when it is empty, because it was created before the data object
            // was checked.
            mDetailInfo.setList(mStringList);
        }
        mResponseModel.setResponseObject(mDetailInfo);
    }

    /**
     * 解析订单简要信息
     *
     * @param mResponseModel
     * @throws org.json.JSONException
     */
    public static void parseOrderSimpleList(ResponseModel mResponseModel) throws JSONException {
        // The empty list is stored before any parsing. A null or empty data array, or an exception
        // partway through, leaves the caller holding this same list with whatever entries were
        // added so far.
        List<PinTuanOrderSimpleInfo> mOrderList = new ArrayList<PinTuanOrderSimpleInfo>();
        // 预设返回数据
        mResponseModel.setResponseObject(mOrderList);

        //获取Json数组
        JSONArray mJsonArray = mResponseModel.getDataArray();
        if (mJsonArray != null) {
            //获取图片域名
            String imgUrl = mResponseModel.getDataExtraImgUrl();
            int mLen = mJsonArray.length();
            // The early return only skips the loop; the empty list stored above is already the
            // result.
            if (mLen == 0) {
                return;
            }

            for (int i = 0; i < mLen; i++) {
                JSONObject mJsonObject = mJsonArray.optJSONObject(i);
                // A null entry makes parseOrderSimple return null, and that null is still added,
                // so this list can contain null elements.
                PinTuanOrderSimpleInfo info = parseOrderSimple(mJsonObject, imgUrl);
                mOrderList.add(info);
            }
        }
    }

    /**
     * Returns null for a null object and a filled PinTuanOrderSimpleInfo otherwise. It needs no
     * ResponseModel, only the image-host string, so it can be called on its own for a single
     * order.
     */
    public static PinTuanOrderSimpleInfo parseOrderSimple(JSONObject mJsonObject, String imgUrl) {
        PinTuanOrderSimpleInfo mOrderSimpleInfo = null;
        if (mJsonObject == null) {
            return mOrderSimpleInfo;
        }
        mOrderSimpleInfo = new PinTuanOrderSimpleInfo();
        mOrderSimpleInfo.setOrderSn(mJsonObject.optString("order_sn"));
        mOrderSimpleInfo.setPicUrl(ImageUrlUtils.toUrl120(mJsonObject.optString("goods_pic_url"), imgUrl));
        mOrderSimpleInfo.setOrderTotal(mJsonObject.optString("order_total"));
        // create_time is treated as seconds and scaled to milliseconds, so 1500000000 becomes
        // 1500000000000. The multiplication is done in long because optLong returns a long.
        mOrderSimpleInfo.setCreateTimeFormatted(TimeUtils.formatDateTime(mJsonObject.optLong("create_time") * 1000));
        mOrderSimpleInfo.setStatusColor(StringUtils.parseColor(mJsonObject.optString("status_color")));
        mOrderSimpleInfo.setStatusCode(mJsonObject.optInt("status_code"));
        mOrderSimpleInfo.setStatusTitle(mJsonObject.optString("status_title"));
        return mOrderSimpleInfo;
    }

    /**
     * 解析拼团详情接口
     *
     * @param mResponseModel
     * @throws org.json.JSONException
     */
    public static void parsePinTuanDetail(ResponseModel mResponseModel) throws JSONException {
        // The model and its account list are created and stored before anything is read. A null
        // data object still yields an empty model with a non-null empty account list, and avatars
        // are later appended to that same list in place.
        PinTuanDetailInfo mPinTuanDetailInfo = new PinTuanDetailInfo();
        List<PinTuanDetailInfo.AccountInfo> mShareAccountList = new ArrayList<>();
        mPinTuanDetailInfo.setAccountList(mShareAccountList);

        mResponseModel.setResponseObject(mPinTuanDetailInfo);

        JSONObject mDataObject = mResponseModel.getDataInfo();
        if (mDataObject != null) {
            mPinTuanDetailInfo.setEventId(mDataObject.optInt("event_id"));
            //解析头像列表
            JSONArray mAccountArray = mDataObject.optJSONArray("account_avatar_list");
            // A missing avatar array gives length 0, so the loop is skipped and the list stays
            // empty.
            int len = mAccountArray == null ? 0 : mAccountArray.length();
            for(int i = 0 ; i < len ; i++){
                JSONObject mJsonObject = mAccountArray.optJSONObject(i);
                PinTuanDetailInfo.AccountInfo mAccountInfo = new PinTuanDetailInfo.AccountInfo();
                mAccountInfo.accountName = mJsonObject.optString("account_name");
                // Avatars go through toUrl120 without the getDataExtraImgUrl value that the order
                // and event parsers pass.
                mAccountInfo.avatar = ImageUrlUtils.toUrl120(mJsonObject.optString("avatar"));
                mAccountInfo.uuid = mJsonObject.optString("uuid");
                mShareAccountList.add(mAccountInfo);
            }
            mPinTuanDetailInfo.setTitle(mDataObject.optString("title"));
            // pic_url is stored as received, without ImageUrlUtils sizing.
            mPinTuanDetailInfo.setPicUrl(mDataObject.optString("pic_url"));
            mPinTuanDetailInfo.setTuanPrice(mDataObject.optString("pintuan_price"));
            mPinTuanDetailInfo.setGoodsPrice(mDataObject.optString("goods_price"));
            mPinTuanDetailInfo.setTips(mDataObject.optString("tips"));
            mPinTuanDetailInfo.setTipsTitle(mDataObject.optString("tips_title"));
            mPinTuanDetailInfo.setOrderSn(mDataObject.optString("order_sn"));
            mPinTuanDetailInfo.setShareUrl(mDataObject.optString("share_url"));
            mPinTuanDetailInfo.setIs_captain(mDataObject.optString("is_captain"));
            mPinTuanDetailInfo.setPintuanDescribeUrl(mDataObject.optString("pintuan_describe_url"));
            // Status fields come from the nested status_info object, with title and title_tips
            // mapped to the status title and subtitle. If status_info is absent, all of these stay
            // unset while the top-level fields above are still filled.
            JSONObject mJSONObject = mDataObject.optJSONObject("status_info");
            if(mJSONObject != null){
                mPinTuanDetailInfo.setStatusCode(mJSONObject.optString("status_code"));
                mPinTuanDetailInfo.setTimeOut(mJSONObject.optString("timeout"));
                mPinTuanDetailInfo.setPay_timeout(mJSONObject.optString("pay_timeout"));
                mPinTuanDetailInfo.setNeedParticipantNumber(mJSONObject.optString("need_participant_number"));
                mPinTuanDetailInfo.setMiling(mJSONObject.optString("miling"));
                mPinTuanDetailInfo.setStatusTitle(mJSONObject.optString("title"));
                mPinTuanDetailInfo.setSubTitle(mJSONObject.optString("title_tips"));
                mPinTuanDetailInfo.setParticipant_number(mJSONObject.optString("participant_number"));
                mPinTuanDetailInfo.setValid_participant_number(mJSONObject.optString("valid_participant_number"));
                mPinTuanDetailInfo.setRefund_url(mJSONObject.optString("pintuan_refund_url"));
                mPinTuanDetailInfo.setPayment_id(mJSONObject.optString("payment_id"));
                mPinTuanDetailInfo.setShipName(mJSONObject.optString("shipping_method_name"));
                mPinTuanDetailInfo.setShipSn(mJSONObject.optString("shipping_sn"));
            }
        }
    }


    /**
     * Builds the event list from the data array. Entries that are not objects are skipped instead
     * of being added as null, which differs from parseOrderSimpleList.
     */
    public static void parseEventSimpleList(ResponseModel mResponseModel) throws JSONException{
        ArrayList<PinTuanEventSimpleInfo> mShareAccountList = new ArrayList<>();
        // The list is stored before parsing, so a null data array yields an empty list rather than
        // no result.
        mResponseModel.setResponseObject(mShareAccountList);

        JSONArray mArrayObject = mResponseModel.getDataArray();
        if (mArrayObject != null) {
             int mLen = mArrayObject.length();
            for(int i = 0 ; i < mLen ; i ++){
                JSONObject mJsonObject = mArrayObject.optJSONObject(i);
                if(mJsonObject != null){
                    PinTuanEventSimpleInfo  info = new PinTuanEventSimpleInfo();
                    // pic_url is stored as received, with no ImageUrlUtils conversion.
                    info.setPicUrl(mJsonObject.optString("pic_url"));
                    info.setTitle(mJsonObject.optString("title"));
                    info.setDescription(mJsonObject.optString("description"));
                    // The JSON key "sale" feeds setDiscount.
                    info.setDiscount(mJsonObject.optString("sale"));
                    info.setEventId(mJsonObject.optInt("event_id"));
                    info.setOriginPrice(mJsonObject.optString("goods_price"));
                    info.setParticipantNumber(mJsonObject.optInt("participant_number"));
                    info.setTuanPrice(mJsonObject.optString("pintuan_price"));
                    mShareAccountList.add(info);
                }
             }
        }
    }

    /**
     * Same shape as parseEventSimpleList, but every field, including ids, counts and status code,
     * is read as a string. Entries that are not objects are skipped.
     */
    public static void parseMineSimpleList(ResponseModel mResponseModel) throws JSONException{
        List<PinTuanMineSimpleInfo> mShareAccountList = new ArrayList<PinTuanMineSimpleInfo>();
        // The list is stored first, so a null data array or an exception mid-loop leaves the
        // caller with the entries parsed so far.
        mResponseModel.setResponseObject(mShareAccountList);

        JSONArray mArrayObject = mResponseModel.getDataArray();
        if (mArrayObject != null) {
            int mLen = mArrayObject.length();
            for(int i = 0 ; i < mLen ; i ++){
                JSONObject mJsonObject = mArrayObject.optJSONObject(i);
                if(mJsonObject != null){
                    PinTuanMineSimpleInfo  info = new PinTuanMineSimpleInfo();
                    info.setTuanPrice(mJsonObject.optString("pintuan_price"));
                    info.setTitle(mJsonObject.optString("title"));
                    info.setParticipantNumber(mJsonObject.optString("participant_number"));
                    info.setValidParticipantNumber(mJsonObject.optString("valid_participant_number"));
                    info.setEventId(mJsonObject.optString("event_id"));
                    info.setTeamId(mJsonObject.optString("team_id"));
                    info.setOrder_sn(mJsonObject.optString("order_sn"));
                    info.setPicUrl(mJsonObject.optString("pic_url"));
                    info.setStatus(mJsonObject.optString("status_code"));
                    info.setStatusColor(mJsonObject.optString("status_color"));
                    info.setStatusTitle(mJsonObject.optString("status_title"));
                    info.setIsCaptain(mJsonObject.optString("is_captain"));
                    info.setMiling(mJsonObject.optString("miling"));
                    mShareAccountList.add(info);
                }
            }
        }
    }

    /**
     * Reads event_list from the data object rather than from the data array. The list is stored
     * only at the end, so an exception in the loop stores nothing.
     */
    public static void parseRunningEventList(ResponseModel mResponseModel) throws JSONException{
        JSONObject mJsonObject = mResponseModel.getDataInfo();
        List<PinTuanEventRuningInfo> mList = new ArrayList<PinTuanEventRuningInfo>();
        if(mJsonObject != null){
            JSONArray mArray = mJsonObject.optJSONArray("event_list");
            if(mArray != null && mArray.length() > 0){
                int len = mArray.length();
                for(int i = 0 ; i < len ; i ++ ){
                    // The cast throws ClassCastException when an entry is not a JSON object, which
                    // aborts the whole parse.
                    JSONObject mObject = (JSONObject)mArray.get(i);
                    PinTuanEventRuningInfo info = new PinTuanEventRuningInfo();
                    info.setTitle(mJsonObject.optString("title"));
                    info.setCaptain_avatar(ImageUrlUtils.toUrl120(mObject.optString("captain_avatar")));
                    // time_out is read as a long and is 0 when absent; need_participant_number and
                    // team_id likewise fall back to 0.
                    info.setTime_out(mObject.optLong("time_out"));
                    info.setNeed_participant_number(mObject.optInt("need_participant_number"));
                    info.setTeam_id(mObject.optInt("team_id"));
                    mList.add(info);
                }
            }
        }
        // The guard keeps get(0) from throwing on an empty list, and only the first entry is
        // logged.
        if (!mList.isEmpty()) {
            Logger.debug("pintuan", "avatar:" + mList.get(0).getCaptain_avatar() + ",rest:" + mList.get(0).getNeed_participant_number());
        }
        mResponseModel.setResponseObject(mList);
    }

}
