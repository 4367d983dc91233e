/*
 * Loads one page of punch log entries for PunchCardDetailActivity and feeds the activity's log
 * adapter. It shares the page and keyword fields with the activity and with
 * PunchCardRefreshListener. parseResponse passes the current keyword to the parser and stores the
 * keyword the parser returns. onSuccess replaces the list on page 1 and appends on later pages,
 * then advances the page and sets the load-more footer to idle or end.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.PunchCardLogInfo;
import com.belranix.shengsheng.forum.model.PunchCardTime;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

class PunchCardLogCallback extends AsyncResponseHandler {

    final PunchCardDetailActivity activity;

    PunchCardLogCallback(PunchCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean packed) {
        super.onStart(packed);
    }

    @Override
    public void onSuccess(ResponseModel m) {
        this.activity.hideLoadingBar();
        this.activity.refreshLayout.refreshComplete(true);
        if(m.isResponseSuccess()) {
            this.activity.logInfo = (PunchCardLogInfo)m.getResponseObject();
            if(this.activity.logInfo != null) {
                this.activity.logAdapter.setLogInfo(this.activity.logInfo);
                List<PunchCardTime> list = this.activity.logInfo.getList();
                // Example: a 15-item page leaves load-more idle and moves page from 1 to 2, while
                // a 7-item page is still appended and still advances the page, but then marks the
                // end.
                if(list != null && !list.isEmpty()) {
                    this.activity.logAdapter.setLoadMoreIdle();
                    if(this.activity.page == 1) {
                        this.activity.logAdapter.setPunchTimes(list);
                    } else {
                        this.activity.logAdapter.appendPunchTimes(list);
                    }

                    ++this.activity.page;
                    // a short page means there is nothing more to load
                    if(list.size() < 15) {
                        this.activity.logAdapter.setLoadMoreEnd();
                    }
                } else {
                    this.activity.logAdapter.setLoadMoreEnd();
                }

                this.activity.logAdapter.notifyDataSetChanged();
            }
        } else {
            // A non-success status ends paging without touching the entries already shown.
            this.activity.logAdapter.setLoadMoreEnd();
        }

    }

    @Override
    public void onFailure(ResponseModel m) {
        // A network failure also stops paging, and the page counter is left as it was.
        this.activity.refreshLayout.refreshComplete(false);
        this.activity.logAdapter.setLoadMoreEnd();
    }

    @Override
    public void parseResponse(ResponseModel m)
            throws Throwable {
        this.activity.keyword = ForumResponseParser.loadPunchCardLog(m, this.activity.keyword);
    }
}
