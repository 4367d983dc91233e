/*
 * Converts the JSON in ResponseModel replies into the app's model objects for banners, float ads,
 * categories, products, trials and daily specials. Each static method reads either the data array
 * or the data object from the model and walks it with org.json opt getters, so missing keys become
 * empty text or zero. Image paths are passed through ImageUrlUtils, and the built list or object
 * is stored back with setResponseObject for later readers. Only parseCategoryItems also returns
 * its result; the methods share no state and can be called in any order.
 */
package com.belranix.shengsheng.cod.parse;

import cn.evterix.lib.utils.ImageUrlUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.cod.model.ApplyTiralUserInfo;
import com.belranix.shengsheng.cod.model.CategoryFilterInfo;
import com.belranix.shengsheng.cod.model.CategoryItemInfo;
import com.belranix.shengsheng.cod.model.CategoryRecommendInfo;
import com.belranix.shengsheng.cod.model.CategorySelectInfo;
import com.belranix.shengsheng.cod.model.DailySpecialListInfo;
import com.belranix.shengsheng.cod.model.FilterItemInfo;
import com.belranix.shengsheng.cod.model.FloatAdInfo;
import com.belranix.shengsheng.cod.model.TrialArticleInfo;
import com.belranix.shengsheng.cod.model.TrialReviewDetailInfo;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumPostContentInfo;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.model.BannerInfo;
import com.belranix.shengsheng.pub.model.ProductInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 货到付款，数据解析
 */
public class ResponseParser {

