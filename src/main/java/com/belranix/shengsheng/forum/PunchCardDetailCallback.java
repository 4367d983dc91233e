/*
 * Loads the punch card detail for PunchCardDetailActivity and passes it to the activity's log
 * adapter. ForumResponseParser fills the response in parseResponse. onSuccess stores the
 * PunchCardDetailInfo on the activity and redraws the adapter. Either outcome hides the loading
 * bar shown in onStart.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.PunchCardDetailInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class PunchCardDetailCallback extends AsyncResponseHandler {

    final PunchCardDetailActivity activity;

    PunchCardDetailCallback(PunchCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean packed) {
        super.onStart(packed);
        this.activity.showLoadingBar(true);
    }

    @Override
    public void onSuccess(ResponseModel m) {
        this.activity.hideLoadingBar();
        if(m.isResponseSuccess()) {
            this.activity.detailInfo = (PunchCardDetailInfo)m.getResponseObject();
            // With no parsed object, the adapter keeps whatever detail it already had and is not
            // redrawn.
            if(this.activity.detailInfo != null) {
                this.activity.logAdapter.setDetailInfo(this.activity.detailInfo);
                this.activity.logAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onFailure(ResponseModel m) {
        this.activity.hideLoadingBar();

    }

    @Override
    public void parseResponse(ResponseModel m)
            throws Throwable {
        ForumResponseParser.loadPunchCardDetail(m);
    }
}
