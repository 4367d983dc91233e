/*
 * Handles the asynchronous article-detail request for ArticleActivity:
 * ForumResponseParser.loadArticle parses the response, and onSuccess copies the ArticleInfo and
 * its two module lists into the activity's fields and renders them. The activity's articleInfo
 * field also serves as a first-load flag, gating both the page-view analytics event and the
 * failure toast.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ArticleInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;

class ArticleDetailCallback extends AsyncResponseHandler {

    final ArticleActivity activity;

    ArticleDetailCallback(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean readCache) {
        super.onStart(readCache);
        // The loading bar appears only when no cached modules are available to show and this pass
        // is not a cache read, so a screen already filled is not covered by a spinner.
        if ((activity.cachedModuleList == null || activity.cachedModuleList.size() <= 0) && !readCache) {
            activity.showLoadingBar();
        }
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ForumResponseParser.loadArticle(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();
        if (responseModel.isResponseSuccess()) {
            ArticleInfo currentInfo = (ArticleInfo) responseModel.getResponseObject();
            // articleInfo stays null until a result has been stored here, so the page-view event
            // is tracked for the first success and not for later ones.
            if (activity.articleInfo == null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("cid", "" + currentInfo.getCid());
                map.put("fid", activity.magazineId);
                AnalyticsUtils.trackEventWithParams(activity, "pv_find_article_detail", map);
            }
            activity.articleInfo = currentInfo;
            activity.moduleList = activity.articleInfo.getImgList();
            activity.cachedModuleList = activity.articleInfo.getPostModuleList();
            activity.renderArticle(activity.cachedModuleList);
        } else {
            activity.makeToast(responseModel.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();
        // Once an article has been stored, a later failure stays silent; the toast with its
        // fallback message appears only when nothing has loaded yet.
        if (activity.articleInfo == null) {
            activity.makeToast(responseModel.getResponseMsg("网络错误"));
        }
    }
}
