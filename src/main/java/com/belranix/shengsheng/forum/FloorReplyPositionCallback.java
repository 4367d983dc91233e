/*
 * Loads replies around a position for ForumFloorActivity, in a direction chosen by the activity's
 * loadType: "prev" puts replies before the first one shown, "next" puts them after the last, and
 * "mid" updates both ends. New replies are merged into replyList. prevPos and nextPos are then
 * reset to the ids at its two ends, so the next request in either direction starts from there. The
 * remaining counts from the server drive the activity's top and bottom "more" controls.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.FloorReplyListByPosInfo;
import com.belranix.shengsheng.forum.model.ForumReplyInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class FloorReplyPositionCallback extends AsyncResponseHandler {

    final ForumFloorActivity activity;

    FloorReplyPositionCallback(ForumFloorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.replyLoadLayout.setVisibility(View.GONE);
        activity.preReplyLoadLayout.setVisibility(View.GONE);
        if ("success".equals(responseModel.getResponseStatus())) {
            activity.floorReplyByPos = (FloorReplyListByPosInfo) responseModel.getResponseObject();
            if (activity.floorReplyByPos != null) {
                ArrayList<ForumReplyInfo> diffList = activity.floorReplyByPos.getForumReplyInfoList();
                if (activity.loadType == "prev") {
                    activity.updatePreMore(activity.floorReplyByPos.getPrevRemainCount());
                }
                if (activity.loadType == "mid") {
                    activity.hasMoreMid = true;
                    activity.updatePreMore(activity.floorReplyByPos.getPrevRemainCount());
                    // In "mid" mode both remaining counts are shown and the bottom control
                    // receives only the new batch, whereas "next" passes the whole accumulated
                    // replyList.
                    activity.updateMoreReply(activity.floorReplyByPos.getNextRemainCount(), diffList);
                }
                if (activity.loadType == "next") {
                    activity.updateMoreReply(activity.floorReplyByPos.getNextRemainCount(), activity.replyList);
                }

                if (diffList != null && diffList.size() > 0) {
                    if (activity.loadType == "mid") {
                        activity.replyList.addAll(diffList);
                    } else if (activity.loadType == "prev") {
                        // Inserting each item at index 0 reverses the batch: replies [a, b, c]
                        // placed in front of [x] give [c, b, a, x].
                        for (int i = 0; i < diffList.size(); i++) {
                            activity.replyList.add(0, diffList.get(i));
                        }
                    } else {
                        activity.replyList.addAll(diffList);
                    }
                    // The ends are reread after merging, so prevPos and nextPos match the first
                    // and last reply held, whatever the direction.
                    activity.prevPos = activity.replyList.get(0).getId();
                    activity.nextPos = activity.replyList.get(activity.replyList.size() - 1).getId();

                    activity.adapter.setItems(activity.replyList);
                    activity.adapter.notifyDataSetChanged();
                    if (activity.loadType == "prev") {
                        // After n replies are prepended, the view jumps to index n, which keeps
                        // the previously first reply at the top instead of scrolling to the new
                        // ones.
                        activity.listView.setSelection(diffList.size());
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.onLoadFailed();
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ForumResponseParser.loadFloorRepliesByPos(responseModel, activity.postAccountId);
    }
}
