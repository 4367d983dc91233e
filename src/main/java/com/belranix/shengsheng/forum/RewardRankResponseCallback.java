/*
 * Applies one page of reward rank results. It shows the total reward count, resets the list on
 * page 1 and appends each page's entries. It then sets the load-more footer by comparing the
 * loaded entries with that total. The refresh is finished on every result, and failures show the
 * error layout on page 1 or step the page back on later pages.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.TalkContentRewardInfo;
import com.belranix.shengsheng.forum.model.TalkRewardInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class RewardRankResponseCallback extends AsyncResponseHandler {
    final ForumRewardRankActivity activity;

    RewardRankResponseCallback(ForumRewardRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void parseResponse(ResponseModel model) throws Throwable {
        ForumResponseParser.loadTalkContentRewards(model);
    }

    @Override
    public void onSuccess(ResponseModel model) {
        this.activity.finishRefresh(true);
        if (model.isResponseSuccess()) {
            TalkContentRewardInfo contentRewardInfo = (TalkContentRewardInfo) model.getResponseObject();
            String rewardCount = contentRewardInfo.getRewardPeopleCount();
            this.activity.rankCountView.setText("共有" + rewardCount + "人打赏 ");
            if (this.activity.pageNumber == 1) {
                this.activity.hideEmptyView();
                this.activity.rankList.clear();
            }
            ArrayList<TalkRewardInfo> list = contentRewardInfo.getRewardList();
            // An empty page shows the empty view and leaves the footer unchanged, even when
            // earlier pages have already filled the list.
            if (list == null || list.isEmpty()) {
                this.activity.showEmptyView();
                return;
            }
            this.activity.rankList.addAll(list);
            this.activity.rankAdapter.setItems(this.activity.rankList);
            this.activity.rankAdapter.notifyDataSetChanged();
            // rewardCount is parsed as an int here, so it must be a numeric string. For example, a
            // total of 25 with 20 loaded leaves the footer idle, and 25 loaded shows the end.
            if (this.activity.rankList.size() < Integer.valueOf(rewardCount).intValue()) {
                this.activity.loadMoreCreater.showIdle();
                return;
            } else {
                this.activity.loadMoreCreater.showEnd();
                return;
            }
        }
        // A non-success response shows the empty view rather than the error layout.
        this.activity.showEmptyView();
    }

    @Override
    public void onFailure(ResponseModel model) {
        this.activity.finishRefresh(false);
        if (this.activity.pageNumber == 1) {
            this.activity.showErrorLayout(model.getNetErrorInfo());
            return;
        }
        this.activity.pageNumber--;
        this.activity.loadMoreCreater.showError();
    }
}
