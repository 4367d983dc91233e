/*
 * Wraps forum and account endpoints. Each method fills a parameter map, usually with the session
 * ticket, builds a RequestBuild for the FORUM or ACCOUNT module and sends it through
 * RequestSender2 with either the caller's handler or one of this package's handlers. The
 * followed-category list lives locally in AppPreferences. updateCategoryAttention and
 * saveCategoryOrder read, change and rewrite that whole list while holding the class lock. Fetches
 * choose between READ_CACHE_FIRST with a cache time and NEVER_READ_CACHE.
 */
package com.belranix.shengsheng.forum.api;

import android.content.Context;

import com.loopj.android.http.RequestHandle;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.LogResponseHandler;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.pub.model.ShareInfo;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ForumApi {

    /**
     * Session singleton shared by every method here; the ticket is read when each request is
     * built.
     */
    private static AccountPrefs userSession = AccountPrefs.getInstance();

    /**
     * @param postId    话题id
     * @param postPages 评论列表页码
     */
    public RequestHandle getPostReviews(String postId, int postPages, String sort, String is_poster, AsyncResponseHandler asyncResponseHandler) {
        // Delegates to the overload below with tag "1".
        return getPostReviews(postId, postPages, sort, is_poster, "1", asyncResponseHandler);
    }

    /**
     * Fetches one page of reviews with their replies, ten per page, with cache reads disabled; no
     * ticket is included in these parameters.
     */
    public RequestHandle getPostReviews(String postId, int postPages, String sort, String is_poster, String tag, AsyncResponseHandler asyncResponseHandler) {
        HashMap<String, String> params = new HashMap<String, String>();
        String url = ApiUrls.ForumUrls.reviewsWithReplyUrl;
        params.put("post_id", postId);
        params.put("sort", sort);
        // The page number is sent as a decimal string, so page 2 becomes "2".
        params.put("page", postPages + "");
        params.put("is_poster", is_poster);
        params.put("limit", "10");
        return RequestSender2.send(new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setParams(params).build(), asyncResponseHandler);
    }

    /**
     * 提交请求表单，未传回调时使用默认的处理
     */
    private static void submitForm(AsyncResponseHandler responseModel, HashMap<String, String> params) {
        String url = ApiUrls.ForumUrls.operateCircleUrl;
        RequestBuild requestBuild = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM).setMethod(HttpMethodEnum.POST)
                .setParams(params).build();
        if (responseModel == null) {
            RequestSender2.send(requestBuild, new LogResponseHandler());
        } else {
            RequestSender2.send(requestBuild, responseModel);
        }

    }

    public static void addCategory(String outLandId, AsyncResponseHandler responseModel) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", userSession.getTicketId());
        params.put("method", "add");
        params.put("category_id", outLandId);
        submitForm(responseModel, params);
    }

    /**
     * Keeps the locally stored followed list in step with a follow or unfollow. Following removes
     * the item and then appends it, so an item already present moves to the end instead of
     * appearing twice; both removals rely on ForumCategoryInfo equality. Any exception while
     * changing or saving the list goes to onFailed with the opposite of the requested state. check
     * may be null. Being static synchronized, this method and saveCategoryOrder cannot interleave
     * their read-modify-write of the stored list.
     */
    public static synchronized void updateCategoryAttention(ForumCategoryInfo outLineItem, boolean isFocus, AttentionCallback check) {
        List<ForumCategoryInfo> list = AppPreferences.getOutLineFocusCircle();
        if (isFocus) {
            try {
                list.remove(outLineItem);
                list.add(outLineItem);
                AppPreferences.setOutLineFocusCircle(list);
                if (check != null) {
                    check.onChanged(isFocus);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (check != null) {
                    // Same value as !isFocus, matching the unfollow branch below.
                    check.onFailed(isFocus ? false : true);
                }
            }
        } else {
            try {
                list.remove(outLineItem);
                AppPreferences.setOutLineFocusCircle(list);
                if (check != null) {
                    check.onChanged(isFocus);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (check != null) {
                    check.onFailed(!isFocus);
                }
            }
        }
    }

    /**
     * Each item in the argument is removed and re-appended in turn, so those items end up at the
     * tail in the given order, after any stored items not passed in. Example: stored [A,B,C] and
     * argument [C,A]: moving C gives [A,B,C], moving A gives [B,C,A]. Items not stored before are
     * appended as well.
     */
    public static synchronized void saveCategoryOrder(ArrayList<ForumCategoryInfo> focusCategoryList) {
        List<ForumCategoryInfo> list = AppPreferences.getOutLineFocusCircle();
        for (int i = 0; i < focusCategoryList.size(); i++) {
            ForumCategoryInfo forumCategoryInfo = focusCategoryList.get(i);
            list.remove(forumCategoryInfo);
            list.add(forumCategoryInfo);
        }
        AppPreferences.setOutLineFocusCircle(list);
    }

    /**
     * Does nothing when AccountManager.isUserAccount() is true. Otherwise it sets the attention
     * flag if localCategories holds an equal item. It never clears the flag, so an unmatched info
     * keeps whatever state it already had.
     */
    public static void markAttention(List<ForumCategoryInfo> localCategories, ForumCategoryInfo info) {
        if (AccountManager.isUserAccount()) {
            return;
        }
        if (localCategories.contains(info)) {
            info.setAttention(true);
        }
    }


    public static void deleteCategory(String outLandId, AsyncResponseHandler responseModel) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", userSession.getTicketId());
        params.put("method", "delete");
        params.put("category_id", outLandId);
        submitForm(responseModel, params);
    }

    /**
     * 获取话题回复列表，包含评论
     */
    public RequestHandle getPostList(int page, String postId, boolean showPoster, boolean isReadCache, AsyncResponseHandler asyncResponseHandler) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("post_id", postId);
        // showPoster maps to "1" or "0"; isReadCache picks READ_CACHE_FIRST, otherwise cache reads
        // are skipped, and the cache time is 5.
        params.put("show", showPoster ? "1" : "0");
        params.put("ticket_id", userSession.getTicketId());
        params.put("limit", "10");
        return RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.wetReviewUrl, EnumContainer.EnumSecureModule.FORUM)
                .setReadCache(isReadCache ? ReadCacheEnum.READ_CACHE_FIRST : ReadCacheEnum.NEVER_READ_CACHE)
                .setParams(params).setCacheTime(5).build(), asyncResponseHandler);
    }

    public void upvoteReview(String postId, String reviewId) {
        voteReview(postId, reviewId, "1");
    }

    public void downvoteReview(String postId, String reviewId) {
        voteReview(postId, reviewId, "0");
    }

    /**
     * Upvote sends wet_type "1" and downvote sends "0" to the same endpoint. The reply only
     * reaches LogResponseHandler, so callers get no callback.
     */
    private void voteReview(String postId, String reviewId, String aboutId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", userSession.getTicketId());
        params.put("post_id", postId);
        params.put("review_id", reviewId);
        params.put("wet_type", aboutId);
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.pointWetUrl, EnumContainer.EnumSecureModule.FORUM)
                .setMethod(HttpMethodEnum.POST)
                .setParams(params).build(), new LogResponseHandler());
    }

    /**
     * Sends no parameters and prefers the cache, with a cache time of 60, for whatever URL the
     * caller passes.
     */
    public void fetchCachedUrl(String cacheUrl, AsyncResponseHandler asyncResponseHandler) {
        RequestSender2.send(new RequestBuild.Builder(cacheUrl, EnumContainer.EnumSecureModule.FORUM)
                .setReadCache(ReadCacheEnum.READ_CACHE_FIRST).setCacheTime(60).build(), asyncResponseHandler);
    }

    /**
     * 更新服务器上账号权限设置信息到本地
     */
    public static RequestHandle getAccountInfo() {
        // The no-argument form never reads the cache.
        return getAccountInfo(false);
    }

    /**
     * 更新服务器上账号权限设置信息到本地
     */
    public static RequestHandle getAccountInfo(boolean isReadCache) {
        // Returns null without sending anything unless AccountManager.isUserAccount() is true, so
        // callers must accept a null handle. Otherwise CheckInHandler receives the reply and
        // records the time on success.
        if (!AccountManager.isUserAccount()) {
            return null;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", userSession.getTicketId());
        return RequestSender2.send(new RequestBuild.Builder(ApiUrls.AccountUrls.accountPrivUrl, EnumContainer.EnumSecureModule.ACCOUNT).setReadCache(isReadCache ? ReadCacheEnum.READ_CACHE_FIRST : ReadCacheEnum.NEVER_READ_CACHE).setCacheTime(20).setMethod(HttpMethodEnum.GET).setParams(params).build(), new CheckInHandler());
    }

    /**
     * Fetches the coin count with cache reads off and lets CoinHandler store it in XjbModel;
     * unlike getAccountInfo, it does not check the account type first.
     */
    public static void refreshAccountInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", userSession.getTicketId());
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.AccountUrls.coinNumUrl, EnumContainer.EnumSecureModule.ACCOUNT).setMethod(HttpMethodEnum.GET).setParams(params).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build(), new CoinHandler());
    }

    /**
     * The context must be a BaseActivity, because ReportHandler shows its toast and dialogs
     * through it. A failed cast or any other exception while building the request is printed, and
     * the report is not sent. The ticket comes from getTicketIdIfType1, and content_type is fixed
     * at "4".
     */
    public static void reportPost(Context context, String publisher_id, String reason, String reason_content) {
        try {
            BaseActivity ctx = (BaseActivity) context;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("ticket_id", AccountPrefs.getInstance().getTicketIdIfType1());
            params.put("content_type", "4");
            params.put("publisher_id", publisher_id);
            params.put("reason", reason);
            params.put("reason_content", reason_content);
            RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.createOneReportUrl, EnumContainer.EnumSecureModule.FORUM)
                            .setParams(params).setMethod(HttpMethodEnum.POST).build()
                    , new ReportHandler(ctx)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GET with an empty parameter map; CategoryListHandler parses the reply as forum ads.
     */
    public static void fetchCategoryList() {
        HashMap<String, String> params = new HashMap<>();
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.postAdListUrl, EnumContainer.EnumSecureModule.FORUM)
                        .setParams(params).setMethod(HttpMethodEnum.GET).setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                        .build(),
                new CategoryListHandler());
    }

    /**
     * GET with an empty parameter map; ForumConfigHandler parses the reply as review ads.
     */
    public static void fetchForumConfig() {
        HashMap<String, String> params = new HashMap<>();
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.reviewAdListUrl, EnumContainer.EnumSecureModule.FORUM)
                        .setParams(params).setMethod(HttpMethodEnum.GET).setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                        .build(),
                new ForumConfigHandler());
    }

    /**
     * Posts the title and content and gives the same ShareInfo to ShareInfoHandler. On success
     * that handler overwrites the title and content in place, so the caller's object changes after
     * the request completes.
     */
    public static void fetchShareInfo(ShareInfo shareInfo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("title", shareInfo.getTitle());
        params.put("content", shareInfo.getContent());
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.filterShareContentUrl, EnumContainer.EnumSecureModule.FORUM)
                        .setParams(params).setMethod(HttpMethodEnum.POST).setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                        .build(),
                new ShareInfoHandler(shareInfo));
    }

    /**
     * Reports the outcome of updateCategoryAttention: onChanged receives the requested state, and
     * onFailed receives its opposite.
     */
    public interface AttentionCallback {

        void onChanged(boolean isAttention);

        void onFailed(boolean isAttention);
    }

}
