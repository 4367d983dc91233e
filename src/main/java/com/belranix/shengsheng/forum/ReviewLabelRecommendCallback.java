/*
 * Loads the label and recommended-post modules for ForumReviewActivity and swaps them into the
 * activity's module list. Each new module replaces the placeholder the activity holds for it, when
 * the adapter still contains that placeholder. The new modules then become the placeholders, so a
 * later refresh replaces them in place. When refresh is false, the post list is loaded next,
 * whether this request succeeded or failed.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumLabelPostRecommendInfo;
import com.belranix.shengsheng.forum.model.PostModuleInfos;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class ReviewLabelRecommendCallback extends AsyncResponseHandler {


    ForumReviewActivity activity;

    private boolean refresh;

    public ReviewLabelRecommendCallback(ForumReviewActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ForumResponseParser.loadLabelPostRecommend(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (response.isResponseSuccess()) {
            ForumLabelPostRecommendInfo recommendInfo = (ForumLabelPostRecommendInfo) response.getResponseObject();
            if (recommendInfo != null) {
                PostModuleInfos labelInfos = recommendInfo.getLabelinfo();
                PostModuleInfos replyInfos = recommendInfo.getRecommendPostInfo();
                if (activity.replyModule != null) {
                    // A reply module the adapter no longer holds, or a null replyInfos, leaves
                    // that slot unchanged.
                    int position = activity.adapter.getPosition(activity.replyModule);
                    if (position != -1) {
                        if (replyInfos != null) {
                            activity.moduleList.set(position, replyInfos);
                        }
                    }
                }
                // With no placeholder, or one the adapter no longer holds, labelInfos is appended
                // at the end instead.
                int position = activity.adapter.getPosition(activity.placeholderModule);
                if (activity.placeholderModule != null && position != -1) {
                    activity.moduleList.set(position, labelInfos);
                } else {
                    activity.moduleList.add(labelInfos);
                }
                activity.placeholderModule = labelInfos;
                activity.replyModule = replyInfos;
                activity.adapter.setItems(activity.moduleList);
                activity.adapter.notifyDataSetChanged();
            }
        }
        if (!refresh) {
            activity.loadPostList(false);
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        if (!refresh) {
            activity.loadPostList(false);
        }
    }
}
