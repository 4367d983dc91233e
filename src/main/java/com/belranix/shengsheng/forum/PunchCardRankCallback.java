/*
 * Loads a page of the punch ranking for PunchCardRankActivity and drives its list, footer and
 * error layout. parseResponse reads an optional "limit" into rankLimit and a hint text, then lets
 * ForumResponseParser fill the response. On the first page onSuccess clears the list and shows the
 * user's own rank. It then appends the items and sets the footer from the page size and the limit.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.PunchCardRankInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

import org.json.JSONObject;

class PunchCardRankCallback extends AsyncResponseHandler {

    final PunchCardRankActivity activity;

    PunchCardRankCallback(PunchCardRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean packed) {
        super.onStart(packed);
        // The full loading bar appears only while the list is empty; later pages rely on the
        // footer instead.
        if(this.activity.rankAdapter.getItems() == null || this.activity.rankAdapter.getItems().size() <= 0) {
            this.activity.showLoadingBar();
        }

    }

    @Override
    public void parseResponse(ResponseModel m)
            throws Throwable {
        JSONObject data = m.getDataInfo();
        // With no positive limit, rankLimit and placeholder keep the values they had before.
        if(data.optInt("limit") > 0) {
            this.activity.placeholder = "只显示前" + (data.optInt("limit") + 1) + "名";
            this.activity.rankLimit = data.optInt("limit");
        }

        ForumResponseParser.loadPunchRanking(m);
    }

    @Override
    public void onSuccess(ResponseModel m) {
        this.activity.hideLoadingBar();
        if(m.isResponseSuccess()) {
            List topicList = (List)m.getResponseObject();
            this.activity.hideLoadingBar();
            this.activity.refreshLayout.refreshComplete(true);
            if(this.activity.page <= 1) {
                this.activity.rankAdapter.clearItem();
                PunchCardRankInfo info = (PunchCardRankInfo)m.getExtraResponseObject();
                this.activity.showMineRank(info);
            }

            // The footer defaults to end and switches back to idle only for a full page.
            this.activity.loadMoreCreater.showEnd();
            if(topicList != null && topicList.size() > 0) {
                this.activity.rankAdapter.addItemAll(topicList);
                this.activity.rankAdapter.notifyDataSetChanged();
            }

            // A page of at least 10 items reopens load-more, but the limit check below can
            // override that. Example: with rankLimit 50 and 50 items loaded, the footer ends with
            // the limit hint; with 30 items the end text is cleared and idle stays.
            if(topicList != null && topicList.size() >= 10) {
                this.activity.loadMoreCreater.showIdle();
            }

            // stop loading once the ranking limit is reached and show the limit hint
            if(this.activity.rankAdapter.getCount() >= this.activity.rankLimit) {
                this.activity.loadMoreCreater.setEndText(this.activity.placeholder);
                this.activity.loadMoreCreater.showEnd();
            } else {
                this.activity.loadMoreCreater.setEndText("");
            }

        }
    }

    @Override
    public void onFailure(ResponseModel m) {
        this.activity.refreshLayout.refreshComplete(false);
        if(this.activity.rankAdapter.getItems() != null && this.activity.rankAdapter.getItems().size() > 0) {
            this.activity.loadMoreCreater.showError();
            // Steps page back by one so the same page number is requested again, and the items
            // already shown are kept.
            --this.activity.page;
        } else {
            this.activity.showErrorLayout(m.getNetErrorInfo());
        }

    }
}
