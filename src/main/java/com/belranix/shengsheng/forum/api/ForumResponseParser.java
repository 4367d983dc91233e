/*
 * Turns the forum server's JSON replies into the app's model objects. Most public load methods
 * read the data object or data array of a ResponseModel, copy fields with org.json's opt getters
 * (so a missing key becomes an empty string, 0 or false), and hand the result back through
 * setResponseObject. Private parse and fill helpers hold mappings shared by several loaders, such
 * as list items, reviews, guess options and the module-based post body. Some loaders also write
 * shared state: applyAccountPrivileges updates the AccountPrefs, PermissionSettings and
 * AppSettings singletons, the circle loaders refill XjbModel's all-circle list, and the ad loaders
 * cache ads in AppPreferences so that loadForumList and loadPostReviews can later splice them into
 * pages, which makes the ad loaders a prerequisite for ads to appear.
 */
package com.belranix.shengsheng.forum.api;

import cn.evterix.lib.utils.ImageUrlUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.app.PermissionSettings;
import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.event.EventForumGuessList;
import com.belranix.shengsheng.forum.PlayVideoTengXunActivity;
import com.belranix.shengsheng.forum.model.ArticleInfo;
import com.belranix.shengsheng.forum.model.BeautyShoppersContentInfo;
import com.belranix.shengsheng.forum.model.BeautyShoppersImageInfo;
import com.belranix.shengsheng.forum.model.BeautyShoppersListInfo;
import com.belranix.shengsheng.forum.model.BeautyShoppersRecommendInfo;
import com.belranix.shengsheng.forum.model.CircleCategoryInfo;
import com.belranix.shengsheng.forum.model.FloorReplyListByPageInfo;
import com.belranix.shengsheng.forum.model.FloorReplyListByPosInfo;
import com.belranix.shengsheng.forum.model.ForumAccountBeautyInfo;
import com.belranix.shengsheng.forum.model.ForumAccountInvolvedNumInfo;
import com.belranix.shengsheng.forum.model.ForumAccountLevelUpInfo;
import com.belranix.shengsheng.forum.model.ForumAccountPostInfo;
import com.belranix.shengsheng.forum.model.ForumAccountProfileInfo;
import com.belranix.shengsheng.forum.model.ForumAccountUserInfo;
import com.belranix.shengsheng.forum.model.ForumAdPositionHelper;
import com.belranix.shengsheng.forum.model.ForumAllCircleInfo;
import com.belranix.shengsheng.forum.model.ForumBeautyShoppersInfo;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.forum.model.ForumCategoryMultiInfo;
import com.belranix.shengsheng.forum.model.ForumCircleCategoryInfo;
import com.belranix.shengsheng.forum.model.ForumDayRecommendInfo;
import com.belranix.shengsheng.forum.model.ForumGiftBroadcastInfo;
import com.belranix.shengsheng.forum.model.ForumGiftInfo;
import com.belranix.shengsheng.forum.model.ForumGiftInfoCount;
import com.belranix.shengsheng.forum.model.ForumGoodInfo;
import com.belranix.shengsheng.forum.model.ForumGuessInfo;
import com.belranix.shengsheng.forum.model.ForumGuessRankInfo;
import com.belranix.shengsheng.forum.model.ForumGuessRankListInfo;
import com.belranix.shengsheng.forum.model.ForumHomeChangeInfo;
import com.belranix.shengsheng.forum.model.ForumHomeCommonInfo;
import com.belranix.shengsheng.forum.model.ForumHomeInfo;
import com.belranix.shengsheng.forum.model.ForumHomeLiveInfo;
import com.belranix.shengsheng.forum.model.ForumHomeModuleInfo;
import com.belranix.shengsheng.forum.model.ForumHomeRecommendGuessInfo;
import com.belranix.shengsheng.forum.model.ForumHomeRecommendInfo;
import com.belranix.shengsheng.forum.model.ForumHomeRecommendPunchInfo;
import com.belranix.shengsheng.forum.model.ForumHomeRecommendVoteInfo;
import com.belranix.shengsheng.forum.model.ForumHotPostInfo;
import com.belranix.shengsheng.forum.model.ForumJokerInfo;
import com.belranix.shengsheng.forum.model.ForumLabelInfo;
import com.belranix.shengsheng.forum.model.ForumLabelPostRecommendInfo;
import com.belranix.shengsheng.forum.model.ForumListInfo;
import com.belranix.shengsheng.forum.model.ForumListObjectInfo;
import com.belranix.shengsheng.forum.model.ForumMyAllGiftInfo;
import com.belranix.shengsheng.forum.model.ForumMyAllGiftModel;
import com.belranix.shengsheng.forum.model.ForumMyPostsInfo;
import com.belranix.shengsheng.forum.model.ForumMyRecentGiftInfo;
import com.belranix.shengsheng.forum.model.ForumPostContentInfo;
import com.belranix.shengsheng.forum.model.ForumPostGuessRankInfo;
import com.belranix.shengsheng.forum.model.ForumPostInfo;
import com.belranix.shengsheng.forum.model.ForumRecommendPostInfo;
import com.belranix.shengsheng.forum.model.ForumReplyInfo;
import com.belranix.shengsheng.forum.model.ForumReplyMeListInfo;
import com.belranix.shengsheng.forum.model.ForumReplySuccessInfo;
import com.belranix.shengsheng.forum.model.ForumReviewAdInfo;
import com.belranix.shengsheng.forum.model.ForumReviewInfo;
import com.belranix.shengsheng.forum.model.ForumReviewMeListInfo;
import com.belranix.shengsheng.forum.model.ForumReviewSuccessInfo;
import com.belranix.shengsheng.forum.model.ForumRewardInfo;
import com.belranix.shengsheng.forum.model.ForumRewardListInfo;
import com.belranix.shengsheng.forum.model.ForumSignInInfo;
import com.belranix.shengsheng.forum.model.ForumTabInfo;
import com.belranix.shengsheng.forum.model.ForumTagInfo;
import com.belranix.shengsheng.forum.model.ForumUserGiftInfo;
import com.belranix.shengsheng.forum.model.ForumVoteInfo;
import com.belranix.shengsheng.forum.model.MyGuessInfo;
import com.belranix.shengsheng.forum.model.MyGuessSelectInfo;
import com.belranix.shengsheng.forum.model.MyQuizInfo;
import com.belranix.shengsheng.forum.model.PersonalUserShutUpInfo;
import com.belranix.shengsheng.forum.model.PostAudioInfo;
import com.belranix.shengsheng.forum.model.PostGifInfo;
import com.belranix.shengsheng.forum.model.PostImageInfo;
import com.belranix.shengsheng.forum.model.PostJumpPostInfo;
import com.belranix.shengsheng.forum.model.PostJumpProductInfo;
import com.belranix.shengsheng.forum.model.PostJumpUrlInfo;
import com.belranix.shengsheng.forum.model.PostListImageInfo;
import com.belranix.shengsheng.forum.model.PostModuleInfos;
import com.belranix.shengsheng.forum.model.PostParagraphInfo;
import com.belranix.shengsheng.forum.model.PostReferenceInfo;
import com.belranix.shengsheng.forum.model.PostTitleInfo;
import com.belranix.shengsheng.forum.model.PostVideoInfo;
import com.belranix.shengsheng.forum.model.PunchCardDetailInfo;
import com.belranix.shengsheng.forum.model.PunchCardInfo;
import com.belranix.shengsheng.forum.model.PunchCardLogInfo;
import com.belranix.shengsheng.forum.model.PunchCardRankInfo;
import com.belranix.shengsheng.forum.model.PunchCardStatistics;
import com.belranix.shengsheng.forum.model.PunchCardTime;
import com.belranix.shengsheng.forum.model.ReplyMyForumInfo;
import com.belranix.shengsheng.forum.model.ReplyMyPostInfo;
import com.belranix.shengsheng.forum.model.TalkContentRewardInfo;
import com.belranix.shengsheng.forum.model.TalkRewardInfo;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.imchat.core.ChatSessionStore;
import com.belranix.shengsheng.imchat.model.FriendInfoEntity;
import com.belranix.shengsheng.pub.model.BannerInfo;
import com.belranix.shengsheng.pub.model.ShareInfo;
import com.belranix.shengsheng.pub.model.XjbModel;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.ForumTextHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields of its own; every method is static, and the only state it touches is in the
 * singletons, preferences and caches it calls into.
 */
public class ForumResponseParser {

