/*
 * Fetches the punch ranking for PunchOutDetailActivity and passes both the ranking list and the
 * user's own rank info to updateMyRank. It uses the same parser as PunchCardRankCallback, so the
 * list and the extra PunchCardRankInfo come back in the same shape. Failures are only logged, and
 * the screen stays as it was.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.PunchCardRankInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

import cn.evterix.lib.utils.Logger;

class PunchOutRankCallback extends AsyncResponseHandler {

    final PunchOutDetailActivity activity;

    PunchOutRankCallback(PunchOutDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean packed) {
        super.onStart(packed);
    }

    @Override
    public void parseResponse(ResponseModel m) throws Throwable {
        ForumResponseParser.loadPunchRanking(m);
    }

    @Override
    public void onSuccess(ResponseModel m) {
        this.activity.hideLoadingBar();
        if(m.isResponseSuccess()) {
            List topicList = (List)m.getResponseObject();
            PunchCardRankInfo info = (PunchCardRankInfo)m.getExtraResponseObject();
            this.activity.updateMyRank(topicList, info);
        }

    }

    @Override
    public void onFailure(ResponseModel m) {
        Logger.log(m.getResponseMsg());
    }
}