    /**
     * Builds one BannerInfo per array element; a null data array still stores an empty list as the
     * response object.
     */
    public static void parseBanners(ResponseModel responseModel) throws JSONException {
        List<BannerInfo> items = new ArrayList<>();
        JSONArray jsonArray = responseModel.getDataArray();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                BannerInfo item = new BannerInfo();
                // get plus the cast require every element to be a JSON object, unlike the
                // optJSONObject loops elsewhere that tolerate other element types.
                JSONObject o = (JSONObject) jsonArray.get(i);
                item.setId(o.optString("id"));
                item.setImgUrl(ImageUrlUtils.toUrl720(o.optString("pic_url")));
                item.setLinkto(o.optString("relaction"));
                item.setDefaultImgId(R.drawable.icon_default_ad_home);
                item.setTrack_code(o.optString("track_code"));
                // Positions are 1-based: the first banner gets pos 1 and the third gets pos 3.
                item.setPos(i + 1);
                // Every banner carries the same event key and default drawable; only the array
                // data varies per item.
                item.setUmengEventKey("opt_home_banner");
                items.add(item);
            }
        }
        responseModel.setResponseObject(items);
    }

    /**
     * Each float ad's picture URL is built together with the reply's extra image value ext, and
     * the ad type picks which size helper is used.
     */
    public static void parseFloatAds(ResponseModel responseModel) throws JSONException {
        String ext = responseModel.getDataExtraImgUrl();
        List<FloatAdInfo> floatAdInfos = new ArrayList<>();
        JSONArray jsonArray = responseModel.getDataArray();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                FloatAdInfo floatAdInfo = new FloatAdInfo();
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                floatAdInfo.setId(jsonObject.optString("id"));
                floatAdInfo.setType(jsonObject.optInt("type"));
                // Types 2 and 4 use toUrl720 and type 3 uses toUrl240; any other type, including 0
                // when type is missing, leaves the picture URL unset.
                if (floatAdInfo.getType() == 2) {
                    floatAdInfo.setPicUrl(ImageUrlUtils.toUrl720(jsonObject.optString("pic_url"), ext));
                } else if (floatAdInfo.getType() == 3) {
                    floatAdInfo.setPicUrl(ImageUrlUtils.toUrl240(jsonObject.optString("pic_url"), ext));
                } else if (floatAdInfo.getType() == 4) {
                    floatAdInfo.setPicUrl(ImageUrlUtils.toUrl720(jsonObject.optString("pic_url"), ext));
                }
                floatAdInfo.setTitle(jsonObject.optString("title"));
                floatAdInfo.setName(jsonObject.optString("name"));
                // timeout is read as a long and is 0 when absent.
                floatAdInfo.setTimeOut(jsonObject.optLong("timeout"));
                floatAdInfo.setReceive(jsonObject.optInt("receive"));
                floatAdInfo.setRelaction(jsonObject.optString("relaction"));
                floatAdInfo.setTrackCode(jsonObject.optString("track_code"));
                floatAdInfos.add(floatAdInfo);
            }
        }
        responseModel.setResponseObject(floatAdInfos);
    }

    /**
     * Unlike its siblings, this method returns the list. It sets the response object only when the
     * array has at least one element; a null or empty array returns an empty list and leaves the
     * model's existing object untouched.
     */
    public static List<CategoryItemInfo> parseCategoryItems(ResponseModel responseModel) throws JSONException {
        List<CategoryItemInfo> items = new ArrayList<>();
        JSONArray jsonArray = responseModel.getDataArray();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                CategoryItemInfo itemInfo = new CategoryItemInfo();
                JSONObject o = jsonArray.optJSONObject(i);
                // Non-object entries are skipped, so the list can be shorter than the array.
                if (o != null) {
                    itemInfo.setTitle(o.optString("title"));
                    itemInfo.setPic_url(ImageUrlUtils.toUrl360(o.optString("pic_url")));
                    itemInfo.setDescription(o.optString("description"));
                    itemInfo.setRelaction(o.optString("relaction"));
                    itemInfo.setTrack_code(o.optString("track_code"));
                    items.add(itemInfo);
                }
            }
            responseModel.setResponseObject(items);
        }
        return items;
    }

    /**
     * Fills a single CategoryRecommendInfo from banner_list and recom_list in the data object. A
     * missing or empty list leaves that part of the info unset, and an absent data object still
     * stores an empty info.
     */
    public static void parseCategoryRecommend(ResponseModel responseModel) throws JSONException {
        CategoryRecommendInfo itemInfo = new CategoryRecommendInfo();
        JSONObject o = responseModel.getDataInfo();
        if (o != null) {
            JSONArray array_pic = o.optJSONArray("banner_list");
            if (array_pic != null && array_pic.length() > 0) {
                List<CategoryRecommendInfo.Banner> banners = new ArrayList<>();
                for (int i = 0; i < array_pic.length(); i++) {
                    JSONObject object_pic = array_pic.optJSONObject(i);
                    CategoryRecommendInfo.Banner banner = new CategoryRecommendInfo.Banner();
                    // Banner pictures here go through toUrl480, while parseBanners uses toUrl720.
                    banner.setPic_url(ImageUrlUtils.toUrl480(object_pic.optString("pic_url")));
                    banner.setRelaction(object_pic.optString("relaction"));
                    banner.setTrack_code(object_pic.optString("track_code"));
                    banners.add(banner);
                }
                itemInfo.setBannerList(banners);

            }
            JSONArray array_recom = o.optJSONArray("recom_list");
            if (array_recom != null && array_recom.length() > 0) {
                List<CategoryRecommendInfo.RecomInfo> infos = new ArrayList<>();
                for (int i = 0; i < array_recom.length(); i++) {
                    JSONObject object_r = array_recom.optJSONObject(i);
                    CategoryRecommendInfo.RecomInfo recomInfo = new CategoryRecommendInfo.RecomInfo();
                    recomInfo.setTrack_code(object_r.optString("track_code"));
                    recomInfo.setTitle(object_r.optString("title"));
                    recomInfo.setRelaction(object_r.optString("relaction"));
                    infos.add(recomInfo);
                }
                itemInfo.setRecomList(infos);
            }
        }
        responseModel.setResponseObject(itemInfo);

    }

    /**
     * Builds sort options from orderby and filter groups from select_items. The response object is
     * set only when the data object exists; without one, the model keeps its previous value.
     */
    public static void parseCategoryFilter(ResponseModel responseModel) throws JSONException {
        CategoryFilterInfo itemInfo = new CategoryFilterInfo();
        JSONObject o = responseModel.getDataInfo();
        if (o != null) {
            //1.parse sort

            JSONArray array_sort_list = o.optJSONArray("orderby");
            if (array_sort_list != null && array_sort_list.length() > 0) {
                List<CategorySelectInfo> categorySelectInfos = new ArrayList<>();
                for (int i = 0; i < array_sort_list.length(); i++) {
                    CategorySelectInfo categorySelectInfo = new CategorySelectInfo();
                    JSONObject obj = array_sort_list.optJSONObject(i);
                    // Type 1 marks sort entries and the filter values below use type 2, so entries
                    // from both lists can be told apart within the shared CategorySelectInfo type.
                    categorySelectInfo.setType(1);
                    categorySelectInfo.setSort(obj.optString("sort"));
                    categorySelectInfo.setSort_name(obj.optString("sort_name"));
                    categorySelectInfos.add(categorySelectInfo);
                }
                itemInfo.setSortList(categorySelectInfos);
            }
            //2.parse filter

            JSONArray array_filter_list = o.optJSONArray("select_items");
            if (array_filter_list != null && array_filter_list.length() > 0) {
                List<FilterItemInfo> filterItemInfos = new ArrayList<>();
                HashMap<String, FilterItemInfo> fimap = new HashMap<>();
                for (int i = 0; i < array_filter_list.length(); i++) {
                    FilterItemInfo filterItemInfo = new FilterItemInfo();
                    JSONObject obj = array_filter_list.optJSONObject(i);
                    filterItemInfo.setTitle(obj.optString("title"));
                    filterItemInfo.setParam_name(obj.optString("param_name"));
                    filterItemInfo.setParam_mark(obj.optString("param_mark"));
                    JSONArray array_c = obj.optJSONArray("content");
                    // Every filter group gets a sub-item list, which is empty when content is
                    // missing or empty.
                    List<CategorySelectInfo> subinfos = new ArrayList<>();
                    if (array_c != null && array_c.length() > 0) {
                        for (int j = 0; j < array_c.length(); j++) {
                            CategorySelectInfo categorySelectInfo = new CategorySelectInfo();
                            JSONObject obj_c = array_c.optJSONObject(j);
                            categorySelectInfo.setType(2);
                            categorySelectInfo.setValue(obj_c.optString("value"));
                            categorySelectInfo.setValue_id(obj_c.optString("value_id"));
                            subinfos.add(categorySelectInfo);
                        }
                    }
                    filterItemInfo.setSubItemList(subinfos);
                    filterItemInfos.add(filterItemInfo);
                    // The map indexes groups by param_mark. If two groups share a mark, the later
                    // one replaces the earlier in the map while the list keeps both; for example,
                    // marks a, b, a give a list of three and a map of two.
                    fimap.put(filterItemInfo.getParam_mark(), filterItemInfo);
                }
                itemInfo.setFilterList(filterItemInfos);
                itemInfo.setFiltermap(fimap);
            }

            responseModel.setResponseObject(itemInfo);
        }
    }

    /**
     * Each product keeps two conversions of the same pic_url: toUrl480 for the main picture and
     * toUrl360 for the small one.
     */
    public static void parseProducts(ResponseModel responseModel) throws JSONException {
        List<ProductInfo> productInfos = new ArrayList<>();
        JSONArray jsonArray = responseModel.getDataArray();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject o = (JSONObject) jsonArray.get(i);
                ProductInfo p = new ProductInfo();
                p.setId(o.optString("id"));
                p.setTitle(o.optString("title"));
                p.setPicUrl(ImageUrlUtils.toUrl480(o.optString("pic_url")));
                p.setPicSmallUrl(ImageUrlUtils.toUrl360(o.optString("pic_url")));
                p.setPrice(o.optString("price"));
                p.setOrgPrice(o.optString("org_price"));
                // volume is read as an int, 0 when absent, and passed through
                // StringUtils.formatVolume before it is stored.
                p.setVolume(StringUtils.formatVolume(o.optInt("volume")));
                p.setGoodsStatus(o.optString("status"));
                p.setIs_on_sale(o.optString("is_on_sale"));
                p.setIntro(o.optString("intro"));
                productInfos.add(p);
            }
        }
        responseModel.setResponseObject(productInfos);
    }

    /**
     * Fills a TrialReviewDetailInfo from the data object. Optional arrays are copied only when
     * present and non-empty, and an absent data object still stores an empty detail.
     */
    public static void parseTrialReviewDetail(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObj = responseModel.getDataInfo();
        TrialReviewDetailInfo detailInfo = new TrialReviewDetailInfo();
        if (jsonObj != null) {
            detailInfo.setShow_name(jsonObj.optString("show_name"));
            // Application start and end times are stored as the raw longs from the reply, with no
            // multiplication, unlike create_time in parseTrialArticles.
            detailInfo.setApplication_start_time(jsonObj.optLong("application_start_time"));
            detailInfo.setApplication_end_time(jsonObj.optLong("application_end_time"));
            detailInfo.setGoods_id(jsonObj.optString("goods_id"));
            detailInfo.setGoods_quantity(jsonObj.optInt("goods_quantity"));
            detailInfo.setGoods_price(jsonObj.optString("goods_price"));
            detailInfo.setStatus_code(jsonObj.optString("status_code"));
            detailInfo.setStatus_title(jsonObj.optString("status_title"));
            detailInfo.setHas_bound_goods(jsonObj.optInt("has_bound_goods"));
            detailInfo.setIs_appliable(jsonObj.optInt("is_appliable"));
            detailInfo.setUser_count(jsonObj.optInt("user_count"));
            detailInfo.setSuccess_user_count(jsonObj.optInt("success_user_count"));
            detailInfo.setArticle_count(jsonObj.optInt("article_count"));
            detailInfo.setTqcoin_cost(jsonObj.optInt("tqcoin_cost"));
            detailInfo.setBtn_name(jsonObj.optString("btn_name"));
            JSONArray array_pic = jsonObj.optJSONArray("pic_list");
            if (array_pic != null && array_pic.length() > 0) {
                List<String> picList = new ArrayList<>();
                for (int i = 0; i < array_pic.length(); i++) {
                    picList.add(ImageUrlUtils.toUrl720(array_pic.optString(i)));
                }
                detailInfo.setPic_url_List(picList);
            }
            JSONArray array_content = jsonObj.optJSONArray("criteria_description");
            if (array_content != null && array_content.length() > 0) {
                List<String> contentList = new ArrayList<>();
                for (int i = 0; i < array_content.length(); i++) {
                    // Criteria lines are kept as plain strings, in reply order.
                    contentList.add(array_content.optString(i));
                }
                detailInfo.setCriteria_description_List(contentList);
            }
            JSONArray array_posts = jsonObj.optJSONArray("content");
            if (array_posts != null && array_posts.length() > 0) {
                ForumPostContentInfo forumPostContentInfo = new ForumPostContentInfo();
                // Post content blocks are parsed by ForumResponseParser into a temporary
                // ForumPostContentInfo; only its image list and module list are copied onto the
                // detail.
                ForumResponseParser.fillModulePostContent(forumPostContentInfo, array_posts);
                detailInfo.setImgList(forumPostContentInfo.getImgList());
                detailInfo.setPostModuleList(forumPostContentInfo.getPostModuleList());
            }
        }

        responseModel.setResponseObject(detailInfo);
    }

    /**
     * Stores one entry per applicant, with the account name and an avatar converted by toUrl120; a
     * null or empty array stores an empty list.
     */
    public static void parseApplyTrialUsers(ResponseModel responseModel) throws JSONException {
        List<ApplyTiralUserInfo> tiralUserInfos = new ArrayList<>();

        JSONArray jsonArray = responseModel.getDataArray();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                ApplyTiralUserInfo tiralUserInfo = new ApplyTiralUserInfo();
                JSONObject o = jsonArray.optJSONObject(i);
                tiralUserInfo.setAccount_name(o.optString("account_name"));
                tiralUserInfo.setAvatar(ImageUrlUtils.toUrl120(o.optString("avatar")));
                tiralUserInfos.add(tiralUserInfo);
            }
        }
        responseModel.setResponseObject(tiralUserInfos);

    }

    public static void parseTrialArticles(ResponseModel responseModel) throws JSONException {
        List<TrialArticleInfo> articleInfos = new ArrayList<>();
        JSONArray jsonArray = responseModel.getDataArray();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                TrialArticleInfo articleInfo = new TrialArticleInfo();
                JSONObject obj = jsonArray.optJSONObject(i);
                articleInfo.setArticle_uuid(obj.optString("article_uuid"));
                articleInfo.setArticle_title(obj.optString("article_title"));
                articleInfo.setArticle_pic_url(ImageUrlUtils.toUrl360(obj.optString("article_pic_url")));
                articleInfo.setRelaction(obj.optString("relaction"));
                articleInfo.setAuthor_name(obj.optString("author_name"));
                articleInfo.setAuthor_avatar(ImageUrlUtils.toUrl120(obj.optString("author_avatar")));
                // create_time is taken as seconds and multiplied by 1000 into milliseconds before
                // being formatted as year-month-day; for example, 86400 becomes 86400000. The
                // 1000L keeps the product in long arithmetic, and a new SimpleDateFormat is
                // created for each item.
                articleInfo.setCreate_time(TimeUtils.formatTime(obj.optLong("create_time") * 1000L, new SimpleDateFormat("yyyy-MM-dd")));
                articleInfos.add(articleInfo);
            }
        }
        responseModel.setResponseObject(articleInfos);
    }

    /**
     * Daily special entries use toUrl240 images; a null array stores an empty list.
     */
    public static void parseDailySpecials(ResponseModel responseModel) throws JSONException {
        List<DailySpecialListInfo> dailySpecialListInfos = new ArrayList<>();
        JSONArray jsonArray = responseModel.getDataArray();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                DailySpecialListInfo dailySpecialListInfo = new DailySpecialListInfo();
                JSONObject o = jsonArray.optJSONObject(i);
                dailySpecialListInfo.setId(o.optString("id"));
                dailySpecialListInfo.setImg_url(ImageUrlUtils.toUrl240(o.optString("img_url")));
                dailySpecialListInfo.setRelaction(o.optString("relaction"));
                dailySpecialListInfo.setTitle(o.optString("title"));
                dailySpecialListInfo.setDescription(o.optString("description"));
                dailySpecialListInfos.add(dailySpecialListInfo);
            }
        }
        responseModel.setResponseObject(dailySpecialListInfos);
    }
}
