/*
 * Turns the JSON payloads of product-page requests into model objects and stores them on the given
 * ResponseModel. Every method is static, keeps no state and handles one response. Each reads
 * either the data object (getDataInfo) or the data array (getDataArray), copies fields with
 * org.json's opt getters, rewrites image paths to sized URLs through ImageUrlUtils, and hands the
 * result to setResponseObject. Some methods always set a result, possibly empty, so callers can
 * rely on a non-null list or model. Others set nothing when the payload is missing, leaving the
 * response object as it was.
 */
package com.belranix.shengsheng.cod.parse;

import cn.evterix.lib.utils.ImageUrlUtils;
import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import com.belranix.shengsheng.cod.model.CodProductModel;
import com.belranix.shengsheng.cod.model.CodPromitionInfo;
import com.belranix.shengsheng.cod.model.CodReviewInfo;
import com.belranix.shengsheng.cod.model.CodReviewRateInfo;
import com.belranix.shengsheng.cod.model.GoodsPostInfo;
import com.belranix.shengsheng.cod.model.ProductAttrs;
import com.belranix.shengsheng.cod.model.ProductBaseInfo;
import com.belranix.shengsheng.cod.model.ProductCouponInfo;
import com.belranix.shengsheng.cod.model.ProductExperienceInfo;
import com.belranix.shengsheng.cod.model.ProductPriceAndAttrInfo;
import com.belranix.shengsheng.cod.model.PromisesInfo;
import com.belranix.shengsheng.forum.model.PostImageInfo;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.model.ProductInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CodResponseParser {

    // 直接返回String类型的结果
    public static void parseStringContent(ResponseModel rm) throws JSONException {
        JSONObject object = rm.getDataInfo();
        // A missing data object yields an empty string rather than null, so the response object is
        // always a String.
        String content = object == null ? "": object.optString("content") ;
        rm.setResponseObject(content);
    }

    /**
     * 商品页头部数据解析
     */
    public static void parseProductBase(ResponseModel rm) throws JSONException {
        // When the data object is absent, no response object is set at all.
        JSONObject object = rm.getDataInfo();
        if (object != null) {
            ProductBaseInfo pbi = new ProductBaseInfo();
            pbi.setId(object.optString("id"));
            pbi.setGoods_share_url(object.optString("goods_share_url"));
            pbi.setTitle(object.optString("title"));
            // The header picture is stored as the 360-size URL, not the raw path.
            pbi.setPic_url(ImageUrlUtils.toUrl360(object.optString("pic_url")));
            pbi.setCid(object.optString("cid"));
            pbi.setStatus(object.optString("status"));
            pbi.setIs_on_sale(object.optString("is_on_sale"));
            // optInt gives 0 for a missing or non-numeric volume, so the formatted text is derived
            // from 0 in that case. The raw string goes to setVolumeCount, which gives an empty
            // string when the key is missing.
            int volume = object.optInt("volume");
            pbi.setVolume(StringUtils.formatVolume(volume));
            pbi.setVolumeCount(object.optString("volume"));
            pbi.setForum_post_article_count(object.optInt("forum_post_article_count"));
            pbi.setIntro(object.optString("intro"));
            // The service list is only set when the array is non-empty. Entries that are not JSON
            // objects are skipped, so the list can be shorter than the array.
            JSONArray jArray = object.optJSONArray("service");
            if (jArray != null && jArray.length() > 0) {
                List<ProductBaseInfo.ServicePromiseInfo> list = new ArrayList<ProductBaseInfo.ServicePromiseInfo>();
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.optJSONObject(i);
                    if (jObject != null) {
                        ProductBaseInfo.ServicePromiseInfo spi = new ProductBaseInfo.ServicePromiseInfo();
                        spi.setIcon(jObject.optString("icon"));
                        spi.setText(jObject.optString("text"));
                        list.add(spi);
                    }
                }
                pbi.setList(list);
            }
            rm.setResponseObject(pbi);
        }
    }

    /**
     * 商品评论列表页面
     */
    public static void parseReviewList(ResponseModel rm) throws JSONException {
        // The list is created up front so the response is an empty list, not null, when there is
        // no data array.
        List<CodReviewInfo> reviewList = new ArrayList<CodReviewInfo>();
        JSONArray jArray = rm.getDataArray();
        if (jArray != null) {
            // The extra image URL is passed to every ImageUrlUtils call below along with the
            // picture path.
            String extra_url = rm.getDataExtraImgUrl();
            for (int i = 0; i < jArray.length(); i ++) {
                // getJSONObject throws a JSONException on a non-object entry, which aborts the
                // whole list rather than skipping the entry.
                JSONObject jObject = jArray.getJSONObject(i);
                CodReviewInfo reviewInfo = new CodReviewInfo();
                reviewInfo.setMember_name(jObject.optString("member_name"));
                reviewInfo.setContent(jObject.optString("content"));
                // create_time is reformatted to a yyyy-MM-dd date string by TimeUtils before
                // storing.
                reviewInfo.setCreate_time(TimeUtils.formatTime(jObject.optString("create_time"), "yyyy-MM-dd"));
                reviewInfo.setStar_rang(jObject.optString("star_rang"));
                reviewInfo.setGoods_attr(jObject.optString("goods_attr"));
                reviewInfo.setIs_anonym(jObject.optString("is_anonym"));
                reviewInfo.setReply_user(jObject.optString("reply_user"));
                reviewInfo.setReply_content(jObject.optString("reply_content"));
                // 图片列表
                JSONArray jArrPicList = jObject.optJSONArray("pic_list");
                List<String> picList = new ArrayList<String>();
                List<PostImageInfo> imgList = new ArrayList<PostImageInfo>();
                if (jArrPicList != null && jArrPicList.length() > 0) {
                    // Each picture path yields three URLs. The 720 and 120 sizes go into one
                    // PostImageInfo, and the 240 size goes into picList. Both lists grow once per
                    // path, so index j refers to the same picture in each.
                    for (int j = 0 ; j < jArrPicList.length(); j++) {
                        PostImageInfo imgInfo = new PostImageInfo();
                        imgInfo.setImageUrl(ImageUrlUtils.toUrl720(jArrPicList.optString(j), extra_url));
                        imgInfo.setImageSmallUrl(ImageUrlUtils.toUrl120(jArrPicList.optString(j), extra_url));
                        imgList.add(imgInfo);
                        picList.add(ImageUrlUtils.toUrl240(jArrPicList.optString(j), extra_url));
                    }
                }
                // Both lists are set even when pic_list is missing, so a review without pictures
                // carries empty lists rather than null.
                reviewInfo.setImgInfoList(imgList);
                reviewInfo.setPic_list(picList);
                reviewList.add(reviewInfo);
            }
        }
        rm.setResponseObject(reviewList);
    }

    /**
     * 商品页评论比率数据解析
     */
    public static void parseReviewRate(ResponseModel rm) throws JSONException {
        JSONObject object = rm.getDataInfo();
        // The rate model is always created and set. With no data object, the caller receives a
        // model whose fields were never assigned.
        CodReviewRateInfo reviewRate = new CodReviewRateInfo();
        if (object != null) {
            reviewRate.setNegative(object.optString("negative"));
            reviewRate.setModerate(object.optString("moderate"));
            reviewRate.setPositive(object.optString("positive"));
            reviewRate.setAll(object.optString("all"));
            reviewRate.setHas_pics(object.optString("has_pics"));
            reviewRate.setScore(object.optString("score"));
        }
        rm.setResponseObject(reviewRate);
    }
    /**
     * 商品页promotion 数据
     */
    public static void parseProductPromotion(ResponseModel rm) throws JSONException {
        ArrayList<CodPromitionInfo> promitionList = new ArrayList<CodPromitionInfo>();
        JSONObject object = rm.getDataInfo();
        // The model is set as the response even without a data object. In that case its promotion
        // list, activity type and is_activity are never assigned.
        CodProductModel productModel = new CodProductModel();
        if (object != null) {
            JSONArray pArray = object.optJSONArray("list");
            if (pArray != null && pArray.length() > 0) {
                for (int i = 0; i < pArray.length(); i++) {
                    // As in the review list, a non-object entry throws and stops parsing.
                    JSONObject jObject = pArray.getJSONObject(i);
                    CodPromitionInfo promitionInfo = new CodPromitionInfo();
                    promitionInfo.setTag(jObject.optString("tag"));
                    promitionInfo.setTitle(jObject.optString("title"));
                    promitionInfo.setType(jObject.optString("type"));
                    promitionInfo.setExpire_time(jObject.optString("expire_time"));
                    promitionList.add(promitionInfo);
                }
            }
            // Service promises travel separately as the extra response object, and only when the
            // array is non-empty. Otherwise the extra object is left untouched.
            JSONArray garentees = object.optJSONArray("service_promises");
            if (garentees != null && garentees.length() > 0){
                List<PromisesInfo> garenteesList = new ArrayList<PromisesInfo>();
                for (int i = 0; i < garentees.length(); i++){
                    JSONObject jObject = garentees.optJSONObject(i);
                    if (jObject != null) {
                        PromisesInfo info = new PromisesInfo();
                        info.setPic_url(jObject.optString("pic_url"));
                        info.setTitle(jObject.optString("title"));
                        garenteesList.add(info);
                    }
                }
                rm.setExtraResponseObject(garenteesList);
            }
            productModel.setActivity_type(object.optString("activity_type"));
            productModel.setIs_activity(object.optString("is_activity"));

            productModel.setCodPromitionList(promitionList);
        }
        rm.setResponseObject(productModel);
    }

    public static void parseProductPriceAndAttrs(ResponseModel rm) throws JSONException {
        JSONObject pObject = rm.getDataInfo();
        if (pObject != null) {
            ProductPriceAndAttrInfo info = new ProductPriceAndAttrInfo();
            info.setId(pObject.optString("id"));
            // optDouble returns NaN, not 0, when a price key is missing or not numeric.
            info.setOrg_price(pObject.optDouble("org_price"));
            info.setPrice(pObject.optDouble("price"));
            JSONArray aArray = pObject.optJSONArray("attr_list");
            // attrsList is only attached when attr_list has entries. With an empty or missing
            // array, setAttrsList is never called.
            List<ProductAttrs> attrsList = new ArrayList<ProductAttrs>();
            if (aArray != null && aArray.length() > 0) {
                for (int i = 0; i < aArray.length(); i++) {
                    JSONObject aObject = aArray.optJSONObject(i);
                    ProductAttrs attrs = new ProductAttrs();
                    attrs.setAttr_id(aObject.optString("attr_id"));
                    attrs.setAttr_name(aObject.optString("attr_name"));
                    attrs.setGoods_attr_id(aObject.optString("goods_attr_id"));
                    attrs.setAttr_value(aObject.optString("attr_value"));
                    attrs.setFinal_price(aObject.optDouble("final_price"));
                    attrs.setAttr_price(aObject.optDouble("attr_price"));
                    attrsList.add(attrs);
                }
                info.setAttrsList(attrsList);
            }
            rm.setResponseObject(info);
        }
    }

    public static void parseUrlList(ResponseModel rm) throws JSONException {
        // With a null or empty array no response object is set. Otherwise every entry becomes a
        // 720-size URL, and a non-string entry is turned into its string form by optString.
        JSONArray imgArray = rm.getDataArray();
        if (imgArray != null && imgArray.length() > 0) {
            List<String> imgUrlList = new ArrayList<String>();
            for (int i = 0; i < imgArray.length(); i ++) {
                imgUrlList.add(ImageUrlUtils.toUrl720(imgArray.optString(i)));
            }
            rm.setResponseObject(imgUrlList);
        }
    }

    public static void parseExperienceList(ResponseModel rm) throws JSONException {
        JSONArray eArray = rm.getDataArray();
        // Always produces a list. Missing data gives an empty list, and non-object entries are
        // skipped.
        List<ProductExperienceInfo> eList = new ArrayList<ProductExperienceInfo>();
        if (eArray != null && eArray.length() > 0) {
            for (int i = 0; i < eArray.length(); i++) {
                JSONObject eObject = eArray.optJSONObject(i);
                if (eObject != null) {
                    ProductExperienceInfo eInfo = new ProductExperienceInfo();
                    eInfo.setId(eObject.optString("id"));
                    eInfo.setTitle(eObject.optString("title"));
                    // The avatar is stored at 120 size and the cover picture at 240 size.
                    eInfo.setAvator(ImageUrlUtils.toUrl120(eObject.optString("avator")));
                    eInfo.setNickname(eObject.optString("nickname"));
                    eInfo.setPic_url(ImageUrlUtils.toUrl240(eObject.optString("pic_url")));
                    eInfo.setReview_count(eObject.optString("review_count"));
                    eInfo.setRelaction(eObject.optString("relaction"));
                    eInfo.setFrom(eObject.optString("from"));
                    // type is read as an int, defaulting to 0 when absent, while the other fields
                    // stay strings.
                    eInfo.setType(eObject.optInt("type"));
                    eInfo.setGender_type(eObject.optString("gender_type"));
                    eInfo.setAccount_id(eObject.optString("account_id"));
                    eList.add(eInfo);
                }
            }
        }
        rm.setResponseObject(eList);
    }

    public static void parseGoodsPostList(ResponseModel rm) throws JSONException {
        JSONArray pArray = rm.getDataArray();
        List<GoodsPostInfo> pList = new ArrayList<GoodsPostInfo>();
        // The extra image URL is read before the array check and is only used for the avatar URL.
        String extra_url = rm.getDataExtraImgUrl();
        if (pArray != null && pArray.length() > 0) {
            for (int i = 0; i < pArray.length(); i++) {
                JSONObject pObject = pArray.optJSONObject(i);
                if (pObject != null) {
                    GoodsPostInfo pInfo = new GoodsPostInfo();
                    pInfo.setTitle(pObject.optString("title"));
                    pInfo.setAvator(ImageUrlUtils.toUrl120(pObject.optString("avator"), extra_url));
                    pInfo.setFrom(pObject.optString("from"));
                    pInfo.setLink(pObject.optString("link"));
                    pInfo.setGender_type(pObject.optString("gender_type"));
                    pInfo.setNickname(pObject.optString("nickname"));
                    pInfo.setRelaction(pObject.optString("relaction"));
                    pInfo.setGender_type(pObject.optString("gender_type"));
                    pInfo.setFrom_gender_type(pObject.optString("from_gender_type"));
                    pList.add(pInfo);
                }
            }
        }
        rm.setResponseObject(pList);
    }

    /**
     * 商品页评论解析
     */
    public static void parseProductReviews(ResponseModel rm) throws JSONException {
        JSONObject object = rm.getDataInfo();
        CodProductModel productModel = new CodProductModel();
        if (object != null) {
            // total defaults to 0 through optInt when absent.
            productModel.setTotalReview(object.optInt("total"));
            productModel.setReviewScore(object.optString("score"));
            JSONArray jArray = object.optJSONArray("comment");
            // The model becomes the response only when a comment array exists, even an empty one.
            // Without it, or without a data object, nothing is set.
            if (jArray != null) {
                ArrayList<CodReviewInfo> reviewList = new ArrayList<CodReviewInfo>();
                for (int i = 0; i < jArray.length(); i ++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    CodReviewInfo reviewInfo = new CodReviewInfo();
                    reviewInfo.setMember_name(jObject.optString("member_name"));
                    reviewInfo.setContent(jObject.optString("content"));
                    // Same yyyy-MM-dd reformatting as in parseReviewList. Unlike there, pictures
                    // and replies are not read here.
                    reviewInfo.setCreate_time(TimeUtils.formatTime(jObject.optString("create_time"), "yyyy-MM-dd"));
                    reviewInfo.setStar_rang(jObject.optString("star_rang"));
                    reviewInfo.setGoods_attr(jObject.optString("goods_attr"));
                    reviewInfo.setIs_anonym(jObject.optString("is_anonym"));
                    reviewList.add(reviewInfo);
                }
                productModel.setCodReviewList(reviewList);
                rm.setResponseObject(productModel);
            }
        }
    }

    public static void parseProductList(ResponseModel rm) throws JSONException {
        JSONArray jArray = rm.getDataArray();
        // No response object is set when the data array is missing. An empty array still yields an
        // empty list.
        List<ProductInfo> productInfoList = new ArrayList<ProductInfo>();
        if (jArray != null) {
            for (int i = 0; i < jArray.length(); i ++){
                JSONObject jObject = jArray.getJSONObject(i);
                ProductInfo proInfo = new ProductInfo();
                // The product id comes from the goods_id key, not id.
                proInfo.setId(jObject.optString("goods_id"));
                proInfo.setTitle(jObject.optString("title"));
                proInfo.setPicUrl(ImageUrlUtils.toUrl360(jObject.optString("pic_url")));
                proInfo.setPrice(jObject.optString("price"));
                productInfoList.add(proInfo);
            }
            rm.setResponseObject(productInfoList);
        }
    }


    public static void parseCouponList(ResponseModel rm) throws JSONException {
        JSONArray couponsArray = rm.getDataArray();
        // Always sets a list, which is empty when there is no data array.
        List<ProductCouponInfo> promitionInfoList = new ArrayList<ProductCouponInfo>();
        if (couponsArray != null){
            for (int i = 0; i < couponsArray.length(); i++) {
                ProductCouponInfo promitionInfo = new ProductCouponInfo();

                // Entries are cast directly, so each one must be a JSON object. Any other value
                // ends the loop with an exception.
                JSONObject jObject = (JSONObject)couponsArray.get(i);
                promitionInfo.setTag(jObject.optString("tag"));
                promitionInfo.setStatus(jObject.optInt("status"));
                Logger.debug("product","status:" +jObject.optInt("status"));
                promitionInfo.setUseType(jObject.optString("use_type"));
                promitionInfo.setCouponNum(jObject.optString("denomination"));
                promitionInfo.setUse_condition(jObject.optString("use_condition"));
                promitionInfo.setProduct_uuid(jObject.optString("uuid"));
                // A new formatter is built for each coupon. The hyphen in the pattern separates
                // the date from the time so that split can drop the time.
                SimpleDateFormat outfmt = new SimpleDateFormat("yyyy.MM.dd-HH:mm:ss");
                // end_time 为秒级时间戳，只保留日期部分
                long timestamp = jObject.optLong("end_time") * 1000;
                if (timestamp != 0) {
                    // Formatting gives yyyy.MM.dd-HH:mm:ss, and element 0 of split("-") is the
                    // yyyy.MM.dd part.
                    promitionInfo.setEndTime(outfmt.format(new Date(timestamp)).split("-")[0]);
                }
                promitionInfoList.add(promitionInfo);
            }
        }
        rm.setResponseObject(promitionInfoList);
    }

}
