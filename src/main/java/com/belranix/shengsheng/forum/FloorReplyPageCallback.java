/*
 * Fetches replies page by page for ForumFloorActivity, passing the post's account id to the
 * parser, and appends each page to the shared replyList before handing that list to the adapter.
 * canLoadNext works as a paging gate. onStart clears it, and it is set again only when the server
 * reports remaining replies, so it stays false while a request runs and after the last page.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.FloorReplyListByPageInfo;
import com.belranix.shengsheng.forum.model.ForumReplyInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class FloorReplyPageCallback extends AsyncResponseHandler {

    final ForumFloorActivity activity;

    FloorReplyPageCallback(ForumFloorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean readCache) {
        super.onStart(readCache);
        activity.canLoadNext = false;
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ForumResponseParser.loadFloorRepliesByPage(responseModel, activity.postAccountId);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        // Both loading indicators are hidden before the status check, so they clear even when the
        // status is not "success".
        activity.preReplyLoadLayout.setVisibility(View.GONE);
        activity.replyLoadLayout.setVisibility(View.GONE);
        // On any other status, the list and canLoadNext are left as onStart set them, so paging
        // stays stopped.
        if ("success".equals(responseModel.getResponseStatus())) {
            activity.floorReplyByPage = (FloorReplyListByPageInfo) responseModel.getResponseObject();
            if (activity.floorReplyByPage != null) {
                ArrayList<ForumReplyInfo> replyList = activity.floorReplyByPage.getForumReplyInfoList();
                // There are three footer states. Remaining replies above zero give a tappable
                // "load more" footer. No replies remaining but replies on this page give an
                // end-of-list footer. An empty final page hides the footer.
                if (activity.floorReplyByPage.getRemainReplyNum() > 0) {
                    activity.replyMoreLayout.setVisibility(View.VISIBLE);
                    activity.replyMoreText.setText("点击加载更多回复");
                    activity.canLoadNext = true;
                } else {
                    if (replyList != null && replyList.size() > 0) {
                        activity.replyMoreLayout.setVisibility(View.VISIBLE);
                        activity.replyMoreText.setText("已无更多");
                    } else {
                        activity.replyMoreLayout.setVisibility(View.GONE);
                    }
                }

                if (replyList != null && replyList.size() > 0) {
                    // Each page is appended to the list built from earlier pages; nothing in this
                    // callback clears it.
                    activity.replyList.addAll(replyList);
                    activity.adapter.setItems(activity.replyList);
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.onLoadFailed();
    }
}
