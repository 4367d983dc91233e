/*
 * Receives the recommended talk list for ForumListActivity. A non-empty successful list goes into
 * recommendTalkAdapter. An empty, null or failed result hides the talk row and, after the header's
 * next layout, resets the scroll range to the header's new height. Both paths set loaded, which
 * CategoryTabsCallback checks before adding its own "more" entry.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.belranix.shengsheng.forum.model.ForumTalkListInfo;
import com.belranix.shengsheng.http.GsonResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

import cn.evterix.lib.utils.ViewUtils;

class TalkListCallback extends GsonResponseHandler<List<ForumTalkListInfo>> {
    final ForumListActivity activity;


    TalkListCallback(ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.loaded = true;
        activity.talkRecyclerView.setVisibility(View.GONE);
        ViewUtils.runAfterLayout(activity.headLayout, new TalkListFailureScrollTask(this));
    }

    @Override
    public void onResult(ResponseModel responseModel, List<ForumTalkListInfo> forumTalkListInfos) {
        // loaded is set before any check, so later tab handling treats talks as done even when
        // none came back.
        activity.loaded = true;
        if (responseModel.isResponseSuccess() && forumTalkListInfos != null && !forumTalkListInfos.isEmpty()) {
            // append a "more" entry once when the category has a talk tab
            if (activity.hasTalkTab() && !activity.pendingRefresh) {
                ForumTalkListInfo moreInfo = new ForumTalkListInfo();
                moreInfo.setIsMoreType(true);
                forumTalkListInfos.add(moreInfo);
                activity.pendingRefresh = true;
            }
            // The "more" entry was appended to the incoming list before addAll, so it comes last
            // among the shown items.
            activity.recommendTalkAdapter.addAll(forumTalkListInfos);
            activity.recommendTalkAdapter.notifyDataSetChanged();
        } else {
            activity.talkRecyclerView.setVisibility(View.GONE);
            // Hiding the row changes the header height, so the scroll range is recomputed only
            // after layout.
            ViewUtils.runAfterLayout(activity.headLayout, new TalkListSuccessScrollTask(this));
        }
    }
}