    /**
     * 得到论坛首页分类数据
     */
    public static void loadCircleCategories(ResponseModel responseModel) throws JSONException {
        // Read once up front: the locally stored followed circles are both the guest fallback for
        // the my-circle section and the reference list passed with each recommended circle to
        // ForumApi.markAttention.
        List<ForumCategoryInfo> categoryInfoList = AppPreferences.getOutLineFocusCircle();
        ArrayList<ForumCategoryInfo> myCircleCategoryList = new ArrayList<>();
        ArrayList<ForumCategoryInfo> recommendCircleCategoryList = new ArrayList<>();
        // With no data object both lists stay empty, but a CircleCategoryInfo is still set below,
        // so callers get an object with two empty lists rather than no response.
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null) {
            JSONArray myCircleArray = jsonObject.optJSONArray("my_circle");
            if (myCircleArray != null) {
                for (int i = 0; i < myCircleArray.length(); i++) {
                    // The cast requires every my_circle element to be a JSON object; any other
                    // element throws ClassCastException, which this method does not catch.
                    JSONObject myCircleItem = (JSONObject) myCircleArray.get(i);
                    ForumCategoryInfo categoryInfo = new ForumCategoryInfo();
                    // optString returns an empty string for a missing key, so absent fields show
                    // up as "" in the model rather than null.
                    categoryInfo.setId(myCircleItem.optString("id"));
                    categoryInfo.setName(myCircleItem.optString("category_name"));
                    categoryInfo.setIntroduction(myCircleItem.optString("introduction"));
                    categoryInfo.setImage(myCircleItem.optString("img"));
                    categoryInfo.setIsCouldPost(myCircleItem.optString("user_could_post"));
                    categoryInfo.setActiveness(myCircleItem.optString("activeness"));
                    // Only the exact string "1" marks the circle as followed; "0", an empty value
                    // or a missing key all give false.
                    categoryInfo.setAttention("1".equals(myCircleItem.optString("is_attention")));
                    categoryInfo.setTag(myCircleItem.optString("tag"));
                    categoryInfo.setGenderType(myCircleItem.optString("gender_type"));
                    // Set on every my-circle entry but on none of the recommended entries parsed
                    // further down.
                    categoryInfo.setAddDeleteCircleBtnGone(true);
                    myCircleCategoryList.add(categoryInfo);
                }
                // Runs after the loop so only the final row gets setLastItemLineVisible(false); an
                // empty my_circle array leaves the list untouched.
                if (myCircleCategoryList != null && myCircleCategoryList.size() >= 1) {
                    myCircleCategoryList.get(myCircleCategoryList.size() - 1).setLastItemLineVisible(false);
                }
            } else if (!AccountManager.isUserAccount()) {
                // addAll adds the stored objects themselves, so the flag change on the next lines
                // acts on an entry that is also held in the list AppPreferences returned.
                myCircleCategoryList.addAll(categoryInfoList);
                if (!myCircleCategoryList.isEmpty())
                    myCircleCategoryList.get(myCircleCategoryList.size() - 1).setLastItemLineVisible(false);
            }


            // Recommended circles use the same field mapping but are also reconciled through
            // ForumApi.markAttention with the offline list; unlike my circles, no last-row flag is
            // changed here.
            JSONArray recommendCircleCategoryArray = jsonObject.optJSONArray("recommend_circle");
            if (recommendCircleCategoryArray != null) {
                for (int i = 0; i < recommendCircleCategoryArray.length(); i++) {
                    JSONObject recommendCircleCategoryItem = (JSONObject) recommendCircleCategoryArray.get(i);
                    ForumCategoryInfo categoryInfo = new ForumCategoryInfo();
                    categoryInfo.setId(recommendCircleCategoryItem.optString("id"));
                    categoryInfo.setName(recommendCircleCategoryItem.optString("category_name"));
                    categoryInfo.setIntroduction(recommendCircleCategoryItem.optString("introduction"));
                    categoryInfo.setImage(recommendCircleCategoryItem.optString("img"));
                    categoryInfo.setIsCouldPost(recommendCircleCategoryItem.optString("user_could_post"));
                    categoryInfo.setActiveness(recommendCircleCategoryItem.optString("activeness"));
                    // This server-sent attention flag is set first; the markAttention call below
                    // sees it together with the offline list.
                    categoryInfo.setAttention("1".equals(recommendCircleCategoryItem.optString("is_attention")));
                    categoryInfo.setTag(recommendCircleCategoryItem.optString("tag"));
                    categoryInfo.setGenderType(recommendCircleCategoryItem.optString("gender_type"));
                    ForumApi.markAttention(categoryInfoList, categoryInfo);
                    recommendCircleCategoryList.add(categoryInfo);
                }
            }
        }
        CircleCategoryInfo circleCategoryInfo = new CircleCategoryInfo();
        circleCategoryInfo.setMyCircleCategoryList(myCircleCategoryList);
        circleCategoryInfo.setRecommendCircleCategoryList(recommendCircleCategoryList);
        // Both lists are published together as one CircleCategoryInfo regardless of which branches
        // ran.
        responseModel.setResponseObject(circleCategoryInfo);
    }

    /**
     * Builds a map from circle id (cid) to its tip text. A repeated cid keeps the tip of its last
     * occurrence, and elements that are not objects are skipped. Without a data array this method
     * sets no response object at all.
     */
    public static void loadCircleTips(ResponseModel responseModel) throws JSONException {
        JSONArray jsonArray = responseModel.getDataArray();
        HashMap<String, String> cityInfoHashMap = new HashMap<String, String>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    String cid = jsonObject.optString("cid");
                    String tip = jsonObject.optString("tip");
                    // A missing cid or tip is stored as an empty string key or value.
                    cityInfoHashMap.put(cid, tip);
                }
            }
            responseModel.setResponseObject(cityInfoHashMap);
        }

    }

    /**
     * 得到首页广告
     */
    public static void loadBanners(ResponseModel responseModel) throws JSONException {
        // Banners come from the "banner" array inside the data object; a missing object or array
        // yields an empty list, which is still set as the response.
        ArrayList<BannerInfo> bannerInfoArrayList = new ArrayList<>();
        JSONObject jsonObjectInfo = responseModel.getDataInfo();
        if (jsonObjectInfo != null) {
            JSONArray jsonArray = jsonObjectInfo.optJSONArray("banner");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getJSONObject throws JSONException when an element is not an object,
                    // aborting the whole banner list.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    BannerInfo bannerInfo = new BannerInfo();
                    bannerInfo.setTitle(jsonObject.optString("title"));
                    String id = jsonObject.optString("id");
                    // The image URL goes through ImageUrlUtils.toUrl720 before storage, and the
                    // target link is read from the server key "relaction".
                    String imgUrl = ImageUrlUtils.toUrl720(jsonObject.optString("img_url"));
                    String linkTo = jsonObject.optString("relaction");
                    bannerInfo.setLinkto(linkTo);
                    bannerInfo.setId(id);
                    bannerInfo.setImgUrl(imgUrl);
                    bannerInfo.setTrack_code(jsonObject.optString("track_code"));
                    // Positions are 1-based: the first banner gets 1, the third gets 3.
                    bannerInfo.setPos(i + 1);
                    // Every banner gets the same drawable, icon_default_ad_home, as its default
                    // image id.
                    bannerInfo.setDefaultImgId(R.drawable.icon_default_ad_home);
                    // Fixed event key string for home banners; loadTagListBanners fills the same
                    // BannerInfo fields but with a different key.
                    bannerInfo.setUmengEventKey("opt_forum_home_banner");
                    bannerInfoArrayList.add(bannerInfo);

                }
            }
        }
        responseModel.setResponseObject(bannerInfoArrayList);
    }

    /**
     * 得到发帖列表tab顶部的广告
     */
    public static void loadTagListBanners(ResponseModel responseModel) throws JSONException {
        // Same mapping as loadBanners, except that the banners are the top-level data array rather
        // than a "banner" field, and they carry their own event key.
        ArrayList<BannerInfo> bannerInfoArrayList = new ArrayList<>();
        JSONArray jsonArray = responseModel.getDataArray();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                BannerInfo bannerInfo = new BannerInfo();
                bannerInfo.setTitle(jsonObject.optString("title"));
                String id = jsonObject.optString("id");
                String imgUrl = ImageUrlUtils.toUrl720(jsonObject.optString("img_url"));
                String linkTo = jsonObject.optString("relaction");
                bannerInfo.setLinkto(linkTo);
                bannerInfo.setId(id);
                bannerInfo.setImgUrl(imgUrl);
                bannerInfo.setTrack_code(jsonObject.optString("track_code"));
                bannerInfo.setPos(i + 1);
                bannerInfo.setDefaultImgId(R.drawable.icon_default_ad_home);
                bannerInfo.setUmengEventKey("opt_forum_post_tag_list_banner_click");
                bannerInfoArrayList.add(bannerInfo);

            }
        }
        // Set even with no data array, then as an empty list.
        responseModel.setResponseObject(bannerInfoArrayList);

    }

    /**
     * 得到帖子标签
     */
    public static void loadForumTags(ResponseModel responseModel) throws JSONException {
        // Tags keep only id and tag_name; the list is published only when the data array exists,
        // otherwise no response object is set.
        ArrayList<ForumTagInfo> forumTagInfoArrayList = new ArrayList<>();
        JSONArray jsonArray = responseModel.getDataArray();
        if (jsonArray != null) {
            for (int j = 0; j < jsonArray.length(); j++) {
                ForumTagInfo forumTagInfo = new ForumTagInfo();
                JSONObject object = jsonArray.getJSONObject(j);
                forumTagInfo.setId(object.optString("id"));
                forumTagInfo.setTag_name(object.optString("tag_name"));
                forumTagInfoArrayList.add(forumTagInfo);
            }
            responseModel.setResponseObject(forumTagInfoArrayList);
        }

    }

    /**
     * Entry point for a privileges response: the data object is applied to the shared settings
     * singletons and nothing is set as the response object.
     */
    public static void loadAccountPrivileges(ResponseModel responseModel) throws JSONException {
        JSONObject dataInfoJsonObject = responseModel.getDataInfo();
        if (dataInfoJsonObject != null)
            applyAccountPrivileges(dataInfoJsonObject);
    }

    /**
     * Copies the account's level data and permissions from a response object into the process-wide
     * singletons AccountPrefs, PermissionSettings and AppSettings. Besides loadAccountPrivileges
     * it runs for sign-in, review, reply and level-up responses, so any of those replies can
     * change what the user may do next. Either block is skipped when its object is missing.
     */
    private static void applyAccountPrivileges(JSONObject dataInfoJsonObject) {
        JSONObject levelInfoJsonObject = dataInfoJsonObject.optJSONObject("level_info");
        // Level fields are written only when non-empty, so a reply that omits one keeps the value
        // stored earlier.
        if (levelInfoJsonObject != null) {
            if (StringUtils.isNotEmpty(levelInfoJsonObject.optString("account_level")))
                AccountPrefs.getInstance().setAccountLevel(levelInfoJsonObject.optString("account_level"));
            if (StringUtils.isNotEmpty(levelInfoJsonObject.optString("medal_name")))
                AccountPrefs.getInstance().setMedalName(levelInfoJsonObject.optString("medal_name"));
            if (StringUtils.isNotEmpty(levelInfoJsonObject.optString("account_medal")))
                AccountPrefs.getInstance().setMedalImg(levelInfoJsonObject.optString("account_medal"));
            // Inside this guard the value is non-empty, so the actor flag becomes true for any
            // value other than "0"; for example "2" gives true and "0" gives false.
            if (StringUtils.isNotEmpty(levelInfoJsonObject.optString("account_actor"))) {
                AccountPrefs.getInstance().setActor(!"0".equals(levelInfoJsonObject.optString("account_actor")) && StringUtils.isNotEmpty(levelInfoJsonObject.optString("account_actor")));
            }
        }

        JSONObject privOptionJsonObject = dataInfoJsonObject.optJSONObject("priv_option");
        // Unlike the level block, every permission below is written whenever priv_option is
        // present, so a missing key overwrites the stored value with false, an empty string or
        // whatever StringUtils.parseInt returns for an empty string.
        if (privOptionJsonObject != null) {
            PermissionSettings permissionSettings = PermissionSettings.getInstance();
            // Boolean permissions here follow the "1"-means-true rule: any other value, including
            // a missing key, turns the permission off.
            permissionSettings.setBetPermission("1".equals(privOptionJsonObject.optString("is_bet")));
            permissionSettings.setPostPermission(privOptionJsonObject.optString("post_enable"));
            // Rates arrive as strings and are stored as the ints StringUtils.parseInt produces.
            permissionSettings.setPostRate(StringUtils.parseInt(privOptionJsonObject.optString("post_rate")));
            permissionSettings.setPostImgEnable("1".equals(privOptionJsonObject.optString("post_img_enable")));
            permissionSettings.setReviewPermission(privOptionJsonObject.optString("review_enable"));
            permissionSettings.setReviewRate(StringUtils.parseInt(privOptionJsonObject.optString("review_rate")));
            permissionSettings.setReviewImgEnable("1".equals(privOptionJsonObject.optString("review_img_enable")));
            permissionSettings.setReplyEnable(privOptionJsonObject.optString("reply_enable"));
            permissionSettings.setReplyRate(StringUtils.parseInt(privOptionJsonObject.optString("reply_rate")));
            permissionSettings.setModifyAvatarEnable("1".equals(privOptionJsonObject.optString("modify_avatar_enable")));
            permissionSettings.setMailEnable("1".equals(privOptionJsonObject.optString("letter_enable")));
            // The raw is_black value is stored as the account warning in AccountPrefs, alongside
            // the permissions.
            AccountPrefs.getInstance().setAccountWarning(privOptionJsonObject.optString("is_black"));
            // These two flags live in AppSettings rather than PermissionSettings, so readers must
            // look there.
            AppSettings.getInstance().setQucoinRewardEnable("1".equals(privOptionJsonObject.optString("qucoin_reward_enable")));
            AppSettings.getInstance().setGiveGiftEnable("1".equals(privOptionJsonObject.optString("is_gift")));
            // The hello count and the vote-option ceiling are replaced only when their key has a
            // non-empty value, and then the number is read with optInt.
            if (StringUtils.isNotEmpty(privOptionJsonObject.optString("say_hello_num")))
                permissionSettings.setSayHelloNum(privOptionJsonObject.optInt("say_hello_num"));
            if (StringUtils.isNotEmpty(privOptionJsonObject.optString("highest_vote_option")))
                permissionSettings.setHighestVoteOption(privOptionJsonObject.optInt("highest_vote_option"));
            // Inverted test: say_hello is allowed unless the value is exactly "0", so a missing
            // key enables it, unlike the "1"-checked flags around it.
            permissionSettings.setSayHello(!"0".equals(privOptionJsonObject.optString("say_hello")));
            permissionSettings.setPostVote("1".equals(privOptionJsonObject.optString("is_vote")));
            permissionSettings.setLetterImg("1".equals(privOptionJsonObject.optString("letter_img")));
            permissionSettings.setLetterLess("1".equals(privOptionJsonObject.optString("letter_less")));
            // Talk content is enabled for either "1" or "2"; any other value, including a missing
            // key, disables it.
            permissionSettings.setTalkContent("1".equals(privOptionJsonObject.optString("talk_content_enable")) || "2".equals(privOptionJsonObject.optString("talk_content_enable")));
            permissionSettings.setTalkContentImg("1".equals(privOptionJsonObject.optString("talk_content_img_enable")));
            permissionSettings.setTalkContentReview("1".equals(privOptionJsonObject.optString("talk_review_enable")));
        }
    }

    /**
     * 得到签到信息
     */
    public static void loadSignInInfo(ResponseModel responseModel) throws JSONException {
        // Sign-in status and privileges arrive in the same object: the sign-in fields go into
        // ForumSignInInfo, then applyAccountPrivileges updates the shared settings from that
        // object. Nothing is set or applied when the data object is missing.
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null) {
            ForumSignInInfo signInInfo = new ForumSignInInfo();
            signInInfo.setIsActivity("1".equals(jsonObject.optString("is_activity")));
            signInInfo.setSignStatus(jsonObject.optString("sign_status"));
            signInInfo.setExperience(jsonObject.optString("experience"));
            signInInfo.setFirstSign("1".equals(jsonObject.optString("is_first_sign")));
            signInInfo.setActivityEndTip(jsonObject.optString("activity_end_tip"));
            signInInfo.setCouponConditionTip(jsonObject.optString("coupon_condition_tip"));
            signInInfo.setCouponName(jsonObject.optString("coupon_name"));
            // Counts use optInt, so a missing or non-numeric value becomes 0.
            signInInfo.setKeepSignCount(jsonObject.optInt("keep_sign_count"));
            signInInfo.setCycle(jsonObject.optInt("cycle"));
            // Runs before the response object is set, so the shared settings are already updated
            // when the caller reads the sign-in info.
            applyAccountPrivileges(jsonObject);
            responseModel.setResponseObject(signInInfo);
        }

    }

    // 论坛帖子列表
    public static void loadForumList(ResponseModel responseModel, ForumAdPositionHelper adPositionHelper) throws JSONException {
        // Parses one page of a circle's posts: the circle header from cate_info, pinned posts from
        // data_top_list and normal posts from data_list, then splices cached list ads into the
        // normal posts. The helper carries ad bookkeeping across pages and may be null, which
        // turns ad insertion off.
        List<ForumCategoryInfo> forumCategoryInfoList = AppPreferences.getOutLineFocusCircle();
        ForumListObjectInfo forumListObjectInfo = new ForumListObjectInfo();
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null) {
            JSONObject cateInfo = jsonObject.optJSONObject("cate_info");
            // Each part is optional; only the parts present in the response are set on the result.
            JSONArray topArray = jsonObject.optJSONArray("data_top_list");
            JSONArray listArray = jsonObject.optJSONArray("data_list");

            if (cateInfo != null) {
                ForumCategoryInfo categoryInfo = new ForumCategoryInfo();
                categoryInfo.setId(cateInfo.optString("id"));
                categoryInfo.setIntroduction(cateInfo.optString("introduction"));
                categoryInfo.setImage(cateInfo.optString("img"));
                categoryInfo.setIsCouldPost(cateInfo.optString("user_could_post"));
                categoryInfo.setName(cateInfo.optString("category_name"));
                categoryInfo.setAttention("1".equals(cateInfo.optString("is_attention")));
                categoryInfo.setActiveness(cateInfo.optString("activeness"));
                // The circle's post_adlet flag is pushed into the helper here, before the posts
                // are parsed, so it governs whether ads are inserted on this very page.
                categoryInfo.setPostAdlet("1".equals(cateInfo.optString("post_adlet")));
                if (adPositionHelper != null)
                    adPositionHelper.setAllowAddAd(categoryInfo.isPostAdlet());
                // The circle header is reconciled with the offline followed list through
                // ForumApi.markAttention, after its server flag was set above.
                ForumApi.markAttention(forumCategoryInfoList, categoryInfo);
                forumListObjectInfo.setCategoryInfo(categoryInfo);
            }

            // Pinned posts keep only id, title, circle and gender type; they bypass
            // parseForumListItem and never receive ads.
            if (topArray != null) {
                ArrayList<ForumListInfo> forumTopList = new ArrayList<>();
                for (int j = 0; j < topArray.length(); j++) {
                    ForumListInfo forumListInfo = new ForumListInfo();
                    JSONObject object = topArray.getJSONObject(j);
                    forumListInfo.setId(object.optString("id"));
                    forumListInfo.setTitle(object.optString("title"));
                    forumListInfo.setCid(object.optString("cid"));
                    forumListInfo.setCname(object.optString("cname"));
                    forumListInfo.setGenderType(object.optString("gender_type"));
                    forumTopList.add(forumListInfo);
                }
                forumListObjectInfo.setForumTopList(forumTopList);
            }

            if (listArray != null) {
                ArrayList<ForumListInfo> forumList = new ArrayList<>();
                int size = listArray.length();
                for (int i = 0; i < size; i++) {
                    // Every element must be a JSON object: optJSONObject gives null otherwise, and
                    // parseForumListItem reads from it on its first line.
                    JSONObject itemJsonObject = listArray.optJSONObject(i);
                    ForumListInfo forumListInfo = new ForumListInfo();
                    // false as the third argument means plain posts get POST_IS_NORMAL; vote and
                    // guess templates pick their own type regardless.
                    parseForumListItem(itemJsonObject, forumListInfo, false);
                    forumList.add(forumListInfo);
                }

                // Ad insertion is wrapped so that any failure, such as a bad cast of the cached
                // ads, is only printed and the parsed posts are still returned.
                try {
                    // 广告位置
                    if (!forumList.isEmpty() && adPositionHelper != null && adPositionHelper.isAllowAddAd()) {
                        // The ads come from AppPreferences as stored by loadForumAds; no ad is
                        // placed unless that loader has cached some earlier.
                        ArrayList<ForumListInfo> listAd = (ArrayList<ForumListInfo>) AppPreferences.getForumListAd();
                        if (listAd != null && !listAd.isEmpty()) {
                            // j counts ads already inserted on this page; each one shifts later
                            // content indexes by one.
                            int j = 0;
                            for (int i = 0, n = listAd.size(); i < n; i++) {
                                ForumListInfo forumAdInfo = listAd.get(i);
                                // Server positions are 1-based; pos is the 0-based slot, clamped
                                // so that a position of 0 or below behaves like 1.
                                int pos = forumAdInfo.getAdPosition() - 1 >= 0 ? forumAdInfo.getAdPosition() - 1 : 0;
                                // countInvalidAd is the number of content rows the helper recorded
                                // before this page: its list size minus the ads it already placed.
                                // Ads whose slot falls before that count are skipped on this page.
                                int countInvalidAd = adPositionHelper.getListSize() - adPositionHelper.getAddAdSize();
                                // Worked example on a first page with helper sizes 0 and 0: ads at
                                // positions 3 and 6 give pos 2 and 5; the first goes to index 2,
                                // then j is 1 and the second goes to 5 + 1 - 0 = 6, so each ad
                                // sits after position minus one posts.
                                int realPos = pos + j - countInvalidAd;
                                // A realPos equal to the list size is allowed and appends at the
                                // end; a larger slot means the page is too short and the ad is
                                // skipped.
                                if (pos >= countInvalidAd && forumList.size() >= realPos) {
                                    // Current time in whole seconds; an ad is placed only strictly
                                    // between its start and end times, so an ad at exactly its
                                    // start second is left out.
                                    int now = (int) (System.currentTimeMillis() / 1000);
                                    if (now > forumAdInfo.getAdStartTime() && now < forumAdInfo.getAdEndTime()) {
                                        forumList.add(realPos, forumAdInfo);
                                        j++;
                                    }
                                }
                            }
                            // Records how many ads this page received so countInvalidAd on the
                            // next page subtracts them; only the added-ad count is updated in this
                            // method.
                            adPositionHelper.setAddAdSize(adPositionHelper.getAddAdSize() + j);
                        }
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }

                forumListObjectInfo.setForumList(forumList);
            }
        }

        // The ForumListObjectInfo is set even when the data object is missing, with none of its
        // parts filled.
        responseModel.setResponseObject(forumListObjectInfo);
    }

    /**
     * Fills one ForumListInfo from a post list entry and is shared by loadForumList and
     * loadSameCityPosts. Common fields are copied first, then the template decides the item type:
     * "6" gives POST_IS_VOTE, "7" POST_IS_GUESS, anything else POST_IS_NORMAL or, when
     * isSameCityItem, POST_IS_NEAR. Image previews are parsed for guess and plain posts but not
     * for votes.
     */
    private static void parseForumListItem(JSONObject jsonObject, ForumListInfo forumListInfo, boolean isSameCityItem) throws JSONException {
        forumListInfo.setId(jsonObject.optString("id"));
        forumListInfo.setAccountId(jsonObject.optString("account_id"));
        forumListInfo.setUserType(jsonObject.optString("user_type"));
        forumListInfo.setCid(jsonObject.optString("cid"));
        forumListInfo.setCname(jsonObject.optString("cname"));
        forumListInfo.setTitle(jsonObject.optString("title"));
        forumListInfo.setNickName(jsonObject.optString("nickname"));
        forumListInfo.setContent(jsonObject.optString("content"));
        forumListInfo.setSexType(jsonObject.optString("sex_type"));

        // Create, last-reply and examine times are converted by TimeUtils.parseTimestamp before
        // storage.
        forumListInfo.setCreateTime(TimeUtils.parseTimestamp(jsonObject.optString("create_time")));
        forumListInfo.setLastreplyTime(TimeUtils.parseTimestamp(jsonObject.optString("lastreply_time")));
        forumListInfo.setExamineTime(TimeUtils.parseTimestamp(jsonObject.optString("examine_time")));
        // An empty or missing review count is stored as the string "0"; click_count below gets the
        // same default.
        forumListInfo.setReviewCount(StringUtils.isNotEmpty(jsonObject.optString("review_count")) ? jsonObject.optString("review_count") : "0");
        forumListInfo.setStamper(jsonObject.optString("stamper"));
        forumListInfo.setAccountLevel(StringUtils.isEmpty(jsonObject.optString("account_level")) ? "" : jsonObject.optString("account_level"));
        forumListInfo.setAccountMedal(jsonObject.optString("account_medal"));
        forumListInfo.setMedalName(jsonObject.optString("medal_name"));
        forumListInfo.setCity(jsonObject.optString("city"));
        forumListInfo.setGenderType(jsonObject.optString("gender_type"));
        // The IsPointWet flag comes from XjbModel.isPostWet keyed by the post id, not from the
        // response.
        forumListInfo.setIsPointWet(XjbModel.getInstance().isPostWet(forumListInfo.getId()));
        forumListInfo.setUserAvatar(ImageUrlUtils.toUrl120(jsonObject.optString("avatar")));
        forumListInfo.setReadCount(StringUtils.isNotEmpty(jsonObject.optString("click_count")) ? jsonObject.optString("click_count") : "0");
        // Numeric counts use optInt, so a missing value becomes 0.
        forumListInfo.setWetCount(jsonObject.optInt("wet_count"));
        forumListInfo.setIsAnonymity("1".equals(jsonObject.optString("is_anonymity")));
        forumListInfo.setWinCoin(jsonObject.optInt("win_coin"));


        // Inline reviews keep only identity and text fields; the review list is set only when
        // review_list exists.
        JSONArray reviewJsonArray = jsonObject.optJSONArray("review_list");
        if (reviewJsonArray != null) {
            ArrayList<ForumReviewInfo> forumReviewInfoList = new ArrayList<ForumReviewInfo>();
            for (int i = 0; i < reviewJsonArray.length(); i++) {
                ForumReviewInfo reviewInfo = new ForumReviewInfo();
                JSONObject object = reviewJsonArray.optJSONObject(i);
                reviewInfo.setId(object.optString("id"));
                reviewInfo.setNickname(object.optString("nickname"));
                reviewInfo.setContent(object.optString("content"));
                reviewInfo.setAnonymity("1".equals(object.optString("is_anonymity")));
                reviewInfo.setUserType(object.optString("user_type"));
                reviewInfo.setAccountId(object.optString("account_id"));
                forumReviewInfoList.add(reviewInfo);
            }
            forumListInfo.setReviewList(forumReviewInfoList);
        }


        String template = jsonObject.optString("template");
        // Vote posts store the total votes, option count and the user's voted flag, plus one
        // ForumVoteInfo per extend_list entry built by parseVoteOption.
        if ("6".equals(template)) {
            forumListInfo.setType(ForumListInfo.POST_IS_VOTE);
            forumListInfo.setVoteCount(jsonObject.optInt("total_vote_count"));
            forumListInfo.setOptionCount(jsonObject.optString("option_count"));
            boolean isVoted = "1".equals(jsonObject.optString("is_voted"));
            forumListInfo.setIsVoted(isVoted);
            ArrayList<ForumVoteInfo> voteList = new ArrayList<ForumVoteInfo>();
            JSONArray array = jsonObject.optJSONArray("extend_list");

            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    ForumVoteInfo forumVoteInfo = parseVoteOption(object);
                    voteList.add(forumVoteInfo);
                }
                // The vote list is set only when extend_list exists; otherwise the item keeps no
                // vote list.
                forumListInfo.setVoteList(voteList);
            }
        } else if ("7".equals(template)) {
            // 竞猜
            forumListInfo.setType(ForumListInfo.POST_IS_GUESS);
            // Guess posts read status, totals, limits, end time and prize pool; end_time is taken
            // as a long with no unit conversion.
            forumListInfo.setGuessStatus(jsonObject.optString("quiz_status"));
            forumListInfo.setTotalGuessUser(jsonObject.optInt("total_user"));
            forumListInfo.setTotalGuessCoin(jsonObject.optString("total_coin"));
            forumListInfo.setGuessEndTime(jsonObject.optLong("end_time"));
            forumListInfo.setMaxLimitCoin(jsonObject.optInt("max_qucion"));
            forumListInfo.setMaxGuessUser(jsonObject.optInt("max_user"));
            forumListInfo.setGuessResult(jsonObject.optString("quiz_result"));
            forumListInfo.setGuessType(jsonObject.optString("guess_type"));
            forumListInfo.setMoneyPool(jsonObject.optString("prize_pool_num"));
            forumListInfo.setMoneyPoolName(jsonObject.optString("prize_pool_name"));

            // Guess posts get the same three-image preview as plain posts.
            parseListImages(forumListInfo, jsonObject);
            // parseGuessOptions returns null when extend_list is missing, so the guess list is
            // then set to null.
            ArrayList<ForumGuessInfo> guessList = parseGuessOptions(jsonObject);
            forumListInfo.setGuessList(guessList);
        } else {
            // Every other template, including a missing one, is a plain post; only the same-city
            // loader passes true to turn it into POST_IS_NEAR.
            if (isSameCityItem) {
                forumListInfo.setType(ForumListInfo.POST_IS_NEAR);
            } else {
                forumListInfo.setType(ForumListInfo.POST_IS_NORMAL);
            }
            parseListImages(forumListInfo, jsonObject);
        }
    }

    /**
     * Maps one vote option: only "1" in is_voted marks it chosen, and vote_count defaults to 0.
     * Shared by the list parser and loadPostVoteList.
     */
    private static ForumVoteInfo parseVoteOption(JSONObject object) {
        ForumVoteInfo forumVoteInfo = new ForumVoteInfo();
        forumVoteInfo.setId(object.optString("id"));
        boolean isVoted = "1".equals(object.optString("is_voted"));
        forumVoteInfo.setIsVoted(isVoted);
        forumVoteInfo.setOptionName(object.optString("option_name"));
        forumVoteInfo.setVoteCount(object.optInt("vote_count"));
        return forumVoteInfo;
    }

    /**
     * Keeps at most the first three preview images, each URL through toUrl360. The third also
     * carries the total image count when posts_img_count is positive: 5 pictures give three
     * previews with "5" on the third, while 2 pictures give two previews and no count. Without a
     * posts_img array the image list is left unset.
     */
    private static void parseListImages(ForumListInfo forumListInfo, JSONObject jsonObject) throws JSONException {
        ArrayList<PostListImageInfo> listImageInfoList = new ArrayList<PostListImageInfo>();
        // The raw count string is stored whether or not any images exist.
        forumListInfo.setPosts_img_count(jsonObject.optString("posts_img_count"));

        JSONArray array = jsonObject.optJSONArray("posts_img");
        if (array != null) {
            // Caps the loop at three: a length of 7 gives 3, a length of 2 gives 2.
            int size = array.length() >= 3 ? 3 : array.length();
            for (int i = 0; i < size; i++) {
                // getJSONObject throws for a non-object picture, which propagates out of the list
                // parser.
                JSONObject jImage = array.getJSONObject(i);
                PostListImageInfo imageInfo = new PostListImageInfo();
                imageInfo.setImgUrl(ImageUrlUtils.toUrl360(jImage.optString("pic_url")));
                if (i == 2 && jsonObject.optInt("posts_img_count") > 0) {
                    imageInfo.setImgCount(jsonObject.optString("posts_img_count"));
                }
                listImageInfoList.add(imageInfo);
            }
            forumListInfo.setImgList(listImageInfoList);
        }
    }

    /**
     * Builds the options of a guess from extend_list, or returns null when the array is absent.
     * Each option then receives the same remaining stake: max_qucion minus the bet_coin of every
     * option. Example: a max of 1000 with bets 200 and 300 leaves 500 on both options; bets above
     * the max give a negative value.
     */
    private static ArrayList<ForumGuessInfo> parseGuessOptions(JSONObject jsonObject) {
        ArrayList<ForumGuessInfo> guessList = null;
        JSONArray guessArray = jsonObject.optJSONArray("extend_list");
        if (guessArray != null) {
            // Starts from the per-user ceiling read from the parent object, not from the options.
            int maxCoin = jsonObject.optInt("max_qucion");
            guessList = new ArrayList<ForumGuessInfo>();
            for (int i = 0; i < guessArray.length(); i++) {
                JSONObject object = guessArray.optJSONObject(i);
                ForumGuessInfo guessInfo = new ForumGuessInfo();
                guessInfo.setId(object.optString("id"));
                guessInfo.setName(object.optString("name"));
                guessInfo.setBetCoin(object.optInt("bet_coin"));
                guessInfo.setGuessSuccesscoin(object.optString("back_coin"));
                // Only "1" marks an option as chosen or as won; other values read as false.
                guessInfo.setIsGuessed("1".equals(object.optString("is_quized")));
                guessInfo.setIsGuessSuccess("1".equals(object.optString("is_back")));
                guessInfo.setGuessUserCount(object.optInt("quiz_count"));
                guessInfo.setOdds(object.optString("odds"));
                // Accumulates the stake across every option; the remainder is applied in a second
                // pass once the total is known.
                maxCoin -= guessInfo.getBetCoin();
                guessList.add(guessInfo);
            }
            // A second pass is needed because the remainder is final only after every bet has been
            // subtracted; setting it inside the first loop would give earlier options a larger
            // value.
            for (int j = 0; j < guessList.size(); j++) {
                guessList.get(j).setMaxCanBetQuCion(maxCoin);
            }
        }
        return guessList;
    }

    /**
     * Parses the grouped circle directory, where each element is a type with its categorys array.
     * It returns the type list plus a map from type_id to that type's circles, and refills
     * XjbModel's shared all-circle list with every circle for which ForumTextHelper.isType1OrType2
     * returns false.
     */
    public static void loadAllCircles(ResponseModel responseModel) throws JSONException {
        List<ForumCategoryInfo> outlineForumCategoryInfo = AppPreferences.getOutLineFocusCircle();
        ArrayList<ForumCircleCategoryInfo> forumCircleCategoryInfoList = new ArrayList<ForumCircleCategoryInfo>();
        HashMap<String, ArrayList<ForumCategoryInfo>> allCirlceMap = new HashMap<String, ArrayList<ForumCategoryInfo>>();
        ForumAllCircleInfo circleAll = new ForumAllCircleInfo();
        JSONArray circleAllArray = responseModel.getDataArray();
        if (circleAllArray != null) {
            ArrayList<ForumCategoryInfo> allCircleList = new ArrayList<ForumCategoryInfo>();
            for (int i = 0; i < circleAllArray.length(); i++) {
                // The cast requires each type element to be a JSON object.
                JSONObject forumCategoryObjectJSONObject = (JSONObject) circleAllArray.get(i);
                ForumCircleCategoryInfo circleCategoryInfo = new ForumCircleCategoryInfo();
                circleCategoryInfo.setTypeId(forumCategoryObjectJSONObject.optString("type_id"));
                circleCategoryInfo.setTypeName(forumCategoryObjectJSONObject.optString("type_name"));
                ArrayList<ForumCategoryInfo> forumCategoryInfoArrayList = new ArrayList<ForumCategoryInfo>();
                // A type with a missing or empty categorys array still gets an entry, mapped to an
                // empty list.
                JSONArray forumCathorysJSONArray = forumCategoryObjectJSONObject.optJSONArray("categorys");
                if (forumCathorysJSONArray != null && forumCathorysJSONArray.length() > 0) {
                    for (int j = 0; j < forumCathorysJSONArray.length(); j++) {
                        JSONObject object = (JSONObject) forumCathorysJSONArray.opt(j);
                        ForumCategoryInfo info = new ForumCategoryInfo();
                        info.setId(object.optString("id"));
                        info.setName(object.optString("category_name"));
                        info.setIntroduction(object.optString("introduction"));
                        info.setIsCouldPost(object.optString("user_could_post"));
                        info.setTag(object.optString("tag"));
                        info.setActiveness(object.optString("activeness"));
                        info.setAttention("1".equals(object.opt("is_attention")));
                        info.setImage(object.optString("img"));
                        info.setGenderType(object.optString("gender_type"));
                        // Each circle is reconciled with the offline followed list through
                        // ForumApi.markAttention before it is stored.
                        ForumApi.markAttention(outlineForumCategoryInfo, info);
                        forumCategoryInfoArrayList.add(info);
                        // Only circles for which isType1OrType2 returns false go into the flat
                        // list; every circle still appears in its type's group.
                        if (!ForumTextHelper.isType1OrType2(info.getGenderType())) {
                            allCircleList.add(info);
                        }
                    }
                }
                forumCircleCategoryInfoList.add(circleCategoryInfo);

                // Here the last circle of each group gets setLastItemLineVisible(true), the
                // opposite value from loadCircleCategories.
                if (forumCategoryInfoArrayList.size() >= 1)
                    forumCategoryInfoArrayList.get(forumCategoryInfoArrayList.size() - 1).setLastItemLineVisible(true);

                // A repeated type_id replaces the earlier group in the map while both type entries
                // stay in the type list.
                allCirlceMap.put(circleCategoryInfo.getTypeId(), forumCategoryInfoArrayList);
            }
            // Clears and refills the list returned by XjbModel.getAllCircleList rather than
            // assigning a new one, and does so only when a data array came back.
            XjbModel.getInstance().getAllCircleList().clear();
            XjbModel.getInstance().getAllCircleList().addAll(allCircleList);
            circleAll.setCircleCategoryList(forumCircleCategoryInfoList);
            circleAll.setAllCirlceMap(allCirlceMap);
        }

        // Set even without a data array, then holding no type list or map.
        responseModel.setResponseObject(circleAll);
    }

    /**
     * Parses the reward list, a total count plus one entry per rewarder, and wraps it in a
     * PostModuleInfos of type POST_MODULE_TYPE_REWARD_GIRD. The data object is read without a null
     * check, so a reply must carry one.
     */
    public static void loadRewardList(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        ForumRewardListInfo forumRewardListInfo = new ForumRewardListInfo();
        forumRewardListInfo.setCount(jsonObject.optString("count"));
        ArrayList<ForumRewardInfo> forumRewardInfoArrayList = new ArrayList<>();
        JSONArray array = jsonObject.optJSONArray("list");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // The cast requires every reward entry to be a JSON object.
                JSONObject object = (JSONObject) array.get(i);
                ForumRewardInfo forumRewardInfo = new ForumRewardInfo();
                forumRewardInfo.setPostId(object.optString("post_id"));
                forumRewardInfo.setAccountId(object.optString("account_id"));
                // Avatars go through toUrl120 before storage, as in the other user-facing lists
                // here.
                forumRewardInfo.setAvatar(ImageUrlUtils.toUrl120(object.optString("avatar")));
                forumRewardInfo.setNickName(object.optString("nickname"));
                forumRewardInfo.setQuCoin(object.optString("qu_coin"));
                forumRewardInfo.setTime(object.optString("time"));
                forumRewardInfo.setUserType(object.optString("user_type"));

                forumRewardInfoArrayList.add(forumRewardInfo);
            }
        }
        // Set even when the list array is missing, then as an empty list.
        forumRewardListInfo.setRewardList(forumRewardInfoArrayList);

        PostModuleInfos postModuleInfos = new PostModuleInfos(PostModuleInfos.POST_MODULE_TYPE_REWARD_GIRD);
        postModuleInfos.setRewardListInfo(forumRewardListInfo);
        responseModel.setResponseObject(postModuleInfos);

    }

    /**
     * Copies the joker fields as raw strings, including create_time with no conversion. The data
     * object is used without a null check, so a reply must carry one.
     */
    public static void loadJokerInfo(ResponseModel responseModel) throws Exception {
        JSONObject json = responseModel.getDataInfo();
        ForumJokerInfo info = new ForumJokerInfo();
        info.setAccount_id(json.optString("account_id"));
        info.setContent(json.optString("content"));
        info.setId(json.optString("id"));
        info.setCreate_time(json.optString("create_time"));
        info.setWet_point(json.optString("wet_point"));
        info.setReview_count(json.optString("review_count"));
        info.setCid(json.optString("cid"));
        responseModel.setResponseObject(info);
    }

    /**
     * Parses a post's detail: shared header fields first, then the body by kind. A non-empty
     * goods_id other than "0" wins over the template; otherwise template "3" is module content,
     * "6" a vote, "7" a guess, and anything else plain text with images. Nothing is set when the
     * data object is missing.
     */
    public static void loadPostContent(ResponseModel responseModel) throws JSONException {
        ForumPostContentInfo forumPostContentInfo = new ForumPostContentInfo();
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null) {
            forumPostContentInfo.setId(jsonObject.optString("id"));
            forumPostContentInfo.setTitle(jsonObject.optString("title"));
            forumPostContentInfo.setCid(jsonObject.optString("cid"));
            // An empty nickname is replaced with the app's forum_review_nousername string
            // resource.
            forumPostContentInfo.setNickName(StringUtils.isEmpty(jsonObject.optString("nickname")) ? XjbApplication.getInstance().getString(R.string.forum_review_nousername) : jsonObject.optString("nickname"));
            forumPostContentInfo.setAccountId(jsonObject.optString("account_id"));

            // Unlike the list items, the detail time goes through TimeUtils.parseDateString.
            forumPostContentInfo.setCreateTime(TimeUtils.parseDateString(jsonObject.optString("create_time")));

            forumPostContentInfo.setBest("1".equals(jsonObject.optString("is_best")));
            // The "0" default covers a missing or JSON-null key only; a key present with an empty
            // string stays empty.
            forumPostContentInfo.setReviewCount(jsonObject.optString("review_count", "0"));
            forumPostContentInfo.setLetterEnable(jsonObject.optString("letter_enable"));
            forumPostContentInfo.setStamper(jsonObject.optString("stamper"));
            forumPostContentInfo.setSexType(jsonObject.optString("sex_type"));
            forumPostContentInfo.setRecommend("1".equals(jsonObject.optString("is_recommend")));
            forumPostContentInfo.setAnonymity("1".equals(jsonObject.optString("is_anonymity")));
            forumPostContentInfo.setBall("1".equals(jsonObject.optString("is_ball")));
            forumPostContentInfo.setTop("1".equals(jsonObject.optString("is_top")));

            forumPostContentInfo.setAvatar(ImageUrlUtils.toUrl120(jsonObject.optString("avatar")));
            forumPostContentInfo.setAccountLevel(jsonObject.optString("account_level"));
            forumPostContentInfo.setAccountMedal(jsonObject.optString("account_medal"));
            forumPostContentInfo.setMedalName(jsonObject.optString("medal_name"));
            forumPostContentInfo.setUserType(jsonObject.optString("user_type"));
            forumPostContentInfo.setCname(jsonObject.optString("cname"));
            // Special user is true for any non-empty account_actor other than "0".
            forumPostContentInfo.setSpecialUser(!"0".equals(jsonObject.optString("account_actor")) && StringUtils.isNotEmpty(jsonObject.optString("account_actor")));


            forumPostContentInfo.setAttention("1".equals(jsonObject.optString("is_attention")));
            forumPostContentInfo.setCity(jsonObject.optString("city"));
            // On the detail the PostAdlet flag comes from review_adlet, whereas the list parser
            // reads post_adlet.
            forumPostContentInfo.setPostAdlet("1".equals(jsonObject.optString("review_adlet")));
            forumPostContentInfo.setIsFollowGuess("1".equals(jsonObject.optString("is_follow")));
            // win_coin uses optInt, so a missing value gives 0.
            forumPostContentInfo.setWinCoin(jsonObject.optInt("win_coin"));
            String template = jsonObject.optString("template");
            String goodId = jsonObject.optString("goods_id");

            forumPostContentInfo.setTemplate(jsonObject.optString("template"));

            // The goods test comes first, so a goods post with template "3" is still parsed as a
            // goods post.
            if (StringUtils.isNotEmpty(goodId) && !"0".equals(goodId)) {
                forumPostContentInfo.setIsGoods(true);
                fillGoodsPostContent(forumPostContentInfo, jsonObject);

            } else if ("3".equals(template)) {

                // For module posts content is an array, unlike the other kinds where it is text; a
                // non-array content yields null and leads to empty module lists.
                JSONArray moduleListJsonArray = jsonObject.optJSONArray("content");

                fillModulePostContent(forumPostContentInfo, moduleListJsonArray);

            } else if ("6".equals(template)) {

                fillVotePostContent(forumPostContentInfo, jsonObject);

            } else if ("7".equals(template)) {
                // 竞猜
                fillGuessPostContent(forumPostContentInfo, jsonObject);


            } else {

                // Every template not matched above, including a missing one, falls into the plain
                // text-and-images parser.
                fillImagePostContent(forumPostContentInfo, jsonObject);
            }

            responseModel.setResponseObject(forumPostContentInfo);
        }


    }

    /**
     * Fills a guess post: one image module per pic_list entry, set only when the array exists,
     * then the guess fields and the options from parseGuessOptions. No text content is read for
     * this kind.
     */
    private static void fillGuessPostContent(ForumPostContentInfo forumPostContentInfo, JSONObject jsonObject) {
        ArrayList<PostModuleInfos> allPostList = new ArrayList<>();
        AppSettings appSettings = AppSettings.getInstance();
        // pic_list is first tested through optString, so a missing key reads as empty and the
        // image block is skipped.
        if (StringUtils.isNotEmpty(jsonObject.optString("pic_list"))) {
            JSONArray imgArray = jsonObject.optJSONArray("pic_list");
            if (imgArray != null) {
                for (int j = 0; j < imgArray.length(); j++) {
                    PostModuleInfos postImgInfo = new PostModuleInfos(PostModuleInfos.POST_MODULE_TYPE_IMAGE);
                    PostImageInfo imageInfo = new PostImageInfo();
                    JSONObject imgObject = imgArray.optJSONObject(j);
                    // A missing width or height defaults to the screen width, and an explicit 0 is
                    // replaced the same way, so a picture without sizes becomes a screen-wide
                    // square. Example: on a 1080-pixel screen an empty picture object yields 1080
                    // by 1080.
                    int width = imgObject.optInt("width", appSettings.getScreenWidth());
                    int height = imgObject.optInt("height", appSettings.getScreenWidth());
                    if (width == 0)
                        width = appSettings.getScreenWidth();
                    imageInfo.setImageWidth(width);
                    imageInfo.setImageHeight(height == 0 ? appSettings.getScreenWidth() : height);
                    // The device height is the screen width less the twenty_dp dimension, the same
                    // for every picture whatever its own size.
                    imageInfo.setImageDeviceHeight(AppSettings.getInstance().getScreenWidth() - XjbApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.twenty_dp));
                    imageInfo.setImageUrl(ImageUrlUtils.toUrl720(imgObject.optString("pic_url")));
                    postImgInfo.setPostImageInfo(imageInfo);
                    allPostList.add(postImgInfo);
                }
                // Only the image list is set here; the guess post gets no full module list.
                forumPostContentInfo.setImgList(allPostList);
            }
        }

        // 竞猜
        forumPostContentInfo.setGuessStatus(jsonObject.optString("quiz_status"));
        // Totals and limits use optInt, so missing values become 0.
        forumPostContentInfo.setTotalGuessUser(jsonObject.optInt("total_user"));
        forumPostContentInfo.setTotalGuessCoin(jsonObject.optString("total_coin"));
        forumPostContentInfo.setMaxGuessUser(jsonObject.optInt("max_user"));
        forumPostContentInfo.setMaxLimitBetCoin(jsonObject.optInt("max_qucion"));
        forumPostContentInfo.setGuessEndTime(jsonObject.optLong("end_time"));
        forumPostContentInfo.setGuessResult(jsonObject.optString("quiz_result"));
        forumPostContentInfo.setGuessType(jsonObject.optString("guess_type"));
        forumPostContentInfo.setMoneyPool(jsonObject.optString("prize_pool_num"));
        forumPostContentInfo.setMoneyPoolName(jsonObject.optString("prize_pool_name"));

        // The options carry the same shared remaining stake computed by parseGuessOptions, or the
        // list is null without extend_list.
        ArrayList<ForumGuessInfo> guessList = parseGuessOptions(jsonObject);
        forumPostContentInfo.setGuessList(guessList);
    }


    /**
     * Fills a goods post: cleaned text, one image module per picture, held both in the image list
     * and in the full module list, and one goods module appended after all pictures.
     */
    private static void fillGoodsPostContent(ForumPostContentInfo forumPostContentInfo, JSONObject jsonObject) {
        ArrayList<PostModuleInfos> imgPostList = new ArrayList<>();
        ArrayList<PostModuleInfos> allPostList = new ArrayList<>();
        AppSettings appSettings = AppSettings.getInstance();
        // The second replacement strips line-break tags such as <br>, <br/> and <br /> from the
        // text.
        forumPostContentInfo.setContent(jsonObject.optString("content").replaceAll("\\r\\n", "\r\n").replaceAll("<br\\s*/?>", ""));
        if (StringUtils.isNotEmpty(jsonObject.optString("pic_list"))) {
            JSONArray imgArray = jsonObject.optJSONArray("pic_list");
            if (imgArray != null) {
                for (int j = 0; j < imgArray.length(); j++) {
                    PostModuleInfos postImgInfo = new PostModuleInfos(PostModuleInfos.POST_MODULE_TYPE_IMAGE);
                    PostImageInfo imageInfo = new PostImageInfo();
                    JSONObject imgObject = imgArray.optJSONObject(j);
                    // Same screen-width defaults for missing or zero sizes as in
                    // fillGuessPostContent.
                    int width = imgObject.optInt("width", appSettings.getScreenWidth());
                    int height = imgObject.optInt("height", appSettings.getScreenWidth());
                    if (width == 0)
                        width = appSettings.getScreenWidth();
                    imageInfo.setImageWidth(width);
                    imageInfo.setImageHeight(height == 0 ? appSettings.getScreenWidth() : height);
                    imageInfo.setImageDeviceHeight(AppSettings.getInstance().getScreenWidth() - XjbApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.twenty_dp));
                    imageInfo.setImageUrl(ImageUrlUtils.toUrl720(imgObject.optString("pic_url")));
                    postImgInfo.setPostImageInfo(imageInfo);
                    imgPostList.add(postImgInfo);
                    // The same module object goes into both lists, so changes through one list are
                    // seen through the other.
                    allPostList.add(postImgInfo);
                }
            }
        }
        // The goods module is added even when its fields are empty, and it is always the last
        // module.
        PostModuleInfos postGoodInfo = new PostModuleInfos(PostModuleInfos.POST_MUDULE_TYPE_GOODS);
        ForumGoodInfo forumGoodInfo = new ForumGoodInfo();
        forumGoodInfo.setGoodId(jsonObject.optString("goods_id"));
        forumGoodInfo.setGoods_pic_url(jsonObject.optString("goods_pic_url"));
        forumGoodInfo.setGoods_title(jsonObject.optString("goods_title"));
        forumGoodInfo.setGoods_price(jsonObject.optString("goods_price"));
        forumGoodInfo.setGoods_from_info(jsonObject.optString("goods_from_info"));
        postGoodInfo.setGoodInfo(forumGoodInfo);
        allPostList.add(postGoodInfo);
        // The full list, pictures followed by goods, becomes the post's module list; the pictures
        // alone become the image list.
        forumPostContentInfo.setPostModuleList(allPostList);
        forumPostContentInfo.setImgList(imgPostList);
    }

    /**
     * Stores whether the user voted in this post and one ForumVoteInfo per extend_list entry, the
     * same mapping as parseVoteOption written inline.
     */
    private static void fillVotePostContent(ForumPostContentInfo forumPostContentInfo, JSONObject jsonObject) {
        boolean isVoted = "1".equals(jsonObject.optString("is_voted"));
        forumPostContentInfo.setIsVoted(isVoted);
        JSONArray array = jsonObject.optJSONArray("extend_list");
        if (array != null) {
            ArrayList<ForumVoteInfo> voteList = new ArrayList<ForumVoteInfo>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                ForumVoteInfo forumVoteInfo = new ForumVoteInfo();
                forumVoteInfo.setId(object.optString("id"));
                boolean isCurVoted = "1".equals(object.optString("is_voted"));
                forumVoteInfo.setIsVoted(isCurVoted);
                forumVoteInfo.setOptionName(object.optString("option_name"));
                forumVoteInfo.setVoteCount(object.optInt("vote_count"));
                voteList.add(forumVoteInfo);
            }
            // The vote list is set only when extend_list exists.
            forumPostContentInfo.setVoteList(voteList);
        }
    }

    /**
     * Default kind: cleaned text plus image modules. Unlike the guess and goods variants it uses
     * the throwing getters, so a non-array pic_list or a non-object picture raises JSONException
     * to the caller. The image list is set in every case, empty when there are no pictures.
     */
    private static void fillImagePostContent(ForumPostContentInfo forumPostContentInfo, JSONObject jsonObject) throws JSONException {
        AppSettings appSettings = AppSettings.getInstance();
        forumPostContentInfo.setContent(jsonObject.optString("content").replaceAll("\\r\\n", "\r\n").replaceAll("<br\\s*/?>", ""));
        ArrayList<PostModuleInfos> imgPostList = new ArrayList<>();
        if (StringUtils.isNotEmpty(jsonObject.optString("pic_list"))) {
            // getJSONArray throws when pic_list is a non-empty value that is not an array.
            JSONArray imgArray = jsonObject.getJSONArray("pic_list");
            if (imgArray != null) {
                for (int j = 0; j < imgArray.length(); j++) {
                    PostModuleInfos postImgInfo = new PostModuleInfos(PostModuleInfos.POST_MODULE_TYPE_IMAGE);
                    PostImageInfo imageInfo = new PostImageInfo();
                    JSONObject imgObject = imgArray.getJSONObject(j);
                    // Same screen-width defaults for missing or zero sizes as the other post
                    // variants.
                    int width = imgObject.optInt("width", appSettings.getScreenWidth());
                    int height = imgObject.optInt("height", appSettings.getScreenWidth());
                    if (width == 0)
                        width = appSettings.getScreenWidth();
                    imageInfo.setImageWidth(width);
                    imageInfo.setImageHeight(height == 0 ? appSettings.getScreenWidth() : height);
                    imageInfo.setImageDeviceHeight(AppSettings.getInstance().getScreenWidth() - XjbApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.twenty_dp));
                    imageInfo.setImageUrl(ImageUrlUtils.toUrl720(imgObject.optString("pic_url")));
                    postImgInfo.setPostImageInfo(imageInfo);
                    imgPostList.add(postImgInfo);
                }
            }

        }
        // Only the image list is set; plain posts get no full module list from this method.
        forumPostContentInfo.setImgList(imgPostList);
    }

    /**
     * 帖子的模块型数据
     */
    public static void fillModulePostContent(ForumPostContentInfo forumPostContentInfo, JSONArray moduleListJsonArray) {
        // Walks the content array in order and turns each module into a PostModuleInfos by its
        // type: 1 title, 2 paragraph, 3 image, 4 gif, 5 audio, 6 video, 7 jump card, 8 reference,
        // 9 line. Three lists result: every module in server order, images only, and images plus
        // gifs. All three are set even when the array is null or empty, and unknown types are
        // dropped.
        ArrayList<PostModuleInfos> allPostList = new ArrayList<>();
        ArrayList<PostModuleInfos> imgPostList = new ArrayList<>();
        ArrayList<PostModuleInfos> imgGifPostList = new ArrayList<>();
        if (moduleListJsonArray != null && moduleListJsonArray.length() > 0) {
            for (int i = 0; i < moduleListJsonArray.length(); i++) {
                // Each module element must be an object, since the next line reads from it.
                JSONObject jsonObject = moduleListJsonArray.optJSONObject(i);
                // A missing type reads as 0 and matches no branch, so the module is dropped.
                int type = jsonObject.optInt("type");
                // Titles keep their text and an int title_type as sent.
                if (type == 1) {
                    PostModuleInfos moduleInfo = new PostModuleInfos(PostModuleInfos.POST_MODULE_TYPE_TITLE);
                    PostTitleInfo postTitleInfo = new PostTitleInfo();
                    postTitleInfo.setTitle(jsonObject.optString("title"));
                    postTitleInfo.setTitle_type(jsonObject.optInt("title_type"));
                    moduleInfo.setPostTitleInfo(postTitleInfo);
                    allPostList.add(moduleInfo);
                } else if (type == 2) {
                    // Paragraph text comes from description, not from a content key.
                    PostModuleInfos postParagraphModuleInfo = new PostModuleInfos(PostModuleInfos.POST_MODULE_TYPE_PARAGRAPH);
                    PostParagraphInfo postParagraphInfo = new PostParagraphInfo();
                    postParagraphInfo.setContent(jsonObject.optString("description"));
                    // Links come from the relaction array; non-object entries are skipped and each
                    // kept entry contributes its url string, empty if absent.
                    List<String> relactionUrlList = new ArrayList<String>();
                    JSONArray relactionUrlArray = jsonObject.optJSONArray("relaction");
                    if (relactionUrlArray != null) {
                        for (int j = 0; j < relactionUrlArray.length(); j++) {
                            JSONObject object = relactionUrlArray.optJSONObject(j);
                            if (object != null) {
                                String url = object.optString("url");
                                relactionUrlList.add(url);
                            }
                        }
                    }
                    postParagraphInfo.setRelactionUrlList(relactionUrlList);
                    postParagraphModuleInfo.setPostParagraphInfo(postParagraphInfo);
                    allPostList.add(postParagraphModuleInfo);
                } else if (type == 3) {
                    // Images use the server's sizes with no screen-width fallback, and the device
                    // height is left to PostImageInfo's no-argument setter.
                    PostModuleInfos imgInfo = new PostModuleInfos(PostModuleInfos.POST_MODULE_TYPE_IMAGE);
                    PostImageInfo postImageInfo = new PostImageInfo();
                    postImageInfo.setImageUrl(ImageUrlUtils.toUrl720(jsonObject.optString("img_url")));
                    postImageInfo.setImageHeight(jsonObject.optInt("height"));
                    postImageInfo.setImageWidth(jsonObject.optInt("width"));
                    postImageInfo.setImageDeviceHeight();
                    postImageInfo.setRelaction(jsonObject.optString("relaction"));
                    postImageInfo.setDescription(jsonObject.optString("description"));
                    imgInfo.setPostImageInfo(postImageInfo);
                    // The same module object is added to all three lists, so a change through one
                    // list is seen through the others.
                    imgPostList.add(imgInfo);
                    imgGifPostList.add(imgInfo);
                    allPostList.add(imgInfo);
                } else if (type == 4) {
                    // Gifs join the full list and the image-and-gif list but not the images-only
                    // list.
                    PostModuleInfos gifPost = new PostModuleInfos(PostModuleInfos.POST_MODULE_TYPE_GIF);
                    PostGifInfo gifInfo = new PostGifInfo();
                    // The gif URL is stored as sent while its cover goes through toUrl720; cover
                    // sizes are read only when cover_img is an object.
                    gifInfo.setGifUrl(jsonObject.optString("img_url"));
                    gifInfo.setDescription(jsonObject.optString("description"));
                    gifInfo.setRelaction(jsonObject.optString("relaction"));
                    gifInfo.setSize(jsonObject.optInt("size"));
                    JSONObject gifObject = jsonObject.optJSONObject("cover_img");
                    if (gifObject != null) {
                        gifInfo.setCoverImgUrl(ImageUrlUtils.toUrl720(gifObject.optString("cover_img")));
                        gifInfo.setWidth(gifObject.optInt("width"));
                        gifInfo.setHeight(gifObject.optInt("height"));
                    }
                    gifPost.setPostGifInfo(gifInfo);
                    imgGifPostList.add(gifPost);
                    allPostList.add(gifPost);
                } else if (type == 5) {
                    // Audio modules keep URL, duration in the unit sent, and description, and join
                    // only the full list.
                    PostModuleInfos audioInfo = new PostModuleInfos(PostModuleInfos.POST_MODULE_TYPE_AUDIO);
                    PostAudioInfo postAudioInfo = new PostAudioInfo();
                    postAudioInfo.setAudioUrl(jsonObject.optString("media_url"));
                    postAudioInfo.setDuration(jsonObject.optInt("duration"));
                    postAudioInfo.setDescription(jsonObject.optString("description"));

                    audioInfo.setPostAudioInfo(postAudioInfo);
                    allPostList.add(audioInfo);
                } else if (type == 6) {
                    PostModuleInfos videoInfo;

                    // PlayVideoTengXunActivity.parseVideoType picks the module type: a non-null
                    // result gives POST_MODULE_TYPE_VIDEO_VIEW, null gives
                    // POST_MODULE_TYPE_WEBVIEW_VIDEO.
                    if (PlayVideoTengXunActivity.parseVideoType(jsonObject.optString("media_url")) != null) {
                        videoInfo = new PostModuleInfos(PostModuleInfos.POST_MODULE_TYPE_VIDEO_VIEW);
                    } else {
                        videoInfo = new PostModuleInfos(PostModuleInfos.POST_MODULE_TYPE_WEBVIEW_VIDEO);
                    }

                    PostVideoInfo postVideoInfo = new PostVideoInfo();
                    postVideoInfo.setVideoUrl(jsonObject.optString("media_url"));
                    postVideoInfo.setDescription(jsonObject.optString("description"));
                    // The video URL is stored as sent; only the cover image goes through toUrl720.
                    postVideoInfo.setCoverImgUrl(ImageUrlUtils.toUrl720(jsonObject.optString("cover_img")));
                    postVideoInfo.setExtType(jsonObject.optString("ext_type"));
                    videoInfo.setPostVideoInfo(postVideoInfo);
                    allPostList.add(videoInfo);
                } else if (type == 7) {
                    // relaction_type picks the card: 1 post, 2 product, 3 URL; any other value
                    // adds nothing for this module.
                    int relationType = jsonObject.optInt("relaction_type");
                    if (relationType == 1) {
                        PostModuleInfos postJumpPostInfos = new PostModuleInfos(PostModuleInfos.POST_MODULE_TYPE_POST);
                        PostJumpPostInfo postJumpPostInfo = new PostJumpPostInfo();
                        // Card covers go through toUrl360, smaller than the toUrl720 used for body
                        // images.
                        postJumpPostInfo.setImgUrl(ImageUrlUtils.toUrl360(jsonObject.optString("cover_img")));
                        postJumpPostInfo.setCategory_name(jsonObject.optString("category_name"));
                        postJumpPostInfo.setTitle(jsonObject.optString("title"));
                        postJumpPostInfo.setDescription(jsonObject.optString("description"));
                        postJumpPostInfo.setRelaction(jsonObject.optString("relaction"));
                        // The post card's review count is read from discussion_count.
                        postJumpPostInfo.setReview_count(jsonObject.optString("discussion_count"));
                        postJumpPostInfos.setJumpPostInfo(postJumpPostInfo);
                        postJumpPostInfos.setModuleType(PostModuleInfos.POST_MODULE_TYPE_POST);
                        allPostList.add(postJumpPostInfos);
                    } else if (relationType == 2) {
                        PostModuleInfos postJumpProductInfos = new PostModuleInfos(PostModuleInfos.POST_MODULE_TYPE_PRODUCT);
                        PostJumpProductInfo postJumpProductInfo = new PostJumpProductInfo();
                        postJumpProductInfo.setImgUrl(ImageUrlUtils.toUrl360(jsonObject.optString("cover_img")));
                        postJumpProductInfo.setPrice(jsonObject.optString("price"));
                        postJumpProductInfo.setRelaction(jsonObject.optString("relaction"));
                        postJumpProductInfo.setDescription(jsonObject.optString("description"));
                        postJumpProductInfo.setTitle(jsonObject.optString("title"));
                        postJumpProductInfos.setJumpProductInfo(postJumpProductInfo);
                        postJumpProductInfos.setModuleType(PostModuleInfos.POST_MODULE_TYPE_PRODUCT);
                        allPostList.add(postJumpProductInfos);
                    } else if (relationType == 3) {
                        PostModuleInfos postJumpUrlInfos = new PostModuleInfos(PostModuleInfos.POST_MODULE_TYPE_URL);
                        PostJumpUrlInfo postJumpUrlInfo = new PostJumpUrlInfo();
                        postJumpUrlInfo.setImgUrl(ImageUrlUtils.toUrl360(jsonObject.optString("cover_img")));
                        postJumpUrlInfo.setTitle(jsonObject.optString("title"));
                        postJumpUrlInfo.setRelaction(jsonObject.optString("relaction"));
                        postJumpUrlInfo.setDescription(jsonObject.optString("description"));
                        postJumpUrlInfos.setJumpUrlInfo(postJumpUrlInfo);
                        postJumpUrlInfos.setModuleType(PostModuleInfos.POST_MODULE_TYPE_URL);
                        allPostList.add(postJumpUrlInfos);
                    }
                } else if (type == 8) {
                    // References keep only their description text.
                    PostModuleInfos postReferenceInfos = new PostModuleInfos(PostModuleInfos.POST_MODULE_TYPE_REFERENCE);
                    PostReferenceInfo postReferenceInfo = new PostReferenceInfo();
                    postReferenceInfo.setDescription(jsonObject.optString("description"));
                    postReferenceInfos.setPostReferenceInfo(postReferenceInfo);
                    allPostList.add(postReferenceInfos);
                } else if (type == 9) {
                    // Line modules carry no data, only their type.
                    allPostList.add(new PostModuleInfos(PostModuleInfos.POST_MODULE_TYPE_LINE));
                }
            }
        }
        // All three lists are written to the content info; loadArticle reads the image and module
        // lists back from it afterwards.
        forumPostContentInfo.setImgGifList(imgGifPostList);
        forumPostContentInfo.setImgList(imgPostList);
        forumPostContentInfo.setPostModuleList(allPostList);

    }


    /**
     * Flat variant of loadAllCircles: it ignores the type grouping and returns only the circles
     * that pass the isType1OrType2 filter, with images through toUrl240, after refilling
     * XjbModel's all-circle list with the same entries. Nothing is set without a data array.
     */
    public static void loadAllCircleCategoryList(ResponseModel responseModel) throws JSONException {
        List<ForumCategoryInfo> forumCategoryInfoList = AppPreferences.getOutLineFocusCircle();
        JSONArray circleAllArray = responseModel.getDataArray();
        if (circleAllArray != null) {
            ArrayList<ForumCategoryInfo> allCircleList = new ArrayList<ForumCategoryInfo>();
            for (int i = 0; i < circleAllArray.length(); i++) {
                JSONObject forumCategoryObjectJSONObject = (JSONObject) circleAllArray.get(i);
                JSONArray forumCathorysJSONArray = forumCategoryObjectJSONObject.optJSONArray("categorys");
                if (forumCathorysJSONArray != null && forumCathorysJSONArray.length() > 0) {
                    for (int j = 0; j < forumCathorysJSONArray.length(); j++) {
                        JSONObject jsonObject = (JSONObject) forumCathorysJSONArray.opt(j);
                        ForumCategoryInfo info = new ForumCategoryInfo();
                        info.setId(jsonObject.optString("id"));
                        info.setName(jsonObject.optString("category_name"));
                        info.setIntroduction(jsonObject.optString("introduction"));
                        info.setIsCouldPost(jsonObject.optString("user_could_post"));
                        info.setTag(jsonObject.optString("tag"));
                        info.setActiveness(jsonObject.optString("activeness"));
                        // The attention flag is read with opt rather than optString and compared
                        // with the string "1".
                        info.setAttention("1".equals(jsonObject.opt("is_attention")));
                        info.setImage(ImageUrlUtils.toUrl240(jsonObject.optString("img")));
                        info.setGenderType(jsonObject.optString("gender_type"));
                        // Reconciled with the offline followed list before filtering.
                        ForumApi.markAttention(forumCategoryInfoList, info);
                        if (!ForumTextHelper.isType1OrType2(info.getGenderType())) {
                            allCircleList.add(info);
                        }
                    }
                }
            }
            // Same clear-and-refill of XjbModel's list as loadAllCircles, so whichever of the two
            // ran last decides its contents.
            XjbModel.getInstance().getAllCircleList().clear();
            XjbModel.getInstance().getAllCircleList().addAll(allCircleList);
            responseModel.setResponseObject(allCircleList);
        }
    }

    /**
     * Returns the mute status and its message as strings; the data object is used without a null
     * check, so a reply must carry one.
     */
    public static void loadShutUpStatus(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        PersonalUserShutUpInfo personalUserShutUpInfo = new PersonalUserShutUpInfo();
        personalUserShutUpInfo.setStatus(jsonObject.optString("status"));
        personalUserShutUpInfo.setMsg(jsonObject.optString("msg"));
        responseModel.setResponseObject(personalUserShutUpInfo);
    }

    /**
     * Parses a post's hot reviews into review modules flagged as hot. Nothing is set for a missing
     * or empty array, so the caller gets no response object rather than an empty list.
     */
    public static void loadHotReviews(ResponseModel responseModel, String postId) throws JSONException {
        JSONArray JSONArray = responseModel.getDataArray();
        if (JSONArray != null && JSONArray.length() != 0) {
            ArrayList<PostModuleInfos> postModuleInfosArray = new ArrayList<PostModuleInfos>();
            for (int i = 0; i < JSONArray.length(); i++) {
                // getJSONObject throws for a non-object element, ending the parse.
                JSONObject jsonObject = JSONArray.getJSONObject(i);
                if (jsonObject != null) {
                    ForumReviewInfo reviewInfo = parseReview(jsonObject, postId);
                    // Only this loader sets the hot flag; reviews from loadPostReviews leave it
                    // unset.
                    reviewInfo.setHotWet(true);
                    PostModuleInfos postModuleInfos = new PostModuleInfos(PostModuleInfos.POST_MODULE_TYPE_REVIEW);
                    postModuleInfos.setReviewInfo(reviewInfo);
                    postModuleInfosArray.add(postModuleInfos);
                }
            }
            responseModel.setResponseObject(postModuleInfosArray);
        }
    }

    /**
     * Parses one page of reviews with the remaining and total counts, turns each review into a
     * review module and, on a first load only, splices cached review ads into the page. isLoadMore
     * true skips ad placement and the helper bookkeeping entirely.
     */
    public static void loadPostReviews(ResponseModel responseModel, String postId, ForumAdPositionHelper adPositionHelper, boolean isLoadMore) throws JSONException {
        ForumPostInfo forumPostInfo = new ForumPostInfo();
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null) {
            // Both counts are kept as raw strings.
            forumPostInfo.setReviewRemainCount(jsonObject.optString("review_remain_count"));
            forumPostInfo.setReviews_count(jsonObject.optString("reviews_count"));
            ArrayList<PostModuleInfos> postModuleInfosArray = new ArrayList<PostModuleInfos>();
            JSONArray JSONArray = jsonObject.optJSONArray("review_list");
            if (JSONArray != null) {
                for (int i = 0; i < JSONArray.length(); i++) {
                    JSONObject jsonObject1 = JSONArray.getJSONObject(i);
                    if (jsonObject1 != null) {
                        // Each review goes through parseReview, the same mapping used for hot
                        // reviews and reply-target reviews.
                        ForumReviewInfo reviewInfo = parseReview(jsonObject1, postId);
                        PostModuleInfos postModuleInfos = new PostModuleInfos(PostModuleInfos.POST_MODULE_TYPE_REVIEW);
                        postModuleInfos.setReviewInfo(reviewInfo);
                        postModuleInfosArray.add(postModuleInfos);
                    }
                }
                // Failures while placing ads are printed and ignored so the reviews still come
                // back.
                try {
                    // 广告位置
                    if (!isLoadMore && !postModuleInfosArray.isEmpty() && adPositionHelper != null && adPositionHelper.isAllowAddAd()) {
                        // The review count before any ad is inserted; every ad in this pass is
                        // checked against this fixed number.
                        int totalContentSize = postModuleInfosArray.size();
                        // The ads come from AppPreferences as stored by loadReviewAds.
                        ArrayList<ForumReviewAdInfo> listAd = (ArrayList<ForumReviewAdInfo>) AppPreferences.getForumReviewAd();
                        if (listAd != null && !listAd.isEmpty()) {
                            int j = 0;
                            for (int i = 0, n = listAd.size(); i < n; i++) {
                                ForumReviewAdInfo adInfo = listAd.get(i);
                                // Same 1-based-to-0-based conversion and clamping as the list ads.
                                int pos = adInfo.getAdPosition() - 1 >= 0 ? adInfo.getAdPosition() - 1 : 0;
                                // Same countInvalidAd rule as loadForumList: rows the helper
                                // counted before minus ads it already placed.
                                int countInvalidAd = adPositionHelper.getListSize() - adPositionHelper.getAddAdSize();

                                // Worked example with a fresh helper (0 and 0) and 20 reviews: an
                                // ad at position 5 gives pos 4 and realPos 4, and since 20 >= 4 it
                                // is inserted at index 4; a second ad at position 30 fails 20 >=
                                // 29 and is left out.
                                int realPos = pos + j - countInvalidAd;

                                if (pos >= countInvalidAd) {
                                    // Comparing against the content count rather than the growing
                                    // list keeps realPos within the list: a slot equal to the
                                    // review count appends at the end.
                                    if (totalContentSize >= (pos - countInvalidAd)) {
                                        int now = (int) (System.currentTimeMillis() / 1000);
                                        // Start and end are compared with the current whole
                                        // second, both strictly.
                                        if (now > adInfo.getStartTime() && now < adInfo.getEndTime()) {
                                            PostModuleInfos postAdInfos = new PostModuleInfos(PostModuleInfos.POST_MODULE_TYPE_REVIEW_AD);
                                            postAdInfos.setReviewAdInfo(adInfo);
                                            postModuleInfosArray.add(realPos, postAdInfos);
                                            j++;
                                        }
                                    }
                                }
                            }
                            // Adds this page's ads to the helper's count.
                            adPositionHelper.setAddAdSize(adPositionHelper.getAddAdSize() + j);
                        }
                        // Advances the helper's list size by the whole page including ads.
                        // Example: 20 reviews plus 1 ad give list size 21 and added-ad count 1, so
                        // a later first-page parse with this helper sees countInvalidAd = 21 - 1 =
                        // 20.
                        adPositionHelper.setListSize(adPositionHelper.getListSize() + postModuleInfosArray.size());
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
            // Set only when the data object exists; with no review_list the module list is empty.
            forumPostInfo.setForumReviewList(postModuleInfosArray);
        }
        // The ForumPostInfo is set even without a data object, then with no counts or reviews.
        responseModel.setResponseObject(forumPostInfo);

    }

    /**
     * Builds a ForumReviewInfo from one review with its image and inline replies; shared by
     * loadHotReviews, loadPostReviews and loadReplyMyReviews.
     */
    private static ForumReviewInfo parseReview(JSONObject jsonObject, String postId) throws JSONException {
        ForumReviewInfo reviewInfo = new ForumReviewInfo();
        String nickName = jsonObject.optString("nickname");
        reviewInfo.setId(jsonObject.optString("id"));
        // An empty nickname is replaced with the forum_review_nousername string resource, as on
        // the post detail.
        reviewInfo.setNickname(StringUtils.isEmpty(nickName) ? XjbApplication.getInstance().getString(R.string.forum_review_nousername) : nickName);
        // String.replace is literal, so the four-character text backslash-r-backslash-n inside the
        // content becomes a real line break.
        reviewInfo.setContent(jsonObject.optString("content").replace("\\r\\n", "\r\n"));
        reviewInfo.setCreateTime(TimeUtils.parseTimestamp(jsonObject.optString("create_time")));
        reviewInfo.setFloors(jsonObject.optString("floors"));
        // Poster, badge, best-review and anonymity flags all follow the "1"-means-true rule.
        reviewInfo.setPoster("1".equals(jsonObject.optString("is_poster")));
        reviewInfo.setAccountId(jsonObject.optString("account_id"));
        reviewInfo.setSexType(jsonObject.optString("sex_type"));
        reviewInfo.setLetterEnable(jsonObject.optString("letter_enable"));
        reviewInfo.setAvatar(ImageUrlUtils.toUrl120(jsonObject.optString("avatar")));
        reviewInfo.setUserType(jsonObject.optString("user_type"));
        reviewInfo.setAccountLevel(jsonObject.optString("account_level"));
        reviewInfo.setAccountMedal(jsonObject.optString("account_medal"));
        reviewInfo.setMedalName(jsonObject.optString("medal_name"));
        reviewInfo.setSpecialUser("1".equals(jsonObject.optString("is_badge")));
        reviewInfo.setBestReview("1".equals(jsonObject.optString("best_review")));
        // Wet points and reply count default to 0 when missing.
        reviewInfo.setWetPointNum(jsonObject.optInt("wet_point", 0));
        reviewInfo.setReplyCount(jsonObject.optInt("reply_count", 0));
        reviewInfo.setAnonymity("1".equals(jsonObject.optString("is_anonymity")));

        // The image setter is called only when img_info is an object.
        PostImageInfo postImageInfo = parseReviewImage(jsonObject);
        if (postImageInfo != null)
            reviewInfo.setImageInfo(postImageInfo);
        // The PointWet flag comes from XjbModel.isReviewWet keyed by the review id, not from the
        // response.
        reviewInfo.setPointWet(XjbModel.getInstance().isReviewWet(jsonObject.optString("id")));

        ArrayList<ForumReplyInfo> forumReplyInfoArrayList = new ArrayList<ForumReplyInfo>();
        JSONArray replyLisJSONArray = jsonObject.optJSONArray("reply_list");
        // Replies carry no avatar here; non-object entries are skipped, and the list is set on the
        // review even when empty.
        if (replyLisJSONArray != null && replyLisJSONArray.length() > 0) {
            for (int j = 0; j < replyLisJSONArray.length(); j++) {
                JSONObject object = replyLisJSONArray.optJSONObject(j);
                if (object != null) {
                    ForumReplyInfo forumReplyInfo = new ForumReplyInfo();
                    forumReplyInfo.setId(object.optString("id"));
                    forumReplyInfo.setPoster("1".equals(object.optString("is_poster")));
                    forumReplyInfo.setAccountId(object.optString("account_id"));
                    forumReplyInfo.setNickname(object.optString("nickname"));
                    forumReplyInfo.setContent(object.optString("content"));
                    // Reply times go through TimeUtils.parseTimestamp like the review's own time.
                    forumReplyInfo.setCreateTime(TimeUtils.parseTimestamp(object.optString("create_time")));
                    forumReplyInfo.setAtAccountId(object.optString("at_account_id"));
                    forumReplyInfo.setAtNickName(object.optString("at_nickname"));
                    forumReplyInfo.setAnonymity("1".equals(object.optString("is_anonymity")));
                    forumReplyInfo.setUserType(object.optString("user_type"));
                    forumReplyInfoArrayList.add(forumReplyInfo);
                }
            }
        }
        // remain_reply_num is the count not included inline, 0 when missing.
        reviewInfo.setRemainReplyNum(jsonObject.optInt("remain_reply_num"));
        reviewInfo.setForumReplyInfoList(forumReplyInfoArrayList);
        return reviewInfo;
    }

    /**
     * Returns null when img_info is missing or not an object, so callers test before attaching.
     * Sizes are taken as sent, and the device height is the screen width less the fiftytwo_dp
     * dimension.
     */
    private static PostImageInfo parseReviewImage(JSONObject jsonObject) {
        PostImageInfo postImageInfo = null;
        JSONObject imgInfoJsonObject = jsonObject.optJSONObject("img_info");
        if (imgInfoJsonObject != null) {
            postImageInfo = new PostImageInfo();
            // Review images go through toUrl480, unlike the toUrl720 used for post body images.
            postImageInfo.setImageUrl(ImageUrlUtils.toUrl480(imgInfoJsonObject.optString("img_url")));
            postImageInfo.setImageWidth(imgInfoJsonObject.optInt("width"));
            postImageInfo.setImageHeight(imgInfoJsonObject.optInt("height"));
            postImageInfo.setImageDeviceHeight(AppSettings.getInstance().getScreenWidth() - XjbApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.fiftytwo_dp));
        }
        return postImageInfo;
    }

    /**
     * Parses a beauty-shopper page into three parts: the first recommend entry, the content block,
     * and the picture list with audio and duration per picture. Missing parts are left unset
     * except the picture list, which is always set. Nothing is set without a data object.
     */
    public static void loadBeautyShoppers(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null) {
            ForumBeautyShoppersInfo beautyShoppersInfo = new ForumBeautyShoppersInfo();
            JSONArray recommentJsonArray = jsonObject.optJSONArray("recommend");
            // Only index 0 is used; any further recommend entries are ignored.
            if (recommentJsonArray != null && recommentJsonArray.length() >= 1) {
                JSONObject object = recommentJsonArray.getJSONObject(0);
                if (object != null) {
                    BeautyShoppersRecommendInfo recommendInfo = new BeautyShoppersRecommendInfo();
                    recommendInfo.setId(object.optString("id"));
                    recommendInfo.setPrice(object.optString("price"));
                    recommendInfo.setCid(object.optString("cid"));
                    recommendInfo.setReferralCode(object.optString("referral_code"));
                    recommendInfo.setRecentVolume(object.optString("recentvolume"));
                    // The recommend picture goes through toUrl240.
                    recommendInfo.setPicUrl(ImageUrlUtils.toUrl240(object.optString("pic_url")));
                    recommendInfo.setTitle(object.optString("title"));
                    beautyShoppersInfo.setShoppersRecommendInfo(recommendInfo);
                }
            }

            JSONObject contentObject = jsonObject.optJSONObject("content");
            if (contentObject != null) {
                BeautyShoppersContentInfo contentInfo = new BeautyShoppersContentInfo();
                contentInfo.setAccountName(contentObject.optString("account_name"));
                contentInfo.setAccountLevel(contentObject.optString("account_level"));
                contentInfo.setAvatar(ImageUrlUtils.toUrl120(contentObject.optString("avatar")));
                contentInfo.setSpecialUser("0".equals(jsonObject.optString("account_actor")) || !StringUtils.isNotEmpty(jsonObject.optString("account_actor")) ? false : true);
                contentInfo.setDimension(contentObject.optString("dimension"));
                contentInfo.setHeight(contentObject.optString("height"));
                contentInfo.setWeight(contentObject.optString("weight"));
                contentInfo.setManifesto(contentObject.optString("manifesto"));
                contentInfo.setAccountId(contentObject.optString("account_id"));
                contentInfo.setTitle(contentObject.optString("title"));
                contentInfo.setReviewCount(contentObject.optString("review_count"));
                contentInfo.setBody(contentObject.optString("body"));
                contentInfo.setUserType(contentObject.optString("user_type"));
                beautyShoppersInfo.setShoppersContentInfo(contentInfo);
            }

            JSONArray imgJsonArray = jsonObject.optJSONArray("img");
            ArrayList<BeautyShoppersImageInfo> imageInfoArrayList = new ArrayList<BeautyShoppersImageInfo>();
            if (imgJsonArray != null) {
                for (int i = 0; i < imgJsonArray.length(); i++) {
                    // getJSONObject throws for a non-object picture entry.
                    JSONObject object = imgJsonArray.getJSONObject(i);
                    BeautyShoppersImageInfo imageInfo = new BeautyShoppersImageInfo();
                    imageInfo.setTitle(object.optString("title"));
                    // Picture URLs go through toUrl720 and sizes are taken as sent before the
                    // device height is computed by the model.
                    imageInfo.setPicUrl(ImageUrlUtils.toUrl720(object.optString("pic_url")));
                    imageInfo.setHeight(object.optInt("height"));
                    imageInfo.setWidth(object.optInt("width"));
                    imageInfo.setImageDeviceHeight();
                    imageInfo.setAudio(object.optString("audio"));
                    imageInfo.setDuration(object.optInt("duration"));
                    imageInfoArrayList.add(imageInfo);
                }
            }
            beautyShoppersInfo.setBeautyShoppersImageList(imageInfoArrayList);
            responseModel.setResponseObject(beautyShoppersInfo);
        }
    }

    /**
     * Returns just pic_url, passed through toUrl720, as a String; nothing is set without a data
     * object.
     */
    public static void loadPicUrl(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null)
            responseModel.setResponseObject(ImageUrlUtils.toUrl720(jsonObject.optString("pic_url")));

    }

    /**
     * Flat list of shopper entries with picture sizes; pictures go through toUrl480 and avatars
     * through toUrl120. Set only when a data array exists.
     */
    public static void loadBeautyShopperList(ResponseModel responseModel) throws JSONException {
        JSONArray jsonArray = responseModel.getDataArray();
        ArrayList<BeautyShoppersListInfo> shoppersListInfoArrayList = new ArrayList<BeautyShoppersListInfo>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                BeautyShoppersListInfo beautyShoppersListInfo = new BeautyShoppersListInfo();
                beautyShoppersListInfo.setId(object.optString("id"));
                beautyShoppersListInfo.setTitle(object.optString("title"));
                beautyShoppersListInfo.setAvatar(ImageUrlUtils.toUrl120(object.optString("avator")));
                beautyShoppersListInfo.setNickname(object.optString("nickname"));
                beautyShoppersListInfo.setPicUrl(ImageUrlUtils.toUrl480(object.optString("pic_url")));
                beautyShoppersListInfo.setWidth(object.optInt("width"));
                beautyShoppersListInfo.setHeight(object.optInt("height"));
                beautyShoppersListInfo.setReviewCount(object.optString("review_count"));
                shoppersListInfoArrayList.add(beautyShoppersListInfo);
            }
            responseModel.setResponseObject(shoppersListInfoArrayList);
        }

    }

    /**
     * Groups entries two at a time: each element of the result is a two-item array, and an odd
     * last entry gets an array of length one. Example: 5 entries give [0,1], [2,3] and [4]; an
     * empty array gives an empty list, which is still set.
     */
    public static void loadBeautyShopperPairs(ResponseModel responseModel) throws JSONException {
        JSONArray jsonArray = responseModel.getDataArray();
        ArrayList<BeautyShoppersListInfo[]> shoppersListInfoArrayList = new ArrayList<BeautyShoppersListInfo[]>();
        if (jsonArray != null) {
            // Integer division: a length of 5 gives 2 full pairs.
            for (int i = 0; i < jsonArray.length() / 2; i++) {
                BeautyShoppersListInfo[] beautyShoppersList = new BeautyShoppersListInfo[2];
                beautyShoppersList[0] = parseBeautyShopper(jsonArray.optJSONObject(i * 2));
                beautyShoppersList[1] = parseBeautyShopper(jsonArray.optJSONObject(i * 2 + 1));
                shoppersListInfoArrayList.add(beautyShoppersList);
            }
            // The remainder test picks up the single unpaired last entry.
            if (jsonArray.length() % 2 != 0) {
                BeautyShoppersListInfo[] beautyShoppersList = new BeautyShoppersListInfo[1];
                BeautyShoppersListInfo listInfo = parseBeautyShopper(jsonArray.optJSONObject(jsonArray.length() - 1));
                beautyShoppersList[0] = listInfo;
                shoppersListInfoArrayList.add(beautyShoppersList);
            }
        }
        responseModel.setResponseObject(shoppersListInfoArrayList);

    }

    /**
     * Reduced mapping with no picture width or height.
     */
    private static BeautyShoppersListInfo parseBeautyShopper(JSONObject object) {
        BeautyShoppersListInfo beautyShoppersListInfo = new BeautyShoppersListInfo();
        beautyShoppersListInfo.setId(object.optString("id"));
        beautyShoppersListInfo.setAvatar(ImageUrlUtils.toUrl120(object.optString("avatar")));
        beautyShoppersListInfo.setNickname(object.optString("nickname"));
        beautyShoppersListInfo.setReviewCount(object.optString("review_count"));
        beautyShoppersListInfo.setTitle(object.optString("title"));
        beautyShoppersListInfo.setPicUrl(ImageUrlUtils.toUrl480(object.optString("pic_url")));
        return beautyShoppersListInfo;

    }

    /**
     * Returns the token string, empty if the key is missing; nothing is set without a data object.
     */
    public static void loadToken(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null)
            responseModel.setResponseObject(jsonObject.optString("token"));
    }

    /**
     * After posting a review: returns the new review's id, name, avatar and image together with
     * level-up text, and applies any privilege changes in the reply. The wrapper is set even
     * without a data object, then holding neither part.
     */
    public static void loadReviewSuccess(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        ForumReviewSuccessInfo forumReviewSuccessInfo = new ForumReviewSuccessInfo();
        if (jsonObject != null) {
            ForumReviewInfo forumReviewInfo = new ForumReviewInfo();
            forumReviewInfo.setId(jsonObject.optString("id"));
            forumReviewInfo.setNickname(jsonObject.optString("nickname"));
            forumReviewInfo.setAvatar(ImageUrlUtils.toUrl120(jsonObject.optString("avatar")));
            PostImageInfo reviewPostImageInfo = parseReviewImage(jsonObject);
            if (reviewPostImageInfo != null)
                forumReviewInfo.setImageInfo(reviewPostImageInfo);
            forumReviewSuccessInfo.setForumReviewInfo(forumReviewInfo);

            ForumAccountLevelUpInfo accountLevelUpInfo = new ForumAccountLevelUpInfo();
            // Experience and upgrade texts are kept as raw strings.
            accountLevelUpInfo.setExperienceInfo(jsonObject.optString("experience_info"));
            accountLevelUpInfo.setUpdateTip(jsonObject.optString("update_tip"));
            forumReviewSuccessInfo.setAccountLevelUpInfo(accountLevelUpInfo);
            // Privileges are applied from the same object after the review and level-up parts are
            // built.
            applyAccountPrivileges(jsonObject);
        }
        responseModel.setResponseObject(forumReviewSuccessInfo);

    }

    /**
     * Level-up text only, followed by the privilege update from the same object; the response
     * object is set before the shared settings change.
     */
    public static void loadLevelUp(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null) {
            ForumAccountLevelUpInfo accountLevelUpInfo = new ForumAccountLevelUpInfo();
            accountLevelUpInfo.setExperienceInfo(jsonObject.optString("experience_info"));
            accountLevelUpInfo.setUpdateTip(jsonObject.optString("update_tip"));
            responseModel.setResponseObject(accountLevelUpInfo);
            applyAccountPrivileges(jsonObject);
        }
    }

    /**
     * Parses a single review for its own page; unlike parseReview it adds post owner, circle and
     * follow data but no replies. The data object is used without a null check.
     */
    public static void loadReviewDetail(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        ForumReviewInfo forumReviewInfo = new ForumReviewInfo();
        forumReviewInfo.setId(jsonObject.optString("id"));
        forumReviewInfo.setFloors(jsonObject.optString("floors"));
        forumReviewInfo.setPoster("1".equals(jsonObject.optString("is_poster")));
        forumReviewInfo.setAccountId(jsonObject.optString("account_id"));
        forumReviewInfo.setNickname(jsonObject.optString("nickname"));
        forumReviewInfo.setSexType(jsonObject.optString("sex_type"));
        forumReviewInfo.setLetterEnable(jsonObject.optString("letter_enable"));
        forumReviewInfo.setContent(jsonObject.optString("content"));
        forumReviewInfo.setCreateTime(TimeUtils.parseTimestamp(jsonObject.optString("create_time")));
        forumReviewInfo.setAvatar(ImageUrlUtils.toUrl120(jsonObject.optString("avatar")));
        forumReviewInfo.setUserType(jsonObject.optString("user_type"));
        forumReviewInfo.setPostAccountId(jsonObject.optString("post_account_id"));
        forumReviewInfo.setAccountLevel(jsonObject.optString("account_level"));
        forumReviewInfo.setAccountMedal(jsonObject.optString("account_medal"));
        forumReviewInfo.setMedalName(jsonObject.optString("medal_name"));
        // The special-user value set here is replaced by the is_badge value a few lines down, so
        // is_badge decides the final flag.
        forumReviewInfo.setSpecialUser("1".equals(jsonObject.optString("account_actor")));
        forumReviewInfo.setAnonymity("1".equals(jsonObject.optString("is_anonymity")));
        forumReviewInfo.setAttention("1".equals(jsonObject.optString("is_attention")));
        forumReviewInfo.setCid(jsonObject.optString("cid"));
        forumReviewInfo.setCname(jsonObject.optString("cname"));
        PostImageInfo reviewPostImageInfo = parseReviewImage(jsonObject);
        if (reviewPostImageInfo != null)
            forumReviewInfo.setImageInfo(reviewPostImageInfo);

        // The PointWet flag again comes from XjbModel's cache keyed by the review id.
        forumReviewInfo.setPointWet(XjbModel.getInstance().isReviewWet(jsonObject.optString("id")));
        forumReviewInfo.setSpecialUser("1".equals(jsonObject.optString("is_badge")));
        forumReviewInfo.setWetPointNum(jsonObject.optInt("wet_point", 0));
        forumReviewInfo.setReplyCount(jsonObject.optInt("reply_count", 0));
        responseModel.setResponseObject(forumReviewInfo);
    }

    /**
     * Parses one page of replies under a review together with how many remain. Nothing is set
     * without a data object.
     */
    public static void loadFloorRepliesByPage(ResponseModel responseModel, String userID) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null) {
            FloorReplyListByPageInfo repliesInfo = new FloorReplyListByPageInfo();
            repliesInfo.setRemainReplyNum(jsonObject.optInt("remain_reply_num"));

            // get, unlike opt, throws JSONException when reply_list is missing; when it exists but
            // is not an array, the reply list is left unset.
            Object replyObject = jsonObject.get("reply_list");
            if (replyObject != null && replyObject instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) replyObject;
                ArrayList<ForumReplyInfo> list = new ArrayList<ForumReplyInfo>();
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getJSONObject throws for a non-object reply, ending the whole parse.
                        ForumReplyInfo info = parseReply(jsonArray.getJSONObject(i), userID);
                        list.add(info);
                    }
                    repliesInfo.setForumReplyInfoList(list);
                }
            }
            responseModel.setResponseObject(repliesInfo);
        }
    }

    /**
     * Same as the page variant, but with counts of replies before and after the loaded window
     * instead of a single remaining count.
     */
    public static void loadFloorRepliesByPos(ResponseModel responseModel, String userID) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null) {
            FloorReplyListByPosInfo repliesInfo = new FloorReplyListByPosInfo();
            repliesInfo.setNextRemainCount(jsonObject.optInt("next_remain_count"));
            repliesInfo.setPrevRemainCount(jsonObject.optInt("prev_remain_count"));
            // Same get-versus-opt rule: a missing reply_list throws, a non-array one leaves the
            // list unset.
            Object replyObject = jsonObject.get("reply_list");
            if (replyObject != null && replyObject instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) replyObject;
                ArrayList<ForumReplyInfo> list = new ArrayList<ForumReplyInfo>();
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ForumReplyInfo info = parseReply(jsonArray.getJSONObject(i), userID);
                        list.add(info);
                    }
                    repliesInfo.setForumReplyInfoList(list);
                }
            }
            responseModel.setResponseObject(repliesInfo);
        }
    }

    /**
     * Maps one reply with the user it answers (at_account_id, at_nickname) and its avatar through
     * toUrl120.
     */
    private static ForumReplyInfo parseReply(JSONObject jsonObject, String userId) {
        ForumReplyInfo forumReplyInfo = new ForumReplyInfo();
        forumReplyInfo.setId(jsonObject.optString("id"));
        forumReplyInfo.setPoster("1".equals(jsonObject.optString("is_poster")));
        forumReplyInfo.setNickname(jsonObject.optString("nickname"));
        forumReplyInfo.setAccountId(jsonObject.optString("account_id"));
        forumReplyInfo.setContent(jsonObject.optString("content"));
        forumReplyInfo.setCreateTime(TimeUtils.parseTimestamp(jsonObject.optString("create_time")));
        forumReplyInfo.setAtAccountId(jsonObject.optString("at_account_id"));
        forumReplyInfo.setAtNickName(jsonObject.optString("at_nickname"));
        forumReplyInfo.setAvatar(ImageUrlUtils.toUrl120(jsonObject.optString("avatar")));
        forumReplyInfo.setUserType(jsonObject.optString("user_type"));
        forumReplyInfo.setAnonymity("1".equals(jsonObject.optString("is_anonymity")));
        return forumReplyInfo;

    }

    /**
     * After posting a reply: the new reply's id, name and avatar plus level-up text, then
     * privileges applied. Both blocks test the same data object, and the wrapper is set either
     * way.
     */
    public static void loadReplySuccess(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        ForumReplySuccessInfo replySuccessInfo = new ForumReplySuccessInfo();
        if (jsonObject != null) {
            ForumReplyInfo forumReplyInfo = new ForumReplyInfo();
            forumReplyInfo.setId(jsonObject.optString("id"));
            forumReplyInfo.setNickname(jsonObject.optString("nickname"));
            forumReplyInfo.setAvatar(ImageUrlUtils.toUrl120(jsonObject.optString("avatar")));
            replySuccessInfo.setForumReplyInfo(forumReplyInfo);
        }

        ForumAccountLevelUpInfo levelUpInfo = null;
        if (jsonObject != null) {
            levelUpInfo = new ForumAccountLevelUpInfo();
            levelUpInfo.setExperienceInfo(jsonObject.optString("experience_info"));
            levelUpInfo.setUpdateTip(jsonObject.optString("update_tip"));
            replySuccessInfo.setAccountLevelUpInfo(levelUpInfo);
            // Privileges update after the reply parts are filled, as in the review variant.
            applyAccountPrivileges(jsonObject);
        }
        responseModel.setResponseObject(replySuccessInfo);


    }

    /**
     * The user's own posts with review status and reason; times go through
     * TimeUtils.parseFullDate. Set only when a data array exists.
     */
    public static void loadMyPosts(ResponseModel responseModel) throws JSONException {
        ArrayList<ForumMyPostsInfo> forumMyPostsInfoArrayList = new ArrayList<ForumMyPostsInfo>();
        JSONArray jsonArray = responseModel.getDataArray();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ForumMyPostsInfo forumMyPostsInfo = new ForumMyPostsInfo();
                forumMyPostsInfo.setTitle(jsonObject.optString("title"));
                forumMyPostsInfo.setId(jsonObject.optString("id"));
                forumMyPostsInfo.setCid(jsonObject.optString("cid"));
                forumMyPostsInfo.setCreateTime(TimeUtils.parseFullDate(jsonObject.optString("create_time")));
                forumMyPostsInfo.setStatus(jsonObject.optString("status"));
                forumMyPostsInfo.setReason(jsonObject.optString("reason"));
                forumMyPostsInfo.setPostType(jsonObject.optString("post_type"));
                forumMyPostsInfoArrayList.add(forumMyPostsInfo);
            }
            responseModel.setResponseObject(forumMyPostsInfoArrayList);
        }
    }


    /**
     * Notifications about reviews on the user's content, kept as raw strings plus avatar and an
     * optional image. Set only with a data array.
     */
    public static void loadReviewMeList(ResponseModel responseModel) throws JSONException {
        ArrayList<ForumReviewMeListInfo> forumReviewMeListInfoArrayList = new ArrayList<ForumReviewMeListInfo>();
        JSONArray jsonArray = responseModel.getDataArray();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ForumReviewMeListInfo forumReviewMeListInfo = new ForumReviewMeListInfo();
                forumReviewMeListInfo.setId(jsonObject.optString("id"));
                forumReviewMeListInfo.setAccount_id(jsonObject.optString("account_id"));
                forumReviewMeListInfo.setContent(jsonObject.optString("content"));
                forumReviewMeListInfo.setRel_content(jsonObject.optString("rel_content"));
                forumReviewMeListInfo.setCreate_time(jsonObject.optString("create_time"));
                forumReviewMeListInfo.setType(jsonObject.optString("type"));
                forumReviewMeListInfo.setPost_cid(jsonObject.optString("post_cid"));
                forumReviewMeListInfo.setPost_id(jsonObject.optString("post_id"));
                forumReviewMeListInfo.setReview_id(jsonObject.optString("review_id"));
                forumReviewMeListInfo.setReply_id(jsonObject.optString("reply_id"));
                forumReviewMeListInfo.setIs_read(jsonObject.optString("is_read"));
                forumReviewMeListInfo.setNickname(jsonObject.optString("nickname"));
                forumReviewMeListInfo.setSex_type(jsonObject.optString("sex_type"));
                forumReviewMeListInfo.setPost_cname(jsonObject.optString("post_cname"));
                forumReviewMeListInfo.setAvatar(ImageUrlUtils.toUrl120(jsonObject.optString("avatar")));
                forumReviewMeListInfo.setUserType(jsonObject.optString("user_type"));
                forumReviewMeListInfo.setPostTpye(jsonObject.optString("post_type"));
                forumReviewMeListInfo.setIs_push(jsonObject.optString("is_push"));
                // The floor number is read from floors here; the reply-notification variant reads
                // review_floors.
                forumReviewMeListInfo.setReviewFloor(jsonObject.optString("floors"));
                forumReviewMeListInfo.setWetPoint(jsonObject.optString("wet_point"));
                forumReviewMeListInfo.setAnonymity("1".equals(jsonObject.optString("is_anonymity")));

                PostImageInfo postImageInfo = parseReviewImage(jsonObject);
                if (postImageInfo != null)
                    forumReviewMeListInfo.setImageInfo(postImageInfo);
                forumReviewMeListInfoArrayList.add(forumReviewMeListInfo);
            }
            responseModel.setResponseObject(forumReviewMeListInfoArrayList);
        }
    }

    /**
     * Reply notifications, mapped like the review variant but also with level, medal, special-user
     * and poster data.
     */
    public static void loadReplyMeList(ResponseModel responseModel) throws JSONException {
        ArrayList<ForumReplyMeListInfo> forumReplyMeListInfoArrayList = new ArrayList<ForumReplyMeListInfo>();
        JSONArray jsonArray = responseModel.getDataArray();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ForumReplyMeListInfo forumReplyMeListInfo = new ForumReplyMeListInfo();
                forumReplyMeListInfo.setId(jsonObject.optString("id"));
                forumReplyMeListInfo.setAccount_id(jsonObject.optString("account_id"));
                forumReplyMeListInfo.setContent(jsonObject.optString("content"));
                forumReplyMeListInfo.setRel_content(jsonObject.optString("rel_content"));
                forumReplyMeListInfo.setCreate_time(jsonObject.optString("create_time"));
                forumReplyMeListInfo.setType(jsonObject.optString("type"));
                forumReplyMeListInfo.setPost_cid(jsonObject.optString("post_cid"));
                forumReplyMeListInfo.setPost_id(jsonObject.optString("post_id"));
                forumReplyMeListInfo.setReview_id(jsonObject.optString("review_id"));
                forumReplyMeListInfo.setReply_id(jsonObject.optString("reply_id"));
                forumReplyMeListInfo.setIs_read(jsonObject.optString("is_read"));
                forumReplyMeListInfo.setNickname(jsonObject.optString("nickname"));
                forumReplyMeListInfo.setSex_type(jsonObject.optString("sex_type"));
                forumReplyMeListInfo.setPost_cname(jsonObject.optString("post_cname"));
                forumReplyMeListInfo.setAvatar(ImageUrlUtils.toUrl120(jsonObject.optString("avatar")));
                forumReplyMeListInfo.setUserType(jsonObject.optString("user_type"));
                forumReplyMeListInfo.setReviewFloor(jsonObject.optString("review_floors"));
                // Special user is true for any non-empty account_actor other than "0".
                forumReplyMeListInfo.setSpecialUser(!"0".equals(jsonObject.optString("account_actor")) && StringUtils.isNotEmpty(jsonObject.optString("account_actor")));
                forumReplyMeListInfo.setAccountLevel(jsonObject.optString("account_level"));
                forumReplyMeListInfo.setAccountMedal(jsonObject.optString("account_medal"));
                forumReplyMeListInfo.setMedalName(jsonObject.optString("medal_name"));
                forumReplyMeListInfo.setPostTpye(jsonObject.optString("post_type"));
                forumReplyMeListInfo.setIs_push(jsonObject.optString("is_push"));
                forumReplyMeListInfo.setPoster("1".equals(jsonObject.optString("is_poster")));
                forumReplyMeListInfo.setAnonymity("1".equals(jsonObject.optString("is_anonymity")));

                // The optional image is attached only when img_info is an object.
                PostImageInfo postImageInfo = parseReviewImage(jsonObject);
                if (postImageInfo != null)
                    forumReplyMeListInfo.setImageInfo(postImageInfo);
                forumReplyMeListInfoArrayList.add(forumReplyMeListInfo);
            }
            responseModel.setResponseObject(forumReplyMeListInfoArrayList);
        }
    }

    /**
     * Parses the current user's profile and mirrors level, actor flag, sex type, medal name and
     * warning into AccountPrefs as it goes. Nothing is set or written without a data object.
     */
    public static void loadAccountProfile(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null) {
            ForumAccountProfileInfo profileInfo = new ForumAccountProfileInfo();
            profileInfo.setAvatar(ImageUrlUtils.toUrl120(jsonObject.optString("avatar")));
            profileInfo.setNickname(jsonObject.optString("nickname"));
            profileInfo.setAccount_level(jsonObject.optString("account_level"));
            AccountPrefs.getInstance().setAccountLevel(jsonObject.optString("account_level"));
            profileInfo.setSpecialUser(!"0".equals(jsonObject.optString("account_actor")) && StringUtils.isNotEmpty(jsonObject.optString("account_actor")));
            // The actor flag is stored from the value just computed, so AccountPrefs and the
            // profile always agree.
            AccountPrefs.getInstance().setActor(profileInfo.isSpecialUser());
            profileInfo.setIs_top_level(jsonObject.optString("is_top_level"));
            profileInfo.setSex_type(jsonObject.optString("sex_type"));
            AccountPrefs.getInstance().setSexType(jsonObject.optString("sex_type"));
            // Experience and the level bounds are stored as the ints StringUtils.parseInt
            // produces.
            profileInfo.setExperience(StringUtils.parseInt(jsonObject.optString("experience")));
            profileInfo.setMax_level_score(StringUtils.parseInt(jsonObject.optString("max_level_score")));
            profileInfo.setMin_level_score(StringUtils.parseInt(jsonObject.optString("min_level_score")));
            // The medal name is written to both places only when non-empty, so an empty value
            // keeps the stored one.
            if (StringUtils.isNotEmpty(jsonObject.optString("medal_name"))) {
                profileInfo.setMedal_name(jsonObject.optString("medal_name"));
                AccountPrefs.getInstance().setMedalName(jsonObject.optString("medal_name"));
            }
            profileInfo.setBlack_msg(jsonObject.optString("black_msg"));
            // Next-level details are set only when nextlevel is an object.
            JSONObject nextLevelObj = jsonObject.optJSONObject("nextlevel");
            if (nextLevelObj != null) {
                profileInfo.setNext_level_num(nextLevelObj.optString("level_num"));
                profileInfo.setLevel_desc(nextLevelObj.optString("level_desc"));
            }
            AccountPrefs.getInstance().setAccountLevel(jsonObject.optString("account_level"));
            AccountPrefs.getInstance().setAccountWarning(jsonObject.optString("is_black"));
            responseModel.setResponseObject(profileInfo);
        }
    }

    /**
     * Parses a user's public info with an is_secret flag per field, then refreshes that user's
     * entry in the cached friend list when one exists. Nothing happens without a data object.
     */
    public static void loadAccountUserInfo(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null) {
            ForumAccountUserInfo userInfo = new ForumAccountUserInfo();
            userInfo.setAvatar(ImageUrlUtils.toUrl120(jsonObject.optString("avatar")));
            userInfo.setAccountLevel(jsonObject.optString("account_level"));
            userInfo.setAccountId(jsonObject.optString("account_id"));
            userInfo.setSexType(jsonObject.optString("sex_type"));
            userInfo.setAccountName(jsonObject.optString("nickname"));
            userInfo.setSpecialUser(!"0".equals(jsonObject.optString("account_actor")) && StringUtils.isNotEmpty(jsonObject.optString("account_actor")));
            // birth is in seconds; multiplying by 1000 gives milliseconds, so 1000 becomes
            // 1000000, and a missing value gives 0.
            userInfo.setBrithTime(jsonObject.optLong("birth") * 1000L);
            userInfo.setSexualOrientation(jsonObject.optString("sexual"));
            userInfo.setMarriageStatus(jsonObject.optString("affectivestatus"));
            userInfo.setLocation(jsonObject.optString("baseaddr"));
            // Each privacy flag follows the "1"-means-true rule.
            userInfo.setSexTypeIsSecret("1".equals(jsonObject.optString("sex_type_is_secret")));
            userInfo.setBirthTimeIsSecret("1".equals(jsonObject.optString("age_is_secret")));
            userInfo.setMaritalStatusIsSecret("1".equals(jsonObject.optString("affectivestatus_is_secret")));
            userInfo.setBaseaddrIsSecret("1".equals(jsonObject.optString("baseaddr_is_secret")));
            userInfo.setSexualIsSecret("1".equals(jsonObject.optString("sexual_is_secret")));
            userInfo.setTqCoin(jsonObject.optInt("tqcoin"));
            userInfo.setUserType(jsonObject.optString("user_type"));
            responseModel.setResponseObject(userInfo);

            // 同步更新好友缓存中的资料
            FriendInfoEntity friendInfoEntity = new FriendInfoEntity(jsonObject.optString("account_id"),
                    jsonObject.optString("nickname"), ImageUrlUtils.toUrl120(jsonObject.optString("avatar")));
            friendInfoEntity.setSex_type(jsonObject.optString("sex_type"));
            friendInfoEntity.setAccount_level(jsonObject.optString("account_level"));
            // The friend is found with List.indexOf, so matching depends on
            // FriendInfoEntity.equals; the list is saved back only when an entry was found and
            // updated.
            List friendList = ChatSessionStore.getFriendList();
            int index = friendList.indexOf(friendInfoEntity);
            if (-1 != index) {
                // The cached entity is updated in place with the fresh name, level, sex type and
                // avatar rather than replaced.
                FriendInfoEntity cachedEntity = (FriendInfoEntity) friendList.get(index);
                cachedEntity.setAccount_name(friendInfoEntity.getAccount_name());
                cachedEntity.setAccount_level(friendInfoEntity.getAccount_level());
                cachedEntity.setSex_type(friendInfoEntity.getSex_type());
                cachedEntity.setAvatar(friendInfoEntity.getAvatar());
                ChatSessionStore.saveFriendList(friendList);
            }
        }
    }

    /**
     * A user's post list with its total count; each item is POST_IS_PERSONAL and carries plain
     * image URL strings through toUrl360 instead of preview objects. The list is set only when the
     * list array exists.
     */
    public static void loadAccountPosts(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null) {
            ForumAccountPostInfo accountPostInfo = new ForumAccountPostInfo();
            accountPostInfo.setCount(jsonObject.optString("count"));
            ArrayList<ForumListInfo> forumList = new ArrayList<ForumListInfo>();
            JSONArray array = jsonObject.optJSONArray("list");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        ForumListInfo forumListInfo = new ForumListInfo();
                        forumListInfo.setType(ForumListInfo.POST_IS_PERSONAL);
                        forumListInfo.setId(object.optString("id"));
                        forumListInfo.setTitle(object.optString("title"));
                        // Times go through TimeUtils.parseTimestamp.
                        forumListInfo.setCreateTime(TimeUtils.parseTimestamp(object.optString("create_time")));
                        forumListInfo.setReviewCount(object.optString("review_count"));
                        ArrayList<String> imageList = new ArrayList<String>();
                        JSONArray imgArray = object.optJSONArray("img_info");
                        if (imgArray != null) {
                            for (int j = 0; j < imgArray.length(); j++) {
                                // getJSONObject throws for a non-object image entry.
                                imageList.add(ImageUrlUtils.toUrl360(imgArray.getJSONObject(j).optString("pic_url")));
                            }
                        }
                        forumListInfo.setImageList(imageList);
                        forumListInfo.setCid(object.optString("cid"));
                        forumListInfo.setCname(object.optString("category_name"));
                        forumListInfo.setPosts_img_count(object.optString("img_count"));
                        // stamper_type is read as an int here, while other lists keep a stamper
                        // string.
                        forumListInfo.setStamperType(object.optInt("stamper_type"));
                        forumListInfo.setCity(object.optString("city"));
                        forumListInfo.setGenderType(object.optString("gender_type"));
                        forumList.add(forumListInfo);
                    }
                }
                accountPostInfo.setmForumList(forumList);
            }
            responseModel.setResponseObject(accountPostInfo);
        }
    }

    /**
     * Groups a user's beauty entries two per row like loadBeautyShopperPairs, with the total
     * count; here getJSONObject throws on a non-object entry.
     */
    public static void loadAccountBeautyList(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null) {
            ForumAccountBeautyInfo accountBeautyInfo = new ForumAccountBeautyInfo();
            accountBeautyInfo.setCount(jsonObject.optString("count"));
            ArrayList<BeautyShoppersListInfo[]> beautyList = new ArrayList<BeautyShoppersListInfo[]>();
            JSONArray array = jsonObject.optJSONArray("list");
            if (array != null) {
                for (int i = 0; i < array.length() / 2; i++) {
                    BeautyShoppersListInfo[] beautyShoppersList = new BeautyShoppersListInfo[2];
                    beautyShoppersList[0] = parseAccountBeauty(array.getJSONObject(i * 2));
                    beautyShoppersList[1] = parseAccountBeauty(array.getJSONObject(i * 2 + 1));
                    beautyList.add(beautyShoppersList);
                }
                if (array.length() % 2 != 0) {
                    BeautyShoppersListInfo[] beautyShoppersList = new BeautyShoppersListInfo[1];
                    beautyShoppersList[0] = parseAccountBeauty(array.getJSONObject(array.length() - 1));
                    beautyList.add(beautyShoppersList);
                }
            }
            accountBeautyInfo.setBeautyList(beautyList);
            responseModel.setResponseObject(accountBeautyInfo);
        }
    }

    /**
     * Mapping with content text and a toUrl480 picture but no avatar or sizes.
     */
    private static BeautyShoppersListInfo parseAccountBeauty(JSONObject object) {
        BeautyShoppersListInfo beautyShoppersListInfo = new BeautyShoppersListInfo();
        beautyShoppersListInfo.setId(object.optString("id"));
        beautyShoppersListInfo.setTitle(object.optString("title"));
        beautyShoppersListInfo.setContent(object.optString("content"));
        beautyShoppersListInfo.setReviewCount(object.optString("review_count"));
        beautyShoppersListInfo.setPicUrl(ImageUrlUtils.toUrl480(object.optString("pic_url")));
        return beautyShoppersListInfo;
    }

    /**
     * Header of the post reached from a reply notification; the wrapper is set even without data,
     * then with no post info.
     */
    public static void loadReplyMyPost(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        ReplyMyForumInfo replyMyForumInfo = new ReplyMyForumInfo();
        ReplyMyPostInfo replyMyPostInfo = new ReplyMyPostInfo();
        if (jsonObject != null) {
            replyMyPostInfo.setId(jsonObject.optString("id"));
            replyMyPostInfo.setTitle(jsonObject.optString("title"));
            replyMyPostInfo.setCid(jsonObject.optString("cid"));
            replyMyPostInfo.setCname(jsonObject.optString("cname"));
            replyMyPostInfo.setStamper(jsonObject.optString("stamper"));
            // The time goes through TimeUtils.parseDateString, matching the post detail.
            replyMyPostInfo.setCreate_time(TimeUtils.parseDateString(jsonObject.optString("create_time")));
            replyMyPostInfo.setAttention("1".equals(jsonObject.optString("is_attention")));
            replyMyForumInfo.setReplyMyPostInfo(replyMyPostInfo);
        }
        responseModel.setResponseObject(replyMyForumInfo);
    }

    /**
     * Reviews around a target, with counts of more before and after, each parsed through
     * parseReview and wrapped as a review module.
     */
    public static void loadReplyMyReviews(ResponseModel responseModel, String postId) throws JSONException {
        ReplyMyForumInfo replyMyForumInfo = new ReplyMyForumInfo();
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null) {
            replyMyForumInfo.setMoreReplyNum(jsonObject.optString("next_remain_count"));
            replyMyForumInfo.setPreReplyNum(jsonObject.optString("prev_remain_count"));
            ArrayList<PostModuleInfos> postModuleInfosArray = new ArrayList<PostModuleInfos>();
            JSONArray reviewArray = jsonObject.optJSONArray("review_list");
            if (reviewArray != null) {
                for (int i = 0; i < reviewArray.length(); i++) {
                    ForumReviewInfo reviewInfo = parseReview(reviewArray.getJSONObject(i), postId);
                    PostModuleInfos postModuleInfos = new PostModuleInfos(PostModuleInfos.POST_MODULE_TYPE_REVIEW);
                    postModuleInfos.setReviewInfo(reviewInfo);
                    postModuleInfosArray.add(postModuleInfos);
                }
            }
            replyMyForumInfo.setReplyMyForumReviewList(postModuleInfosArray);
        }
        responseModel.setResponseObject(replyMyForumInfo);
    }

    /**
     * Home recommendation entries; pos holds the 0-based index, unlike the 1-based banner
     * positions. The data array is read without a null check.
     */
    public static void loadHomeRecommend(ResponseModel responseModel) throws JSONException {
        JSONArray jsonArray = responseModel.getDataArray();
        ArrayList<ForumHomeRecommendInfo> recommendInfoList = new ArrayList<ForumHomeRecommendInfo>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject dataObj = jsonArray.optJSONObject(i);
            ForumHomeRecommendInfo recommendInfo = new ForumHomeRecommendInfo();
            recommendInfo.setPos(i);
            recommendInfo.setTitle(dataObj.optString("title"));
            recommendInfo.setRelaction(dataObj.optString("relaction"));
            recommendInfo.setImg_url(ImageUrlUtils.toUrl240(dataObj.optString("img_url")));
            // Follow is true only for the number 1; sign and punch default to 0.
            recommendInfo.setIs_follow(dataObj.optInt("is_follow") == 1);
            recommendInfo.setPunch_lasttime(dataObj.optLong("punch_lasttime"));
            recommendInfo.setSign(dataObj.optInt("sign", 0));
            recommendInfo.setPunch(dataObj.optInt("punch", 0));
            recommendInfoList.add(recommendInfo);
        }
        responseModel.setResponseObject(recommendInfoList);
    }

    /**
     * Parses a page of nearby posts and inserts one separator item before the first post whose
     * is_same_city is "0". currentList is the list already shown, read to carry the separator
     * state across pages, so it must not be null. Nothing is set without a data object.
     */
    public static void loadSameCityPosts(ResponseModel responseModel, ArrayList<ForumListInfo> currentList) throws JSONException {
        List<ForumCategoryInfo> forumCategoryInfoList = AppPreferences.getOutLineFocusCircle();
        ForumListObjectInfo forumListObjectInfo = new ForumListObjectInfo();
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null) {
            // The posting circle comes from add_post_category_info, with its image through
            // toUrl240.
            JSONObject categoryObj = jsonObject.optJSONObject("add_post_category_info");
            if (categoryObj != null) {
                ForumCategoryInfo categoryInfo = new ForumCategoryInfo();
                categoryInfo.setId(categoryObj.optString("id"));
                categoryInfo.setIntroduction(categoryObj.optString("introduction"));
                categoryInfo.setImage(ImageUrlUtils.toUrl240(categoryObj.optString("img")));
                categoryInfo.setName(categoryObj.optString("category_name"));
                categoryInfo.setAttention("1".equals(categoryObj.optString("is_attention")));
                ForumApi.markAttention(forumCategoryInfoList, categoryInfo);
                forumListObjectInfo.setCategoryInfo(categoryInfo);
            }
            JSONArray listArray = jsonObject.optJSONArray("list");
            ArrayList<ForumListInfo> forumList = new ArrayList<ForumListInfo>();
            String lastSameCity = null;
            boolean separatorAdded;
            // If the last shown item is already "0", the separator was placed on an earlier page
            // and is not added again.
            if (!currentList.isEmpty()) {
                lastSameCity = currentList.get(currentList.size() - 1).getIsSameCity();
                separatorAdded = "0".equals(lastSameCity);
            } else {
                separatorAdded = false;
            }
            if (listArray != null) {
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject itemObj = (JSONObject) listArray.get(i);
                    String isSameCity = itemObj.optString("is_same_city");
                    // While no separator exists, lastSameCity tracks the previous item's flag.
                    if (!separatorAdded) {
                        // 非同城帖子前插入分隔项
                        if ("0".equals(isSameCity) && currentList.isEmpty() && i == 0 || "0".equals(isSameCity) && "1".equals(lastSameCity)) {
                            // The separator goes in front of a "0" item either at the very start
                            // of an empty list or right after a "1" item. Examples: a fresh list
                            // with flags 1,1,0,0 gets it before the third post; a fresh list
                            // starting with 0 gets it first; a shown list ending in 1 followed by
                            // a page starting with 0 gets it at the top of the page.
                            ForumListInfo separateInfo = new ForumListInfo();
                            separateInfo.setType(ForumListInfo.POST_IS_SEPARATE);
                            separateInfo.setSeparateItem(true);
                            forumList.add(separateInfo);
                            separatorAdded = true;
                        }
                        lastSameCity = isSameCity;
                    }
                    ForumListInfo forumListInfo = new ForumListInfo();
                    // true makes posts that are neither votes nor guesses POST_IS_NEAR.
                    parseForumListItem(itemObj, forumListInfo, true);
                    // After the shared parser runs, the last-reply time is replaced with
                    // create_time and the circle name with category_name.
                    forumListInfo.setLastreplyTime(TimeUtils.parseTimestamp(itemObj.optString("create_time")));
                    forumListInfo.setIsSameCity(itemObj.optString("is_same_city"));
                    forumListInfo.setCname(itemObj.optString("category_name"));
                    forumListInfo.setCid(itemObj.optString("cid"));
                    forumList.add(forumListInfo);
                }
                // The post list is set only when the list array exists.
                forumListObjectInfo.setForumList(forumList);
            }
            responseModel.setResponseObject(forumListObjectInfo);
        }
    }


    /**
     * Search results mapped inline with up to three preview images, the third carrying the total
     * count as in parseListImages; unlike that helper the image list is always set, empty without
     * posts_img. Nothing is set without a data array.
     */
    public static void loadSearchPosts(ResponseModel responseModel) throws JSONException {
        JSONArray jsonArray = responseModel.getDataArray();
        if (jsonArray != null) {
            ArrayList<ForumListInfo> forumListInfoArrayList = new ArrayList<ForumListInfo>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    ForumListInfo forumListInfo = new ForumListInfo();
                    forumListInfo.setId(jsonObject.optString("id"));
                    forumListInfo.setTitle(jsonObject.optString("title"));
                    forumListInfo.setCid(jsonObject.optString("cid"));
                    forumListInfo.setCname(jsonObject.optString("category_name"));
                    forumListInfo.setNickName(jsonObject.optString("nickname"));
                    forumListInfo.setUserAvatar(ImageUrlUtils.toUrl120(jsonObject.optString("avatar")));
                    // examine_time is kept as the raw string here, not converted as in the list
                    // parser.
                    forumListInfo.setExamineTime(jsonObject.optString("examine_time"));
                    forumListInfo.setReviewNum(jsonObject.optString("review_num"));
                    forumListInfo.setSexType(jsonObject.optString("sex_type"));
                    forumListInfo.setCity(jsonObject.optString("city"));
                    forumListInfo.setGenderType(jsonObject.optString("gender_type"));
                    forumListInfo.setIsSameCity(jsonObject.optString("is_same_city"));
                    forumListInfo.setPosts_img_count(jsonObject.optString("posts_img_count"));
                    ArrayList<PostListImageInfo> listImageInfoList = new ArrayList<PostListImageInfo>();
                    JSONArray array = jsonObject.optJSONArray("posts_img");
                    if (array != null) {
                        int size = array.length() >= 3 ? 3 : array.length();
                        for (int j = 0; j < size; j++) {
                            JSONObject jImage = array.getJSONObject(j);
                            PostListImageInfo imageInfo = new PostListImageInfo();
                            imageInfo.setImgUrl(ImageUrlUtils.toUrl360(jImage.optString("pic_url")));
                            if (j == 2 && jsonObject.optInt("posts_img_count") > 0) {
                                imageInfo.setImgCount(jsonObject.optString("posts_img_count"));
                            }
                            listImageInfoList.add(imageInfo);
                        }

                    }
                    forumListInfo.setImgList(listImageInfoList);
                    forumListInfoArrayList.add(forumListInfo);
                }
            }
            responseModel.setResponseObject(forumListInfoArrayList);
        }

    }

    /**
     * Parses an article: sizes scaled to the screen width, a yyyy-MM-dd date, and body modules
     * built by fillModulePostContent on a temporary content object whose image and module lists
     * are copied over. Nothing is set without a data object.
     */
    public static void loadArticle(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        ArticleInfo articleInfo = new ArticleInfo();
        if (jsonObject != null) {
            articleInfo.setCover_url(jsonObject.optString("cover_url"));
            articleInfo.setGoods_id(jsonObject.optString("goods_id"));
            float height = jsonObject.optInt("height");
            // Height scales with the aspect ratio to the full screen width: 600 high by 800 wide
            // on a 1080-pixel screen gives 600 / 800 * 1080 = 810. The float division makes a zero
            // width Infinity (NaN if both are 0), which the int cast turns into Integer.MAX_VALUE
            // (or 0).
            articleInfo.setHeight((int) (height / jsonObject.optInt("width") * AppSettings.getInstance().getScreenWidth()));
            articleInfo.setWidth(AppSettings.getInstance().getScreenWidth());
            articleInfo.setHeader_img_url(ImageUrlUtils.toUrl720(jsonObject.optString("header_img_url")));
            float header_img_width = jsonObject.optInt("header_img_width");
            float header_img_height = jsonObject.optInt("header_img_height");
            articleInfo.setAvatar(ImageUrlUtils.toUrl120(jsonObject.optString("avatar")));
            // The header image uses the same scaling with its own width and height.
            articleInfo.setHeader_img_height((int) (header_img_height / header_img_width * AppSettings.getInstance().getScreenWidth()));
            articleInfo.setHeader_img_width(AppSettings.getInstance().getScreenWidth());
            articleInfo.setId(jsonObject.optString("id"));
            articleInfo.setCid(jsonObject.optString("cid"));
            articleInfo.setPost_id(jsonObject.optString("quote_post_id"));
            articleInfo.setReview_num(jsonObject.optInt("review_count"));
            // create_time is in seconds and becomes milliseconds before formatting; the
            // SimpleDateFormat uses the default locale and time zone.
            articleInfo.setCreate_time(TimeUtils.formatTime(jsonObject.optLong("create_time") * 1000, new SimpleDateFormat("yyyy-MM-dd")));
            articleInfo.setTitle(jsonObject.optString("title"));
            articleInfo.setNickname(jsonObject.optString("nickname"));
            articleInfo.setAccount_id(jsonObject.optString("account_id"));
            JSONArray moduleListJsonArray = jsonObject.optJSONArray("content");
            // Without content the article gets no image or module lists.
            if (moduleListJsonArray != null && moduleListJsonArray.length() > 0) {
                ForumPostContentInfo forumPostContentInfo = new ForumPostContentInfo();
                fillModulePostContent(forumPostContentInfo, moduleListJsonArray);
                articleInfo.setImgList(forumPostContentInfo.getImgList());
                articleInfo.setPostModuleList(forumPostContentInfo.getPostModuleList());
            }

            responseModel.setResponseObject(articleInfo);
        }
    }

    /**
     * Builds the home page's ordered module map for page 1 or page 2: most module types contribute
     * a title entry under id+"12", the module under its id, and a more entry under id+"13". The
     * LinkedHashMap keeps insertion order, so iteration follows the server array; the chosen
     * page's map is cleared first, so each call replaces that page.
     */
    public static void loadHomeModules(ResponseModel responseModel, ForumHomeInfo forumHomeInfo, int pageCode)
            throws JSONException {
        // Offline followed circles, used for markAttention and, for guests, as the my-circle
        // content.
        List<ForumCategoryInfo> forumCategoryInfoList = AppPreferences.getOutLineFocusCircle();
        JSONArray modulesArray = responseModel.getDataArray();
        if (modulesArray != null) {
            LinkedHashMap<String, ForumHomeModuleInfo> moduleList;
            // Any pageCode other than 1 selects the page-two map.
            if (pageCode == 1)
                moduleList = forumHomeInfo.getHomeMuduleMap();
            else
                moduleList = forumHomeInfo.getHomeMuduleMapPageTwo();


            // Cleared only when a data array arrived; otherwise the earlier modules stay in place.
            moduleList.clear();

            int count = modulesArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject modObj = modulesArray.optJSONObject(i);
                // module_type selects the handler; unknown types add nothing.
                int type = modObj.optInt("module_type");

                // The my-circle module is put into the map even without data_list, then with no
                // circle list.
                if (type == 1) {
                    ForumHomeModuleInfo moduleInfo = new ForumHomeModuleInfo(ForumHomeModuleInfo.MODULE_TYPE_MY_CIRCLE);
                    moduleInfo.setModuleName(modObj.optString("module_name"));
                    String id = modObj.optString("id");
                    moduleInfo.setId(id);
                    JSONArray listArray = modObj.optJSONArray("data_list");
                    if (listArray != null) {
                        ArrayList<ForumCategoryInfo> myCircleList = new ArrayList<ForumCategoryInfo>();
                        // Logged-in users get the server's circles plus a trailing placeholder
                        // flagged with setIsAddMoreCircle.
                        if (AccountManager.isUserAccount()) {
                            int size = listArray.length();
                            for (int j = 0; j < size; j++) {
                                ForumCategoryInfo info = parseCategory(listArray.optJSONObject(j), forumCategoryInfoList);
                                myCircleList.add(info);
                            }
                            ForumCategoryInfo summitInfo = new ForumCategoryInfo();
                            summitInfo.setIsAddMoreCircle(true);
                            myCircleList.add(summitInfo);
                            moduleInfo.setMyCircleList(myCircleList);
                        } else {
                            ForumCategoryInfo summitInfo = new ForumCategoryInfo();
                            summitInfo.setIsAddMoreCircle(true);
                            // Guests get the offline list itself with the placeholder appended;
                            // the cast requires AppPreferences to have returned an ArrayList.
                            forumCategoryInfoList.add(summitInfo);
                            moduleInfo.setMyCircleList((ArrayList<ForumCategoryInfo>) forumCategoryInfoList);
                        }
                    }
                    moduleList.put(id, moduleInfo);
                } else if (type == 11) {
                    // Live module: added, with its title entry first, only when data_list has
                    // entries; a non-object element still adds an empty ForumHomeLiveInfo.
                    JSONArray listArray = modObj.optJSONArray("data_list");
                    if (listArray != null && listArray.length() > 0) {
                        // 标题
                        ForumHomeModuleInfo tabInfo = new ForumHomeModuleInfo(ForumHomeModuleInfo.MODULE_TYPE_TITLE);
                        tabInfo.setTitleType(4);
                        tabInfo.setModuleName(modObj.optString("module_name"));
                        tabInfo.setIsChange("1".equals(modObj.optString("change")));
                        String tabId = modObj.optString("id");
                        tabInfo.setId(tabId);
                        // The "12" suffix gives the title its own key, inserted before the
                        // module's entry in the ordered map.
                        moduleList.put(tabId + "12", tabInfo);

                        ForumHomeModuleInfo moduleInfo = new ForumHomeModuleInfo(ForumHomeModuleInfo.MODULE_TYPE_LIVE);
                        moduleInfo.setModuleName(modObj.optString("module_name"));
                        String id = modObj.optString("id");
                        moduleInfo.setId(id);

                        ArrayList<ForumHomeLiveInfo> liveList = new ArrayList<>();
                        int size = listArray.length();
                        for (int j = 0; j < size; j++) {
                            JSONObject dataObj = listArray.optJSONObject(j);
                            ForumHomeLiveInfo liveInfo = new ForumHomeLiveInfo();
                            if (dataObj != null) {
                                liveInfo.setHostUuid(dataObj.optString("host_uuid"));
                                // Live covers go through toUrl240.
                                liveInfo.setCoverUrl(ImageUrlUtils.toUrl240(dataObj.optString("cover_url")));
                            }
                            liveList.add(liveInfo);
                        }
                        moduleInfo.setLiveList(liveList);
                        moduleList.put(id, moduleInfo);
                    }
                } else if (type == 2) {
                    // Recommended circles: title, module and more entry, added only when the list
                    // is non-empty; each circle keeps its index through setPosition.
                    JSONArray listArray = modObj.optJSONArray("data_list");
                    if (listArray != null && listArray.length() > 0) {
                        // 标题
                        ForumHomeModuleInfo tabInfo = new ForumHomeModuleInfo(ForumHomeModuleInfo.MODULE_TYPE_TITLE);
                        tabInfo.setTitleType(4);
                        tabInfo.setModuleName(modObj.optString("module_name"));
                        tabInfo.setIsChange("1".equals(modObj.optString("change")));
                        String tabId = modObj.optString("id");
                        tabInfo.setId(tabId);
                        moduleList.put(tabId + "12", tabInfo);
                        ForumHomeModuleInfo moduleInfo = new ForumHomeModuleInfo(ForumHomeModuleInfo.MODULE_TYPE_RECOMMEND_CIRCLE);
                        moduleInfo.setModuleName(modObj.optString("module_name"));
                        String id = modObj.optString("id");
                        moduleInfo.setId(id);

                        ArrayList<ForumCategoryInfo> forumCategoryInfoArrayList = new ArrayList<ForumCategoryInfo>();

                        int size = listArray.length();
                        for (int j = 0; j < size; j++) {
                            ForumCategoryInfo info = parseCategory(listArray.optJSONObject(j), forumCategoryInfoList);
                            info.setPosition(j);
                            forumCategoryInfoArrayList.add(info);
                        }
                        moduleInfo.setRecommendCircleList(forumCategoryInfoArrayList);
                        moduleList.put(id, moduleInfo);
                        // 更多
                        ForumHomeModuleInfo moreModuleInfo = new ForumHomeModuleInfo(ForumHomeModuleInfo.MODULE_TYPE_MORE_RECOMMEND);
                        moreModuleInfo.setMoreType(4);
                        moreModuleInfo.setMoreName(modObj.optString("more_name"));
                        moreModuleInfo.setModuleName(modObj.optString("module_name"));
                        moreModuleInfo.setId(id);
                        // The "13" suffix gives the more entry a key of its own after the module.
                        moduleList.put(id + "13", moreModuleInfo);
                    }
                } else if (type == 3) {
                    // This kind is added even without posts, title and more entry included; an
                    // empty list marks the module empty instead.
                    ForumHomeModuleInfo tabInfo = new ForumHomeModuleInfo(ForumHomeModuleInfo.MODULE_TYPE_TITLE);
                    tabInfo.setTitleType(1);
                    tabInfo.setModuleName(modObj.optString("module_name"));
                    tabInfo.setIsChange("1".equals(modObj.optString("change")));
                    String tabId = modObj.optString("id");
                    tabInfo.setId(tabId);
                    moduleList.put(tabId + "12", tabInfo);

                    ForumHomeModuleInfo moduleInfo = new ForumHomeModuleInfo(ForumHomeModuleInfo.MODULE_TYPE_LIANG_POSTS);
                    moduleInfo.setModuleName(modObj.optString("module_name"));
                    String id = modObj.optString("id");
                    moduleInfo.setId(id);
                    moduleInfo.setRecommendPostRefreshTime(modObj.optString("extend_info"));
                    JSONArray listArray = modObj.optJSONArray("data_list");
                    if (listArray != null && listArray.length() > 0) {
                        ArrayList<ForumListInfo> topDataList = new ArrayList<ForumListInfo>();
                        List<ForumListInfo> allDataList = new ArrayList<ForumListInfo>();
                        int size = listArray.length();
                        for (int j = 0; j < size; j++) {
                            JSONObject dataObj = listArray.optJSONObject(j);
                            ForumListInfo listInfo = new ForumListInfo();
                            // Home posts take their id from post_uuid.
                            listInfo.setId(dataObj.optString("post_uuid"));
                            listInfo.setCname(dataObj.optString("category_name"));
                            listInfo.setCid(dataObj.optString("cid"));
                            listInfo.setTitle(dataObj.optString("title"));
                            listInfo.setImgUrl(dataObj.optString("img"));
                            listInfo.setReviewCount(dataObj.optString("review_count"));
                            // The module shows the first three posts, while the full list is
                            // stored on forumHomeInfo.
                            if (j < 3)
                                topDataList.add(listInfo);
                            allDataList.add(listInfo);
                        }
                        moduleInfo.setLiangPostsList(topDataList);
                        forumHomeInfo.setAllLiangPostsList(allDataList);
                    } else {
                        moduleInfo.setIsEmpty(true);
                    }
                    moduleList.put(id, moduleInfo);

                    ForumHomeModuleInfo moreModuleInfo = new ForumHomeModuleInfo(ForumHomeModuleInfo.MODULE_TYPE_MORE_RECOMMEND);
                    moreModuleInfo.setMoreType(1);
                    moreModuleInfo.setMoreName(modObj.optString("more_name"));
                    moreModuleInfo.setModuleName(modObj.optString("module_name"));
                    moreModuleInfo.setId(id);
                    moduleList.put(id + "13", moreModuleInfo);
                } else if (type == 4) {
                    // 标题
                    ForumHomeModuleInfo tabInfo = new ForumHomeModuleInfo(ForumHomeModuleInfo.MODULE_TYPE_TITLE);
                    // Hot posts: title and more entries are added even without a list, and all
                    // entries are parsed but only the first four kept.
                    tabInfo.setTitleType(2);
                    tabInfo.setModuleName(modObj.optString("module_name"));
                    tabInfo.setIsChange("1".equals(modObj.optString("change")));
                    String tabId = modObj.optString("id");
                    tabInfo.setId(tabId);
                    moduleList.put(tabId + "12", tabInfo);

                    ForumHomeModuleInfo moduleInfo = new ForumHomeModuleInfo(ForumHomeModuleInfo.MODULE_TYPE_HOT_POSTS);
                    moduleInfo.setModuleName(modObj.optString("module_name"));
                    String id = modObj.optString("id");
                    moduleInfo.setId(id);
                    JSONArray listArray = modObj.optJSONArray("data_list");
                    if (listArray != null) {
                        ArrayList<ForumListInfo> hotPostList = new ArrayList<ForumListInfo>();
                        int size = listArray.length();
                        for (int j = 0; j < size; j++) {
                            JSONObject dataObj = listArray.optJSONObject(j);
                            ForumListInfo listInfo = parseHotPost(dataObj);
                            // j < 4 keeps indexes 0 to 3.
                            if (j < 4)
                                hotPostList.add(listInfo);
                        }
                        moduleInfo.setHotPostsList(hotPostList);
                    }
                    moduleList.put(id, moduleInfo);
                    // 更多
                    ForumHomeModuleInfo moreModuleInfo = new ForumHomeModuleInfo(ForumHomeModuleInfo.MODULE_TYPE_MORE_RECOMMEND);
                    moreModuleInfo.setMoreType(2);
                    moreModuleInfo.setMoreName(modObj.optString("more_name"));
                    moreModuleInfo.setModuleName(modObj.optString("module_name"));
                    moreModuleInfo.setId(id);
                    moduleList.put(id + "13", moreModuleInfo);
                } else if (type == 5) {
                    // Same layout as hot posts but keeps only the first three posts.
                    ForumHomeModuleInfo tabInfo = new ForumHomeModuleInfo(ForumHomeModuleInfo.MODULE_TYPE_TITLE);
                    tabInfo.setTitleType(3);
                    tabInfo.setModuleName(modObj.optString("module_name"));
                    tabInfo.setIsChange("1".equals(modObj.optString("change")));
                    String tabId = modObj.optString("id");
                    tabInfo.setId(tabId);
                    moduleList.put(tabId + "12", tabInfo);

                    ForumHomeModuleInfo moduleInfo = new ForumHomeModuleInfo(ForumHomeModuleInfo.MODULE_TYPE_FAV_POSTS);
                    moduleInfo.setModuleName(modObj.optString("module_name"));
                    String id = modObj.optString("id");
                    moduleInfo.setId(id);
                    JSONArray listArray = modObj.optJSONArray("data_list");
                    if (listArray != null) {
                        ArrayList<ForumListInfo> favPostList = new ArrayList<ForumListInfo>();
                        int size = listArray.length();
                        for (int j = 0; j < size; j++) {
                            JSONObject dataObj = listArray.optJSONObject(j);
                            ForumListInfo listInfo = parseHotPost(dataObj);
                            if (j < 3)
                                favPostList.add(listInfo);
                        }
                        moduleInfo.setFavPostsList(favPostList);
                    }
                    moduleList.put(id, moduleInfo);

                    ForumHomeModuleInfo moreModuleInfo = new ForumHomeModuleInfo(ForumHomeModuleInfo.MODULE_TYPE_MORE_RECOMMEND);
                    moreModuleInfo.setMoreType(3);
                    moreModuleInfo.setMoreName(modObj.optString("more_name"));
                    moreModuleInfo.setModuleName(modObj.optString("module_name"));
                    moreModuleInfo.setId(id);
                    moduleList.put(id + "13", moreModuleInfo);
                } else if (type == 6) {
                    // 标题
                    ForumHomeModuleInfo tabInfo = new ForumHomeModuleInfo(ForumHomeModuleInfo.MODULE_TYPE_TITLE);
                    // Recommended guess: parseRecommendGuess reads the post fields from the module
                    // object itself, not from data_list.
                    tabInfo.setTitleType(5);
                    tabInfo.setModuleName(modObj.optString("module_name"));
                    tabInfo.setIsChange("1".equals(modObj.optString("change")));
                    String tabId = modObj.optString("id");
                    tabInfo.setId(tabId);
                    moduleList.put(tabId + "12", tabInfo);
                    // 竞猜内容
                    ForumHomeModuleInfo moduleInfo = new ForumHomeModuleInfo(ForumHomeModuleInfo.MODULE_TYPE_RECOMMEND_GUESS);
                    moduleInfo.setModuleName(modObj.optString("module_name"));
                    String id = modObj.optString("id");
                    moduleInfo.setId(id);

                    ForumHomeRecommendGuessInfo recommendGuessInfo = parseRecommendGuess(modObj);

                    moduleInfo.setRecommendGuessInfo(recommendGuessInfo);
                    moduleList.put(id, moduleInfo);
                    // 更多
                    ForumHomeModuleInfo moreModuleInfo = new ForumHomeModuleInfo(ForumHomeModuleInfo.MODULE_TYPE_MORE_RECOMMEND);
                    moreModuleInfo.setMoreType(5);
                    moreModuleInfo.setMoreName(modObj.optString("more_name"));
                    moreModuleInfo.setModuleName(modObj.optString("module_name"));
                    moreModuleInfo.setId(id);
                    moduleList.put(id + "13", moreModuleInfo);
                } else if (type == 7) {
                    // 标题
                    ForumHomeModuleInfo tabInfo = new ForumHomeModuleInfo(ForumHomeModuleInfo.MODULE_TYPE_TITLE);
                    // Punch module: its list is set only when data_list exists, through
                    // parseRecommendPunchList.
                    tabInfo.setTitleType(6);
                    tabInfo.setModuleName(modObj.optString("module_name"));
                    tabInfo.setIsChange("1".equals(modObj.optString("change")));
                    String tabId = modObj.optString("id");
                    tabInfo.setId(tabId);
                    moduleList.put(tabId + "12", tabInfo);
                    // 打卡内容
                    ForumHomeModuleInfo moduleInfo = new ForumHomeModuleInfo(ForumHomeModuleInfo.MODULE_TYPE_RECOMMEND_PUNCH);
                    moduleInfo.setModuleName(modObj.optString("module_name"));
                    String id = modObj.optString("id");
                    moduleInfo.setId(id);
                    JSONArray listArray = modObj.optJSONArray("data_list");
                    if (listArray != null)
                        moduleInfo.setRecommendPunchInfoList(parseRecommendPunchList(listArray));
                    moduleList.put(id, moduleInfo);
                    // 更多
                    ForumHomeModuleInfo moreModuleInfo = new ForumHomeModuleInfo(ForumHomeModuleInfo.MODULE_TYPE_MORE_RECOMMEND);
                    moreModuleInfo.setMoreType(6);
                    moreModuleInfo.setMoreName(modObj.optString("more_name"));
                    moreModuleInfo.setModuleName(modObj.optString("module_name"));
                    moreModuleInfo.setId(id);
                    moduleList.put(id + "13", moreModuleInfo);
                } else if (type == 8) {
                    // 标题
                    ForumHomeModuleInfo tabInfo = new ForumHomeModuleInfo(ForumHomeModuleInfo.MODULE_TYPE_TITLE);
                    // The vote module keeps the first three votes; the rest are parsed but not
                    // stored on the module.
                    tabInfo.setTitleType(7);
                    tabInfo.setModuleName(modObj.optString("module_name"));
                    tabInfo.setIsChange("1".equals(modObj.optString("change")));
                    String tabId = modObj.optString("id");
                    tabInfo.setId(tabId);
                    moduleList.put(tabId + "12", tabInfo);
                    // 投票内容
                    ForumHomeModuleInfo moduleInfo = new ForumHomeModuleInfo(ForumHomeModuleInfo.MODULE_TYPE_RECOMMEND_VOTE);
                    moduleInfo.setModuleName(modObj.optString("module_name"));
                    String id = modObj.optString("id");
                    moduleInfo.setId(id);
                    JSONArray listArray = modObj.optJSONArray("data_list");
                    if (listArray != null) {
                        ArrayList<ForumHomeRecommendVoteInfo> votePostList = new ArrayList<ForumHomeRecommendVoteInfo>();
                        List<ForumHomeRecommendVoteInfo> allVotePostList = new ArrayList<ForumHomeRecommendVoteInfo>();
                        int size = listArray.length();
                        for (int j = 0; j < size; j++) {
                            JSONObject dataObj = listArray.optJSONObject(j);
                            ForumHomeRecommendVoteInfo listInfo = parseHomeVote(dataObj);
                            if (j < 3)
                                votePostList.add(listInfo);
                            allVotePostList.add(listInfo);
                        }
                        moduleInfo.setVoteList(votePostList);
                    }
                    moduleList.put(id, moduleInfo);
                    // 更多
                    ForumHomeModuleInfo moreModuleInfo = new ForumHomeModuleInfo(ForumHomeModuleInfo.MODULE_TYPE_MORE_RECOMMEND);
                    moreModuleInfo.setMoreType(7);
                    moreModuleInfo.setMoreName(modObj.optString("more_name"));
                    moreModuleInfo.setModuleName(modObj.optString("module_name"));
                    moreModuleInfo.setId(id);
                    moduleList.put(id + "13", moreModuleInfo);
                } else if (type == 9) {
                    // 标题
                    ForumHomeModuleInfo tabInfo = new ForumHomeModuleInfo(ForumHomeModuleInfo.MODULE_TYPE_TITLE);
                    // Label module: title and labels only, with no more entry.
                    tabInfo.setTitleType(8);
                    tabInfo.setModuleName(modObj.optString("module_name"));
                    tabInfo.setIsChange("1".equals(modObj.optString("change")));
                    String tabId = modObj.optString("id");
                    tabInfo.setId(tabId);
                    moduleList.put(tabId + "12", tabInfo);

                    ForumHomeModuleInfo moduleInfo = new ForumHomeModuleInfo(ForumHomeModuleInfo.MODULE_TYPE_LABEL);
                    moduleInfo.setModuleName(modObj.optString("module_name"));
                    String id = modObj.optString("id");
                    moduleInfo.setId(id);
                    JSONArray lablArray = modObj.optJSONArray("data_list");
                    if (lablArray != null) {
                        ArrayList<ForumLabelInfo> forumLabelInfoArrayList = new ArrayList<ForumLabelInfo>();
                        int size = lablArray.length();
                        for (int j = 0; j < size; j++) {
                            JSONObject dataObj = lablArray.optJSONObject(j);
                            ForumLabelInfo info = new ForumLabelInfo();
                            info.setId(dataObj.optString("id"));
                            info.setName(dataObj.optString("tag_name"));
                            forumLabelInfoArrayList.add(info);
                        }
                        moduleInfo.setLabelList(forumLabelInfoArrayList);
                    }
                    moduleList.put(id, moduleInfo);
                } else if (type == 10) {
                    // Common module has no title or more entry; entries with zero width or height
                    // are dropped, so a picture sent without a height never appears.
                    ForumHomeModuleInfo moduleInfo = new ForumHomeModuleInfo(ForumHomeModuleInfo.MODULE_TYPE_COMMON);
                    moduleInfo.setModuleName(modObj.optString("module_name"));
                    String id = modObj.optString("id");
                    moduleInfo.setId(id);
                    JSONArray listArray = modObj.optJSONArray("data_list");
                    if (listArray != null) {
                        ArrayList<ForumHomeCommonInfo> commonList = new ArrayList<ForumHomeCommonInfo>();
                        for (int j = 0; j < listArray.length(); j++) {
                            ForumHomeCommonInfo info = new ForumHomeCommonInfo();
                            JSONObject dataObj = listArray.optJSONObject(j);
                            info.setImageUrl(dataObj.optString("img_url"));
                            info.setTitle(dataObj.optString("describe"));
                            info.setRelaction(dataObj.optString("relaction"));
                            info.setWidth(dataObj.optInt("width"));
                            info.setHeight(dataObj.optInt("height"));
                            if (info.getWidth() != 0 && info.getHeight() != 0)
                                commonList.add(info);
                        }
                        moduleInfo.setHomeCommonList(commonList);
                    }
                    moduleList.put(id, moduleInfo);
                }
            }
            // Writes the same map back to its page slot.
            if (pageCode == 1)
                forumHomeInfo.setHomeMuduleMap(moduleList);
            else
                forumHomeInfo.setHomeMuduleMapPageTwo(moduleList);
            // Set only when a data array exists.
            responseModel.setResponseObject(forumHomeInfo);
        }
    }


    /**
     * Maps a home vote summary: id from post_uuid, participant count from account_num and option
     * count from option_num.
     */
    private static ForumHomeRecommendVoteInfo parseHomeVote(JSONObject jsonObject) {
        ForumHomeRecommendVoteInfo voteInfo = new ForumHomeRecommendVoteInfo();
        voteInfo.setId(jsonObject.optString("post_uuid"));
        voteInfo.setTitle(jsonObject.optString("title"));
        voteInfo.setAccountCount(jsonObject.optInt("account_num"));
        voteInfo.setOptionCount(jsonObject.optString("option_num"));
        return voteInfo;
    }

    /**
     * Hot post list via parseHotPost; a list is set in every case, empty without data.
     */
    public static void loadHotPosts(ResponseModel responseModel) throws JSONException {
        JSONArray jsonArray = responseModel.getDataArray();
        List<ForumListInfo> hotPostList = new ArrayList<ForumListInfo>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject dataObj = jsonArray.optJSONObject(i);
                ForumListInfo info = parseHotPost(dataObj);
                hotPostList.add(info);
            }
        }
        responseModel.setResponseObject(hotPostList);
    }

    /**
     * Compact post mapping shared by the home modules and the change loaders; the image URL is
     * stored as sent while the avatar goes through toUrl120.
     */
    private static ForumListInfo parseHotPost(JSONObject jsonObject) {
        ForumListInfo info = new ForumListInfo();
        info.setId(jsonObject.optString("post_uuid"));
        info.setCname(jsonObject.optString("category_name"));
        info.setCid(jsonObject.optString("cid"));
        info.setTitle(jsonObject.optString("title"));
        info.setContent(jsonObject.optString("content"));
        info.setCreateTime(TimeUtils.parseTimestamp(jsonObject.optString("create_time")));
        info.setImgUrl(jsonObject.optString("img"));
        info.setReviewCount(jsonObject.optString("review_count"));
        info.setUserAvatar(ImageUrlUtils.toUrl120(jsonObject.optString("avatar")));
        info.setAccountId(jsonObject.optString("account_id"));
        info.setSexType(jsonObject.optString("sex_type"));
        info.setNickName(jsonObject.optString("nickname"));
        return info;
    }

    /**
     * Category mapping for home modules, passing each circle with the offline list to
     * ForumApi.markAttention before returning it.
     */
    private static ForumCategoryInfo parseCategory(JSONObject jsonObject, List<ForumCategoryInfo> forumCategoryInfoList) {
        ForumCategoryInfo info = new ForumCategoryInfo();
        info.setImage(jsonObject.optString("img"));
        info.setId(jsonObject.optString("id"));
        info.setName(jsonObject.optString("category_name"));
        info.setIntroduction(jsonObject.optString("introduction"));
        info.setImage(jsonObject.optString("img"));
        info.setIsCouldPost(jsonObject.optString("user_could_post"));
        info.setActiveness(jsonObject.optString("activeness"));
        info.setAttention("1".equals(jsonObject.optString("is_attention")));
        info.setTag(jsonObject.optString("tag"));
        info.setGenderType(jsonObject.optString("gender_type"));
        ForumApi.markAttention(forumCategoryInfoList, info);
        return info;
    }

    /**
     * Labels with id and tag_name; set only with a data array.
     */
    public static void loadTagLabels(ResponseModel responseModel) throws JSONException {
        JSONArray jsonArray = responseModel.getDataArray();
        if (jsonArray != null) {
            ArrayList<ForumLabelInfo> labelInfoList = new ArrayList<ForumLabelInfo>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject dataObj = jsonArray.optJSONObject(i);
                ForumLabelInfo labelInfo = new ForumLabelInfo();
                labelInfo.setId(dataObj.optString("id"));
                labelInfo.setName(dataObj.optString("tag_name"));
                labelInfoList.add(labelInfo);
            }
            responseModel.setResponseObject(labelInfoList);
        }
    }

    /**
     * Flat category list, each entry checked with ForumApi.markAttention against the offline list;
     * set only with a data array.
     */
    public static void loadCategories(ResponseModel responseModel) throws JSONException {
        List<ForumCategoryInfo> forumCategoryInfoList = AppPreferences.getOutLineFocusCircle();
        JSONArray jsonArray = responseModel.getDataArray();
        if (jsonArray != null) {
            ArrayList<ForumCategoryInfo> categoryInfoList = new ArrayList<ForumCategoryInfo>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject dataObj = jsonArray.optJSONObject(i);
                ForumCategoryInfo categoryInfo = new ForumCategoryInfo();
                categoryInfo.setId(dataObj.optString("id"));
                categoryInfo.setName(dataObj.optString("category_name"));
                categoryInfo.setIntroduction(dataObj.optString("introduction"));
                categoryInfo.setIsCouldPost(dataObj.optString("user_could_post"));
                categoryInfo.setTag(dataObj.optString("tag"));
                categoryInfo.setActiveness(dataObj.optString("activeness"));
                categoryInfo.setAttention("1".equals(dataObj.opt("is_attention")));
                categoryInfo.setImage(dataObj.optString("img"));
                categoryInfo.setGenderType(dataObj.optString("gender_type"));
                ForumApi.markAttention(forumCategoryInfoList, categoryInfo);
                categoryInfoList.add(categoryInfo);
            }
            responseModel.setResponseObject(categoryInfoList);
        }
    }

    /**
     * Flattens grouped daily recommendations into one list with a title item (IS_LIST_TITLE)
     * before every group after the first. The test uses the group index, so when group 0 is empty
     * group 1 still gets a title. Groups without posts add nothing, and the data object and
     * content_list are read without null checks.
     */
    public static void loadDayRecommend(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        ForumDayRecommendInfo recommendInfo = new ForumDayRecommendInfo();
        // The next refresh time is kept as the raw next_info string.
        recommendInfo.setNextRefreshTime(jsonObject.optString("next_info"));
        JSONArray array = jsonObject.optJSONArray("content_list");
        ArrayList<ForumListInfo> postList = new ArrayList<ForumListInfo>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject dataObj = array.optJSONObject(i);
            JSONArray listArray = dataObj.optJSONArray("list");
            if (listArray != null && listArray.length() > 0) {
                if (i != 0) {
                    ForumListInfo headerInfo = new ForumListInfo();
                    headerInfo.setType(ForumListInfo.IS_LIST_TITLE);
                    headerInfo.setTitle(dataObj.optString("content"));
                    postList.add(headerInfo);
                }
                for (int j = 0; j < listArray.length(); j++) {
                    JSONObject postObj = listArray.optJSONObject(j);
                    ForumListInfo listInfo = new ForumListInfo();
                    listInfo.setId(postObj.optString("post_uuid"));
                    listInfo.setTitle(postObj.optString("title"));
                    listInfo.setImgUrl(postObj.optString("img"));
                    listInfo.setCname(postObj.optString("category_name"));
                    listInfo.setCid(postObj.optString("cid"));
                    listInfo.setGenderType(postObj.optString("gender_type"));
                    postList.add(listInfo);
                }
            }
        }
        recommendInfo.setPostList(postList);
        responseModel.setResponseObject(recommendInfo);
    }

    /**
     * Vote options for a post, each with id, chosen flag, name and count; the data array is read
     * without a null check.
     */
    public static void loadVoteList(ResponseModel responseModel) throws JSONException {
        JSONArray jsonArray = responseModel.getDataArray();
        ArrayList<ForumVoteInfo> voteInfoList = new ArrayList<ForumVoteInfo>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject dataObj = jsonArray.optJSONObject(i);
            ForumVoteInfo voteInfo = new ForumVoteInfo();
            voteInfo.setId(dataObj.optString("id"));
            voteInfo.setIsVoted("1".equals(dataObj.optString("is_voted")));
            voteInfo.setOptionName(dataObj.optString("option_name"));
            voteInfo.setVoteCount(dataObj.optInt("vote_count"));
            voteInfoList.add(voteInfo);
        }
        responseModel.setResponseObject(voteInfoList);
    }

    /**
     * Labels and recommended posts for a post page: the recommendation module is set only when
     * posts exist, while the label module is set every time, possibly with an empty list. The data
     * object is used without a null check.
     */
    public static void loadLabelPostRecommend(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        // labels
        ForumLabelPostRecommendInfo recommendInfo = new ForumLabelPostRecommendInfo();
        JSONArray array = jsonObject.optJSONArray("tag_list");
        ArrayList<ForumLabelInfo> labelInfoList = new ArrayList<ForumLabelInfo>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject dataObj = array.optJSONObject(i);
                ForumLabelInfo labelInfo = new ForumLabelInfo();
                labelInfo.setId(dataObj.optString("id"));
                labelInfo.setName(dataObj.optString("tag_name"));
                labelInfoList.add(labelInfo);
            }
        }


        // posts
        JSONArray postArray = jsonObject.optJSONArray("post_list");
        // Recommended post images are stored as sent, with no URL conversion.
        ArrayList<ForumRecommendPostInfo> postInfoList = new ArrayList<ForumRecommendPostInfo>();
        if (postArray != null) {
            for (int i = 0; i < postArray.length(); i++) {
                JSONObject dataObj = postArray.optJSONObject(i);
                ForumRecommendPostInfo postInfo = new ForumRecommendPostInfo();
                postInfo.setImageUrl(dataObj.optString("pic_url"));
                postInfo.setTitle(dataObj.optString("title"));
                postInfo.setId(dataObj.optString("id"));
                postInfo.setGenderType(dataObj.optString("gender_type"));
                postInfoList.add(postInfo);
            }
        }
        if (!postInfoList.isEmpty()) {
            PostModuleInfos recommendModuleInfo = new PostModuleInfos(PostModuleInfos.POST_MODULE_TYPE_RECOMMEND);
            recommendModuleInfo.setRecommendPostList(postInfoList);
            recommendInfo.setRecommendPostInfo(recommendModuleInfo);
        }

        // The label module is built even when no labels arrived.
        PostModuleInfos recommendModuleInfo = new PostModuleInfos(PostModuleInfos.POST_MUDULE_TYPE_LABEL);
        recommendModuleInfo.setLabelList(labelInfoList);
        recommendInfo.setLabelinfo(recommendModuleInfo);

        responseModel.setResponseObject(recommendInfo);
    }

    /**
     * Plain category list; unlike loadCategories it does not call markAttention, and the data
     * array is read without a null check.
     */
    public static void loadCategoryList(ResponseModel responseModel) throws JSONException {
        JSONArray jsonArray = responseModel.getDataArray();
        ArrayList<ForumCategoryInfo> categoryInfoList = new ArrayList<ForumCategoryInfo>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject dataObj = jsonArray.optJSONObject(i);
            ForumCategoryInfo categoryInfo = new ForumCategoryInfo();
            categoryInfo.setId(dataObj.optString("id"));
            categoryInfo.setName(dataObj.optString("category_name"));
            categoryInfo.setIsCouldPost(dataObj.optString("user_could_post"));
            categoryInfo.setImage(dataObj.optString("img"));
            categoryInfo.setIntroduction(dataObj.optString("introduction"));
            categoryInfo.setGenderType(dataObj.optString("gender_type"));
            categoryInfo.setTag(dataObj.optString("tag"));
            categoryInfo.setActiveness(dataObj.optString("activeness"));
            categoryInfo.setAttention("1".equals(dataObj.optString("is_attention")));
            categoryInfoList.add(categoryInfo);
        }
        responseModel.setResponseObject(categoryInfoList);
    }

    /**
     * After a bet: wraps the refreshed options, status, user count and coin total in an
     * EventForumGuessList and stores qu_coin in XjbModel through setCoinNum. The options list is
     * null when extend_list is missing.
     */
    public static void loadGuessResult(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        ArrayList<ForumGuessInfo> guessList = parseGuessOptions(jsonObject);
        EventForumGuessList eventForumGuessList = new EventForumGuessList(guessList,
                jsonObject.optString("quiz_status"), jsonObject.optInt("total_user"),
                jsonObject.optString("total_coin"));
        responseModel.setResponseObject(eventForumGuessList);
        // The coin count is updated after the response object is set.
        XjbModel.getInstance().setCoinNum(jsonObject.optInt("qu_coin"));

    }

    /**
     * Parses list ads into POST_IS_AD items and stores them in AppPreferences instead of the
     * response; loadForumList reads this cache later. The list is stored even when empty,
     * replacing the earlier ads.
     */
    public static void loadForumAds(ResponseModel responseModel) throws JSONException {
        JSONArray jsonArray = responseModel.getDataArray();

        ArrayList<ForumListInfo> listInfos = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                ForumListInfo listInfo = new ForumListInfo();
                listInfo.setType(ForumListInfo.POST_IS_AD);
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                listInfo.setId(jsonObject1.optString("id"));
                listInfo.setTitle(jsonObject1.optString("title"));
                listInfo.setRelaction(jsonObject1.optString("relaction"));
                // The 1-based ad_position used by loadForumList for placement.
                listInfo.setAdPosition(jsonObject1.optInt("ad_position"));
                listInfo.setStamper(jsonObject1.optString("stamper"));
                // start_time is read as an int and end_time as a long; both are compared with the
                // current second in loadForumList.
                listInfo.setAdStartTime(jsonObject1.optInt("start_time"));
                listInfo.setAdEndTime(jsonObject1.optLong("end_time"));

                JSONArray jsonArray1 = jsonObject1.optJSONArray("ad_img");
                if (jsonArray1 != null) {
                    ArrayList<PostImageInfo> listImageInfos = new ArrayList<>();
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        JSONObject jImage = jsonArray1.optJSONObject(j);
                        PostImageInfo imageInfo = new PostImageInfo();
                        // Ad pictures go through toUrl720 and keep their server sizes.
                        imageInfo.setImageUrl(ImageUrlUtils.toUrl720(jImage.optString("img_url")));
                        imageInfo.setImageHeight(jImage.optInt("height"));
                        imageInfo.setImageWidth(jImage.optInt("width"));
                        imageInfo.setImageDeviceHeight();
                        listImageInfos.add(imageInfo);
                    }
                    listInfo.setImgAdList(listImageInfos);
                }
                listInfos.add(listInfo);

            }
        }

        AppPreferences.setForumListAd(listInfos);
    }

    /**
     * Same as loadForumAds for review ads, cached in AppPreferences for loadPostReviews; here both
     * times are ints.
     */
    public static void loadReviewAds(ResponseModel responseModel) throws JSONException {
        JSONArray jsonArray = responseModel.getDataArray();
        ArrayList<ForumReviewAdInfo> infoArrayList = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                ForumReviewAdInfo adInfo = new ForumReviewAdInfo();
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                adInfo.setId(jsonObject1.optString("id"));
                adInfo.setTitle(jsonObject1.optString("title"));
                adInfo.setRelaction(jsonObject1.optString("relaction"));
                adInfo.setAdPosition(jsonObject1.optInt("ad_position"));
                adInfo.setStamper(jsonObject1.optString("stamper"));
                adInfo.setStartTime(jsonObject1.optInt("start_time"));
                adInfo.setAvatar(ImageUrlUtils.toUrl120(jsonObject1.optString("avatar")));
                adInfo.setNickname(jsonObject1.optString("nickname"));
                adInfo.setEndTime(jsonObject1.optInt("end_time"));

                JSONArray jsonArray1 = jsonObject1.optJSONArray("ad_img");
                if (jsonArray1 != null) {
                    ArrayList<PostImageInfo> listImageInfos = new ArrayList<>();
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        JSONObject jImage = jsonArray1.optJSONObject(j);
                        PostImageInfo imageInfo = new PostImageInfo();
                        imageInfo.setImageUrl(ImageUrlUtils.toUrl720(jImage.optString("img_url")));
                        imageInfo.setImageHeight(jImage.optInt("height"));
                        imageInfo.setImageWidth(jImage.optInt("width"));
                        imageInfo.setImageDeviceHeight();
                        listImageInfos.add(imageInfo);
                    }
                    adInfo.setImgList(listImageInfos);
                }
                infoArrayList.add(adInfo);

            }
        }

        AppPreferences.setForumReviewAd(infoArrayList);
    }

    /**
     * Share title and text; nothing is set without a data object.
     */
    public static void loadShareInfo(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setTitle(jsonObject.optString("title"));
            shareInfo.setContent(jsonObject.optString("content"));
            responseModel.setResponseObject(shareInfo);
        }


    }

    /**
     * Followed punch cards with layout type 1; every item is marked followed, and totals are
     * formatted with groups of three digits, so 1234567 becomes 1,234,567 where the default locale
     * uses commas. A list is set in every case.
     */
    public static void loadPunchCardList(ResponseModel responseModel) throws JSONException {
        JSONArray jsonArray = responseModel.getDataArray();
        List<PunchCardInfo> punchCardList = new ArrayList<>();
        responseModel.getDataExtraImgUrl();
        if (jsonArray != null && jsonArray.length() > 0) {
            DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance();
            format.setGroupingSize(3);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                PunchCardInfo info = new PunchCardInfo(1);
                info.setId(jsonObject.optString("id"));
                info.setTitle(jsonObject.optString("title"));
                info.setLogo(jsonObject.optString("logo"));
                info.setToday_num(jsonObject.optInt("today_num"));
                info.setTimes_limit(jsonObject.optInt("times_limit"));
                // umengPos is the 1-based index: the first card gets 1.
                info.setUmengPos(i + 1);
                info.setIs_follow(true);
                info.setPunch_total(format.format(jsonObject.optInt("punch_total")));
                info.setPunch_status(jsonObject.optInt("punch_status"));
                info.setGenderType(jsonObject.optString("gender_type"));
                punchCardList.add(info);
            }
        }
        responseModel.setResponseObject(punchCardList);
    }

    /**
     * Ranked punch cards with layout type 4 and their rank; totals are formatted the same way.
     */
    public static void loadPunchCardRankList(ResponseModel responseModel) throws JSONException {
        JSONArray jsonArray = responseModel.getDataArray();
        List<PunchCardInfo> punchCardList = new ArrayList<>();
        responseModel.getDataExtraImgUrl();
        if (jsonArray != null && jsonArray.length() > 0) {
            DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance();
            format.setGroupingSize(3);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                PunchCardInfo info = new PunchCardInfo(4);
                info.setId(jsonObject.optString("id"));
                info.setTitle(jsonObject.optString("title"));
                info.setLogo(jsonObject.optString("logo"));
                info.setToday_num(jsonObject.optInt("today_num"));
                info.setTimes_limit(jsonObject.optInt("times_limit"));
                info.setUmengPos(i + 1);
                info.setPunch_total(format.format(jsonObject.optInt("punch_total")));
                info.setRank(jsonObject.optInt("rank"));
                punchCardList.add(info);
            }
        }
        responseModel.setResponseObject(punchCardList);
    }

    /**
     * Punch cards with a layout type chosen by the caller; the count is formatted with digit
     * grouping and follow status is true only for is_follow 1.
     */
    public static void loadPunchCardsByType(ResponseModel responseModel, int layoutType) throws JSONException {
        JSONArray jsonArray = responseModel.getDataArray();
        List<PunchCardInfo> punchCardList = new ArrayList<>();
        responseModel.getDataExtraImgUrl();
        if (jsonArray != null && jsonArray.length() > 0) {
            DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance();
            format.setGroupingSize(3);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                PunchCardInfo info = new PunchCardInfo(layoutType);
                info.setId(jsonObject.optString("id"));
                info.setTitle(jsonObject.optString("title"));
                info.setLogo(jsonObject.optString("logo"));
                info.setCount(format.format(jsonObject.optInt("count")));
                info.setIs_follow(jsonObject.optInt("is_follow") == 1);
                info.setUmengPos(i + 1);
                info.setGenderType(jsonObject.optString("gender_type"));
                punchCardList.add(info);
            }
        }
        responseModel.setResponseObject(punchCardList);
    }

    /**
     * Ranking of users for a punch card: the list becomes the response object, and the current
     * user's own row from "my" becomes the extra response object. Avatars are built with the image
     * prefix from the response's extra data.
     */
    public static void loadPunchRanking(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        String imgPre = responseModel.getDataExtraImgUrl();
        if (jsonObject != null) {
            JSONArray listArray = jsonObject.optJSONArray("list");
            DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance();
            format.setGroupingSize(3);
            List<PunchCardRankInfo> list = new ArrayList<>();
            if (listArray != null && listArray.length() > 0) {
                for (int i = 0; i < listArray.length(); i++) {
                    PunchCardRankInfo info = new PunchCardRankInfo();
                    JSONObject listObj = listArray.optJSONObject(i);
                    info.setRank(listObj.optInt("rank"));
                    info.setAccount_name(listObj.optString("account_name"));
                    info.setUser_type(listObj.optString("user_type"));
                    info.setAvatar(ImageUrlUtils.toUrl120(listObj.optString("avatar"), imgPre));
                    info.setPunch_total(format.format(listObj.optInt("punch_total")));
                    info.setUuid(listObj.optString("uuid"));
                    list.add(info);
                }
            }
            JSONObject myObj = jsonObject.optJSONObject("my");
            if (myObj != null) {
                PunchCardRankInfo myRankInfo = new PunchCardRankInfo();
                myRankInfo.setRank(myObj.optInt("rank"));
                myRankInfo.setAccount_name(myObj.optString("account_name"));
                myRankInfo.setAvatar(ImageUrlUtils.toUrl120(myObj.optString("avatar"), imgPre));
                myRankInfo.setPunch_total(format.format(myObj.optInt("punch_total")));
                myRankInfo.setUser_type(myObj.optString("user_type"));
                myRankInfo.setUuid(myObj.optString("uuid"));
                // The user's own row is optional; without "my" no extra object is set.
                responseModel.setExtraResponseObject(myRankInfo);
            }

            responseModel.setResponseObject(list);
        }
    }

    /**
     * Quiz statistics kept as raw strings; nothing is set without a data object.
     */
    public static void loadMyQuizStats(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null) {
            MyQuizInfo myQuizInfo = new MyQuizInfo();
            myQuizInfo.setBonus(jsonObject.optString("bonus"));
            myQuizInfo.setBonusRank(jsonObject.optString("bonus_rank"));
            myQuizInfo.setWinPercent(jsonObject.optString("win_percent"));
            myQuizInfo.setWinPercentRank(jsonObject.optString("win_percent_rank"));
            myQuizInfo.setQuizCount(jsonObject.optString("quiz_count"));
            myQuizInfo.setWaitDraw(jsonObject.optString("wait_draw"));
            myQuizInfo.setQuizing(jsonObject.optString("quizing"));
            myQuizInfo.setQuized(jsonObject.optString("quized"));
            responseModel.setResponseObject(myQuizInfo);
        }
    }

    /**
     * For rankType 1 the first three entries go into a header item of type 1 placed at the start
     * of the main list; other rank types keep every entry in the list. Example with 7 entries and
     * type 1: the top three are levels 1 to 3 and the list reads header, 4, 5, 6, 7.
     */
    public static void loadGuessRankList(ResponseModel responseModel, int rankType) throws JSONException {
        JSONArray rankArray = responseModel.getDataArray();
        ForumGuessRankListInfo rankListInfo = new ForumGuessRankListInfo();
        if (rankArray != null) {
            ArrayList<ForumGuessRankInfo> topThreeList = new ArrayList<>();
            ArrayList<ForumGuessRankInfo> rankInfoList = new ArrayList<>();
            for (int i = 0; i < rankArray.length(); i++) {
                if (i <= 2 && rankType == 1) {
                    ForumGuessRankInfo topThreeInfo = parseGuessRank(rankArray.optJSONObject(i), i);
                    topThreeList.add(topThreeInfo);
                } else {
                    ForumGuessRankInfo rankInfo = parseGuessRank(rankArray.optJSONObject(i), i);
                    rankInfoList.add(rankInfo);
                }
            }
            if (rankType == 1) {
                rankListInfo.setmTopThreeRankList(topThreeList);
                ForumGuessRankInfo headerRankInfo = new ForumGuessRankInfo();
                headerRankInfo.setType(1);
                headerRankInfo.setTopThreeRankList(topThreeList);
                // The header is inserted at index 0 after the loop, so it comes before every
                // regular entry.
                rankInfoList.add(0, headerRankInfo);
            }
            rankListInfo.setmRankList(rankInfoList);
        }
        responseModel.setResponseObject(rankListInfo);
    }

    /**
     * Regular entry of item type 2, with level = index + 1 as a string; bonus and win_percent are
     * read as ints.
     */
    private static ForumGuessRankInfo parseGuessRank(JSONObject rankObj, int index) {
        ForumGuessRankInfo rankInfo = new ForumGuessRankInfo();
        rankInfo.setType(2);
        rankInfo.setLevel("" + (index + 1));
        rankInfo.setAvatar(ImageUrlUtils.toUrl120(rankObj.optString("avatar")));
        rankInfo.setNickname(rankObj.optString("account_name"));
        rankInfo.setCoin(rankObj.optInt("bonus"));
        rankInfo.setAccountId(rankObj.optString("account_id"));
        rankInfo.setWinRate(rankObj.optInt("win_percent"));
        rankInfo.setUserType(rankObj.optString("user_type"));
        return rankInfo;
    }

    /**
     * The user's guesses; for betType "0" each entry also carries result, winnings, guess type and
     * chosen options. betType must not be null, and nothing is set without a data array.
     */
    public static void loadMyGuesses(ResponseModel responseModel, String betType) throws JSONException {
        JSONArray jsonArray = responseModel.getDataArray();
        ArrayList<MyGuessInfo> myGuessInfoArrayList = new ArrayList<MyGuessInfo>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                MyGuessInfo myGuessInfo = new MyGuessInfo();
                myGuessInfo.setMyBetType(betType);
                myGuessInfo.setId(jsonObject.optString("id"));
                myGuessInfo.setTitle(jsonObject.optString("title"));
                myGuessInfo.setImgUrl(jsonObject.optString("img_url"));
                myGuessInfo.setCreateTime(jsonObject.optString("create_time"));
                myGuessInfo.setStatus(jsonObject.optString("status"));
                if (betType.equals("0")) {
                    myGuessInfo.setQuizResult(jsonObject.optString("quiz_result"));
                    myGuessInfo.setWinCoin(jsonObject.optString("win_coin"));
                    myGuessInfo.setGuessType(jsonObject.optString("guess_type"));
                    List<MyGuessSelectInfo> myGuessSelectInfoList = new ArrayList<MyGuessSelectInfo>();
                    JSONArray array = jsonObject.optJSONArray("extend_list");
                    if (array != null) {
                        for (int j = 0; j < array.length(); j++) {
                            // getJSONObject throws for a non-object option entry.
                            JSONObject object = array.getJSONObject(j);
                            MyGuessSelectInfo selectInfo = new MyGuessSelectInfo();
                            selectInfo.setId(object.optString("id"));
                            selectInfo.setName(object.optString("name"));
                            selectInfo.setBetCoin(object.optString("bet_coin"));
                            selectInfo.setOdds(object.optString("odds"));
                            myGuessSelectInfoList.add(selectInfo);
                        }
                        myGuessInfo.setMyGuessSelectInfoList(myGuessSelectInfoList);
                    }
                }
                myGuessInfoArrayList.add(myGuessInfo);
            }
            responseModel.setResponseObject(myGuessInfoArrayList);
        }


    }

    /**
     * Counts of the user's talk contents and guesses, 0 when missing.
     */
    public static void loadInvolvedCount(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null) {
            ForumAccountInvolvedNumInfo involvedNumInfo = new ForumAccountInvolvedNumInfo();
            involvedNumInfo.setMySpeakCount(jsonObject.optInt("content_count"));
            involvedNumInfo.setMyGuessCount(jsonObject.optInt("quiz_count"));
            responseModel.setResponseObject(involvedNumInfo);
        }
    }

    /**
     * Two rankings for a guess post, one by stake (bet) and one by bonus, each level taken from
     * its array index; each list is set only when its array exists.
     */
    public static void loadPostGuessRank(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null) {
            ForumPostGuessRankInfo guessRankInfo = new ForumPostGuessRankInfo();
            JSONArray betArray = jsonObject.optJSONArray("bet");
            if (betArray != null) {
                ArrayList<ForumGuessRankInfo> betRankList = new ArrayList<>();
                for (int i = 0; i < betArray.length(); i++) {
                    JSONObject betObj = betArray.optJSONObject(i);
                    ForumGuessRankInfo rankInfo = new ForumGuessRankInfo();
                    rankInfo.setLevel("" + (i + 1));
                    rankInfo.setAccountId(betObj.optString("account_id"));
                    rankInfo.setNickname(betObj.optString("account_name"));
                    rankInfo.setAvatar(ImageUrlUtils.toUrl120(betObj.optString("avatar")));
                    rankInfo.setCoin(betObj.optInt("bet_tqcoin"));
                    rankInfo.setGuessOption(betObj.optString("quiz_mark"));
                    rankInfo.setUserType(betObj.optString("user_type"));

                    betRankList.add(rankInfo);
                }
                guessRankInfo.setInvolveRankList(betRankList);
            }

            JSONArray bonusArray = jsonObject.optJSONArray("bonus");
            if (bonusArray != null) {
                ArrayList<ForumGuessRankInfo> bonusRankList = new ArrayList<>();
                for (int i = 0; i < bonusArray.length(); i++) {
                    JSONObject bonusObj = bonusArray.optJSONObject(i);
                    ForumGuessRankInfo rankInfo = new ForumGuessRankInfo();
                    rankInfo.setLevel("" + (i + 1));
                    rankInfo.setAccountId(bonusObj.optString("account_id"));
                    rankInfo.setNickname(bonusObj.optString("account_name"));
                    rankInfo.setAvatar(ImageUrlUtils.toUrl120(bonusObj.optString("avatar")));
                    rankInfo.setCoin(bonusObj.optInt("bonus_tqcoin"));
                    rankInfo.setUserType(bonusObj.optString("user_type"));
                    bonusRankList.add(rankInfo);
                }
                guessRankInfo.setBonusRankList(bonusRankList);
            }

            responseModel.setResponseObject(guessRankInfo);
        }
    }

    /**
     * Returns parseRecommendGuess's result for the data object; nothing is set without one.
     */
    public static void loadRecommendGuess(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null) {
            responseModel.setResponseObject(parseRecommendGuess(jsonObject));
        }
    }

    /**
     * Maps a recommended guess and returns null for null input. Here pic_list is read as an
     * object, unlike the post parsers where it is an array, and the option list is set only when
     * extend_list exists.
     */
    private static ForumHomeRecommendGuessInfo parseRecommendGuess(JSONObject jsonObject) {
        ForumHomeRecommendGuessInfo guessInfo = null;
        if (jsonObject != null) {
            guessInfo = new ForumHomeRecommendGuessInfo();
            guessInfo.setId(jsonObject.optString("post_id"));
            guessInfo.setTitle(jsonObject.optString("title"));
            guessInfo.setPage(jsonObject.optInt("page"));
            guessInfo.setTotalCoin(jsonObject.optString("total_coin"));
            JSONObject imgObj = jsonObject.optJSONObject("pic_list");
            if (imgObj != null) {
                guessInfo.setImageUrl(imgObj.optString("pic_url"));
            }

            // The top bettor's name and stake are read only when most_bet is an object.
            JSONObject betObj = jsonObject.optJSONObject("most_bet");
            if (betObj != null) {
                guessInfo.setAccountName(betObj.optString("account_name"));
                guessInfo.setBetCoin(betObj.optString("bet_coin"));
            }

            guessInfo.setGuessType(jsonObject.optString("guess_type"));
            guessInfo.setMoneyPool(jsonObject.optString("prize_pool_num"));
            guessInfo.setMoneyPoolName(jsonObject.optString("prize_pool_name"));
            guessInfo.setTotalUser(jsonObject.optInt("total_user"));

            JSONArray array = jsonObject.optJSONArray("extend_list");
            ArrayList<ForumGuessInfo> list = new ArrayList<ForumGuessInfo>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    ForumGuessInfo info = new ForumGuessInfo();
                    info.setGuessUserCount(object.optInt("quiz_count"));
                    info.setId(object.optString("id"));
                    info.setName(object.optString("name"));
                    info.setOdds(object.optString("odds"));
                    list.add(info);
                }
                guessInfo.setGuessList(list);
            }
        }
        return guessInfo;
    }

    /**
     * Punch card detail; nothing is set without a data object.
     */
    public static void loadPunchCardDetail(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null) {
            PunchCardDetailInfo detailInfo = new PunchCardDetailInfo();
            detailInfo.setStart_time(jsonObject.optInt("start_time"));
            detailInfo.setEnd_time(jsonObject.optInt("end_time"));
            detailInfo.setTitle(jsonObject.optString("title"));
            detailInfo.setId(jsonObject.optString("id"));
            detailInfo.setSort(jsonObject.optString("sort"));
            detailInfo.setToday_times(jsonObject.optInt("today_times"));
            String isFollow = jsonObject.optString("is_follow");
            // optString never returns null, so a missing key simply gives false.
            detailInfo.setIs_follow(isFollow.equals("1") ? true : false);
            detailInfo.setLast_time(jsonObject.optLong("last_time"));
            detailInfo.setTimes_limit(jsonObject.optInt("times_limit"));
            detailInfo.setTime_interval(jsonObject.optInt("time_interval"));
            detailInfo.setDescription(jsonObject.optString("description"));
            // has records whether the key exists, since optInt alone cannot tell a missing value
            // from 0.
            detailInfo.setHasSurplusTimes(jsonObject.has("surplus_times"));
            detailInfo.setSurplus_times(jsonObject.optInt("surplus_times"));
            detailInfo.setLogo(jsonObject.optString("logo"));
            detailInfo.setGenderType(jsonObject.optString("gender_type"));
            responseModel.setResponseObject(detailInfo);
        }
    }

    /**
     * Maps recommended punch cards for the home module; follow is true only for is_follow 1.
     */
    private static ArrayList<ForumHomeRecommendPunchInfo> parseRecommendPunchList(JSONArray dataArray) {
        ArrayList<ForumHomeRecommendPunchInfo> punchInfoList = new ArrayList<>();
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject dataObj = dataArray.optJSONObject(i);
            ForumHomeRecommendPunchInfo punchInfo = new ForumHomeRecommendPunchInfo();
            punchInfo.setId(dataObj.optString("id"));
            punchInfo.setTitle(dataObj.optString("title"));
            punchInfo.setLogo(dataObj.optString("logo"));
            punchInfo.setCount(dataObj.optInt("count"));
            punchInfo.setPunch_status(dataObj.optInt("punch_status"));
            punchInfo.setIs_follow(dataObj.optInt("is_follow") == 1);
            punchInfoList.add(punchInfo);
        }
        return punchInfoList;
    }

    /**
     * Punch statistics as ints; the data object is used without a null check.
     */
    public static void loadPunchStatistics(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        PunchCardStatistics statistics = new PunchCardStatistics();
        statistics.setAdd_days(jsonObject.optInt("add_days"));
        statistics.setContinue_days(jsonObject.optInt("continue_days"));
        statistics.setPunch_total(jsonObject.optInt("punch_total"));
        responseModel.setResponseObject(statistics);
    }

    /**
     * Next batch for the favorite-posts home module, with the page number from the response; the
     * list is set only when the list array exists.
     */
    public static void loadHomeChangeFavPosts(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null) {
            ForumHomeChangeInfo info = new ForumHomeChangeInfo();
            info.setPage(jsonObject.optInt("page"));
            JSONArray array = jsonObject.optJSONArray("list");
            if (array != null) {
                List<ForumListInfo> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    ForumListInfo listInfo = parseHotPost(array.optJSONObject(i));
                    list.add(listInfo);
                }
                info.setFavPostsList(list);
            }
            responseModel.setResponseObject(info);
        }
    }

    /**
     * Same for the vote home module, mapped through parseHomeVote.
     */
    public static void loadHomeChangeVotes(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null) {
            ForumHomeChangeInfo info = new ForumHomeChangeInfo();
            info.setPage(jsonObject.optInt("page"));
            JSONArray array = jsonObject.optJSONArray("list");
            if (array != null) {
                List<ForumHomeRecommendVoteInfo> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    ForumHomeRecommendVoteInfo voteInfo = parseHomeVote(array.optJSONObject(i));
                    list.add(voteInfo);
                }
                info.setVoteList(list);
            }
            responseModel.setResponseObject(info);
        }
    }

    /**
     * Hot post list for its own page; times go through TimeUtils.parseDateString.
     */
    public static void loadHotPostList(ResponseModel responseModel) throws JSONException {
        JSONArray jsonArray = responseModel.getDataArray();
        ArrayList<ForumHotPostInfo> hotPostInfoArrayList = new ArrayList<ForumHotPostInfo>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ForumHotPostInfo hotPostInfo = new ForumHotPostInfo();
                hotPostInfo.setAvatar(ImageUrlUtils.toUrl120(jsonObject.optString("avatar")));
                hotPostInfo.setNickname(jsonObject.optString("nickname"));
                hotPostInfo.setAccountId(jsonObject.optString("account_id"));
                hotPostInfo.setSexType(jsonObject.optString("sex_type"));
                hotPostInfo.setCreateTime(TimeUtils.parseDateString(jsonObject.optString("create_time")));
                hotPostInfo.setCategoryName(jsonObject.optString("category_name"));
                hotPostInfo.setCid(jsonObject.optString("cid"));
                hotPostInfo.setPostUuid(jsonObject.optString("post_uuid"));
                hotPostInfo.setTitle(jsonObject.optString("title"));
                // The review count becomes a ready-made Chinese label around the number: 5 gives
                // "新增5条讨论".
                hotPostInfo.setReviewCount("新增" + jsonObject.optInt("review_count") + "条讨论");
                hotPostInfo.setIsAnonymity("1".equals(jsonObject.optString("is_anonymity")));
                hotPostInfoArrayList.add(hotPostInfo);

            }
        }
        responseModel.setResponseObject(hotPostInfoArrayList);
    }

    /**
     * Vote posts for a list; here the voted flag comes from status and the vote count from
     * account_num.
     */
    public static void loadPostVoteList(ResponseModel responseModel) throws JSONException {
        JSONArray jsonArray = responseModel.getDataArray();
        ArrayList<ForumListInfo> forumListInfoArrayList = new ArrayList<ForumListInfo>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ForumListInfo forumListInfo = new ForumListInfo();
                forumListInfo.setId(jsonObject.optString("post_uuid"));
                forumListInfo.setTitle(jsonObject.optString("title"));
                forumListInfo.setOptionCount(jsonObject.optString("option_num"));
                forumListInfo.setVoteCount(jsonObject.optInt("account_num"));
                forumListInfo.setIsVoted("1".equals(jsonObject.optString("status")));
                JSONArray array = jsonObject.optJSONArray("extend_list");
                if (array != null) {
                    ArrayList<ForumVoteInfo> voteList = new ArrayList<ForumVoteInfo>();
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject object = array.optJSONObject(j);
                        ForumVoteInfo forumVoteInfo = parseVoteOption(object);
                        voteList.add(forumVoteInfo);
                    }
                    forumListInfo.setVoteList(voteList);
                }
                forumListInfoArrayList.add(forumListInfo);
            }
        }
        responseModel.setResponseObject(forumListInfoArrayList);
    }

    /**
     * Keeps the total gift count but at most the first three gifts, so 10 gifts give 3 items with
     * count 10. The wrapper is set even without a data object.
     */
    public static void loadUserGifts(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        ForumUserGiftInfo userGiftInfo = new ForumUserGiftInfo();
        if (jsonObject != null) {
            userGiftInfo.setPresentCount(jsonObject.optInt("gift_count"));
            JSONArray array = jsonObject.optJSONArray("gift_list");
            if (array != null) {
                List<ForumGiftInfo> list = new ArrayList<>();
                int size = array.length();
                size = size > 3 ? 3 : size;
                for (int i = 0; i < size; i++) {
                    JSONObject arrayObj = array.optJSONObject(i);
                    ForumGiftInfo giftInfo = parseGift(arrayObj);
                    list.add(giftInfo);
                }
                userGiftInfo.setPresentList(list);
            }
        }
        responseModel.setResponseObject(userGiftInfo);
    }

    /**
     * Caches the gift list in AppPreferences; nothing is set on the response, and the data array
     * is read without a null check.
     */
    public static void loadGiftList(ResponseModel responseModel) throws JSONException {
        JSONArray jsonArray = responseModel.getDataArray();
        List<ForumGiftInfo> giftInfoList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            giftInfoList.add(parseGift(jsonObject));
        }
        AppPreferences.setGiftList(giftInfoList);
    }

    /**
     * Shared gift mapping for both sides of a gift: giver and receiver ids and names, coin value
     * and raw create_time.
     */
    private static ForumGiftInfo parseGift(JSONObject jsonObject) {
        ForumGiftInfo giftInfo = new ForumGiftInfo();
        giftInfo.setId(jsonObject.optString("id"));
        giftInfo.setType(jsonObject.optInt("type"));
        giftInfo.setGiftIcon(jsonObject.optString("gift_icon"));
        giftInfo.setGiftName(jsonObject.optString("gift_name"));
        giftInfo.setCount(jsonObject.optString("count"));
        giftInfo.setAvator(ImageUrlUtils.toUrl120(jsonObject.optString("avatar")));
        giftInfo.setAccountId(jsonObject.optString("account_id"));
        giftInfo.setGiveAccountId(jsonObject.optString("give_account_id"));
        giftInfo.setReceiveAccountId(jsonObject.optString("receive_account_id"));
        giftInfo.setTaquCoin(jsonObject.optInt("tqcoin"));
        giftInfo.setGiveAccountName(jsonObject.optString("give_account_name"));
        giftInfo.setReceiveAccountName(jsonObject.optString("receive_account_name"));
        giftInfo.setCreateTime(jsonObject.optString("create_time"));
        return giftInfo;
    }

    /**
     * Personal totals and give_list are each optional, but the data object itself is used without
     * a null check.
     */
    public static void loadGiftBroadcast(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        ForumGiftBroadcastInfo broadcastInfo = new ForumGiftBroadcastInfo();
        JSONObject personalObj = jsonObject.optJSONObject("personal");
        if (personalObj != null) {
            broadcastInfo.setTqcoin(personalObj.optString("tqcoin"));
            broadcastInfo.setGiftCount(personalObj.optString("gift_count"));
        }
        JSONArray array = jsonObject.optJSONArray("give_list");
        if (array != null) {
            List<ForumGiftInfo> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                ForumGiftInfo giftInfo = parseGift(array.optJSONObject(i));
                list.add(giftInfo);
            }
            broadcastInfo.setGiftList(list);
        }

        responseModel.setResponseObject(broadcastInfo);
    }

    /**
     * Gifts are appended to the list the model already holds through getGiftInfoList; nothing is
     * added without a non-empty array.
     */
    public static void loadMyAllGifts(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        ForumMyAllGiftModel allGiftModel = new ForumMyAllGiftModel();
        if (jsonObject != null) {
            allGiftModel.setGiftCount(jsonObject.optString("gift_count"));
            JSONArray jsonArray = jsonObject.optJSONArray("gift_list");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    ForumMyAllGiftInfo allGiftInfo = new ForumMyAllGiftInfo();
                    allGiftInfo.setCount(jsonObject1.optString("count"));
                    allGiftInfo.setGiftName(jsonObject1.optString("gift_name"));
                    allGiftInfo.setGiftIcon(jsonObject1.optString("gift_icon"));
                    allGiftModel.getGiftInfoList().add(allGiftInfo);
                }
            }
        }
        responseModel.setResponseObject(allGiftModel);
    }

    /**
     * Returns qu_coin boxed as an Integer, 0 if missing; the data object is used without a null
     * check.
     */
    public static void loadQuCoin(ResponseModel responseModel) throws JSONException {
        int tqCoin = responseModel.getDataInfo().optInt("qu_coin");
        responseModel.setResponseObject(tqCoin);
    }

    /**
     * Rewards on a talk content: the rewarder count plus one entry per rewarder with coins and a
     * short gift summary. Avatars use the image prefix from the response's extra data.
     */
    public static void loadTalkContentRewards(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        String imgPre = responseModel.getDataExtraImgUrl();
        TalkContentRewardInfo contentRewardInfo = new TalkContentRewardInfo();
        contentRewardInfo.setRewardPeopleCount(jsonObject.optString("count"));
        ArrayList<TalkRewardInfo> rewardInfoList = new ArrayList<>();
        JSONArray rewardArray = jsonObject.optJSONArray("list");
        if (rewardArray != null) {
            for (int i = 0; i < rewardArray.length(); i++) {
                JSONObject object = (JSONObject) rewardArray.get(i);
                TalkRewardInfo info = new TalkRewardInfo();
                info.setTalkContentId(object.optString("post_id"));
                info.setAccountId(object.optString("account_id"));
                info.setAvatar(ImageUrlUtils.toUrl120(object.optString("avatar"), imgPre));
                info.setAccountName(object.optString("nickname"));
                info.setQuCoin(object.optString("award_tqcoin"));
                info.setTime(object.optString("time"));
                info.setUserType(object.optString("user_type"));
                info.setGiftNum(object.optInt("gift_count"));
                info.setGiftCoin(object.optString("gift_tqcoin"));
                JSONArray giftArray = object.optJSONArray("gift_list");
                StringBuilder builder = new StringBuilder();
                if (giftArray != null) {
                    int size = giftArray.length();
                    // At most four gift names are joined with commas, and "等" is appended when
                    // gift_count exceeds four. Example: gift_count 6 with names a to f gives
                    // "a,b,c,d等"; three gifts give "a,b,c".
                    size = size > 4 ? 4 : size;
                    for (int j = 0; j < size; j++) {
                        JSONObject j_object = giftArray.optJSONObject(j);
                        builder.append(j_object.optString("gift_name"));
                        if (j != size - 1) {
                            builder.append(",");
                        }
                    }
                    // The suffix test reads gift_count, not the array length.
                    if (info.getGiftNum() > 4)
                        builder.append("等");
                }
                info.setGiftNames(builder.toString());
                rewardInfoList.add(info);
            }
        }
        contentRewardInfo.setRewardList(rewardInfoList);
        responseModel.setResponseObject(contentRewardInfo);

    }

    /**
     * Parses a user's punch log and groups entries by year: a header item goes in whenever an
     * entry's year differs from the running year. The running year starts from mYear and the last
     * year seen is returned, so passing it into the next page's call avoids a repeated header.
     * mYear must not be null.
     */
    public static String loadPunchCardLog(ResponseModel responseModel, String mYear) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null) {
            PunchCardLogInfo logInfo = new PunchCardLogInfo();
            logInfo.setAddDays(jsonObject.optString("add_days"));
            logInfo.setContinueDays(jsonObject.optString("continue_days"));
            logInfo.setPunchTotal(jsonObject.optString("punch_total"));
            logInfo.setSexType(jsonObject.optString("sex_type"));
            logInfo.setAccountName(jsonObject.optString("account_name"));
            logInfo.setAvatar(ImageUrlUtils.toUrl120(jsonObject.optString("avatar")));
            logInfo.setAccountId(jsonObject.optString("account_id"));
            JSONArray array = jsonObject.optJSONArray("list");
            if (array != null && array.length() > 0) {
                List<PunchCardTime> punchCardTimeList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    PunchCardTime punchCardTime = parsePunchTime(array.getJSONObject(i));
                    // Example: with mYear "A" and entries from years A, A and B, the list becomes
                    // the two A entries, a header for B, then the B entry, and "B" is returned.
                    if (!mYear.equals(punchCardTime.getYear())) {
                        mYear = punchCardTime.getYear();
                        PunchCardTime timeHeader = new PunchCardTime();
                        timeHeader.setIsHeader(true);
                        timeHeader.setYear(mYear);
                        punchCardTimeList.add(timeHeader);
                        punchCardTimeList.add(punchCardTime);

                    } else {
                        punchCardTimeList.add(punchCardTime);
                    }

                }
                // The list is set only when entries exist.
                logInfo.setList(punchCardTimeList);

            }
            responseModel.setResponseObject(logInfo);
        }
        // Returned unchanged when there is no data object or no entries.
        return mYear;
    }

    /**
     * Year, date and time are all derived from the same create_time long through TimeUtils, while
     * the raw string is kept as well.
     */
    private static PunchCardTime parsePunchTime(JSONObject jsonObject) {
        PunchCardTime punchCardTime = new PunchCardTime();
        punchCardTime.setId(jsonObject.optString("id"));
        punchCardTime.setCreateTime(jsonObject.optString("create_time"));
        punchCardTime.setYear(TimeUtils.getYear(jsonObject.optLong("create_time")));
        punchCardTime.setDate(TimeUtils.getDate(jsonObject.optLong("create_time")));
        punchCardTime.setTime(TimeUtils.getTime(jsonObject.optLong("create_time")));
        return punchCardTime;
    }

    /**
     * Gift count as an int; the data object is used without a null check.
     */
    public static void loadGiftCount(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        ForumGiftInfoCount giftInfoCount = new ForumGiftInfoCount();
        giftInfoCount.setCount(jsonObject.optInt("count"));
        responseModel.setResponseObject(giftInfoCount);
    }

    /**
     * Recent gifts with sender and gift data; a list is set in every case, empty without a data
     * array.
     */
    public static void loadMyRecentGifts(ResponseModel responseModel) throws JSONException {
        List<ForumMyRecentGiftInfo> list = new ArrayList<>();
        JSONArray jsonArray = responseModel.getDataArray();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ForumMyRecentGiftInfo giftInfo = new ForumMyRecentGiftInfo();
                giftInfo.setAccountId(jsonObject.optString("account_id"));
                giftInfo.setAccountName(jsonObject.optString("account_name"));
                giftInfo.setAvator(ImageUrlUtils.toUrl120(jsonObject.optString("avatar")));
                giftInfo.setGiftIcon(jsonObject.optString("gift_icon"));
                giftInfo.setGiftName(jsonObject.optString("gift_name"));
                giftInfo.setGiftType(jsonObject.optInt("gift_type"));
                giftInfo.setCount(jsonObject.optString("count"));
                giftInfo.setCreateTime(jsonObject.optString("create_time"));
                list.add(giftInfo);

            }
        }
        responseModel.setResponseObject(list);
    }

    /**
     * Circle header plus its tabs; tab ids come from the type key. The data object is used without
     * a null check, and tabs are set only when the array is non-empty.
     */
    public static void loadCategoryTabs(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        ForumCategoryMultiInfo forumCategoryMultiInfo = new ForumCategoryMultiInfo();
        JSONObject cateInfo = jsonObject.optJSONObject("cate_info");
        JSONArray tabArray = jsonObject.optJSONArray("tab_list");

        if (cateInfo != null) {
            ForumCategoryInfo categoryInfo = new ForumCategoryInfo();
            categoryInfo.setId(cateInfo.optString("id"));
            categoryInfo.setIntroduction(cateInfo.optString("introduction"));
            // The header image goes through toUrl240.
            categoryInfo.setImage(ImageUrlUtils.toUrl240(cateInfo.optString("img")));
            categoryInfo.setIsCouldPost(cateInfo.optString("user_could_post"));
            categoryInfo.setName(cateInfo.optString("category_name"));
            categoryInfo.setAttention("1".equals(cateInfo.optString("is_attention")));
            categoryInfo.setActiveness(cateInfo.optString("activeness"));
            forumCategoryMultiInfo.setInfo(categoryInfo);
        }

        if (tabArray != null && tabArray.length() > 0) {
            List<ForumTabInfo> tabInfoList = new ArrayList<>();
            for (int i = 0; i < tabArray.length(); i++) {
                JSONObject tabObj = tabArray.getJSONObject(i);
                ForumTabInfo tabInfo = parseTab(tabObj);
                tabInfoList.add(tabInfo);
            }
            forumCategoryMultiInfo.setTabs(tabInfoList);
        }

        responseModel.setResponseObject(forumCategoryMultiInfo);
    }

    /**
     * Tab mapping: the id is read from "type", the label from tab_name.
     */
    private static ForumTabInfo parseTab(JSONObject jsonObject) {
        ForumTabInfo tabInfo = new ForumTabInfo();
        tabInfo.setId(jsonObject.optString("type"));
        tabInfo.setTabName(jsonObject.optString("tab_name"));
        return tabInfo;

    }

    /**
     * Returns the favorite value, passed through toUrl720, as a String; nothing is set without a
     * data object.
     */
    public static void loadFavoriteUrl(ResponseModel responseModel) throws JSONException {
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null)
            responseModel.setResponseObject(ImageUrlUtils.toUrl720(jsonObject.optString("favorite")));
    }
}
