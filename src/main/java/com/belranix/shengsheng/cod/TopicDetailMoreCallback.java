/*
 * Loads more recommended topics for TopicDetailActivity through
 * PortalDataParser.parseMoreRecommend and swaps them into the adapter. Failures are ignored, and
 * onStart only defers to the base class.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.parse.PortalDataParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

/**
 * 加载帖子列表
 */
class TopicDetailMoreCallback extends AsyncResponseHandler {
    private final TopicDetailActivity activity;

    TopicDetailMoreCallback(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean cache) {
        super.onStart(cache);
    }

    @Override
    public void parseResponse(ResponseModel respModel) throws Throwable {
        PortalDataParser.parseMoreRecommend(respModel);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        activity.hideLoadingBar();
        if (activity.isFinishing()) return;
        if (response.isResponseSuccess()) {
            List topicDetails = (List) response.getResponseObject();
            // A null or empty result leaves both the adapter and activity.topicDetails unchanged.
            if (topicDetails != null && topicDetails.size() > 0) {
                // The previous batch, held in activity.topicDetails, is removed before the new one
                // is appended, so each load replaces the recommended block instead of stacking it.
                // The field then points at the new batch for the next swap.
                activity.adapter.removeItems(activity.topicDetails);
                activity.adapter.addItemAll(topicDetails);
                activity.topicDetails = topicDetails;
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
    }
}
