/*
 * Loads a topic's detail for TopicDetailActivity. PortalDataParser.parseTopicDetail turns the
 * reply into a list, which goes into the adapter before loadTopicList(true) is called. The loading
 * bar and the error layout each appear only while the adapter holds nothing.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.cod.parse.PortalDataParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import cn.evterix.lib.utils.StringUtils;

import java.util.List;

/**
 * 加载帖子列表
 */
class TopicDetailLoadCallback extends AsyncResponseHandler {
    private final TopicDetailActivity activity;

    TopicDetailLoadCallback(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean cache) {
        super.onStart(cache);
        // A null or empty adapter list marks a first load, so the full-screen loading bar is
        // shown. With items already on screen, a reload runs without it.
        if (activity.adapter.getItems() == null || activity.adapter.getItems().size() <= 0)
            activity.showLoadingBar();
    }

    @Override
    public void parseResponse(ResponseModel respModel) throws Throwable {
        PortalDataParser.parseTopicDetail(respModel);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        activity.hideLoadingBar();
        // The loading bar is hidden before this check so it never stays up. Nothing else touches
        // the views once the activity is finishing.
        if (activity.isFinishing()) return;
        if (response.isResponseSuccess()) {
            List topicDetails = (List) response.getResponseObject();
            // An empty result keeps the current items and skips loadTopicList(true).
            if (topicDetails != null && topicDetails.size() > 0) {
                activity.adapter.setItems(topicDetails);
                activity.adapter.notifyDataSetChanged();
                activity.loadTopicList(true);
            }
        } else if ("no_exists".equals(response.getResponseStatus())) {
            activity.showCustomNegativeDialog(activity, StringUtils.isNotEmpty(
                    response.getResponseMsg()) ? response.getResponseMsg() :
                    activity.getString(R.string.dlg_no_exists_msg), true);
        } else {
            activity.makeToast(response.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        // With items already shown, a network failure is silent and the old content stays.
        if (activity.adapter.getItems() == null || activity.adapter.getItems().size() <= 0)
            activity.showErrorLayout(response.getNetErrorInfo());
    }
}
