/*
 * Response handler for the online list of PunchOutDetailActivity. A result is passed straight on
 * to showOnlineAvatars.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.model.ForumBaseOnlineList;
import com.belranix.shengsheng.http.GsonResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

/**
 * Hands the parsed online list to the activity. Failures are ignored, so the previous list stays.
 */
class PunchOutOnlineListCallback extends GsonResponseHandler<ForumBaseOnlineList> {
    final PunchOutDetailActivity activity;

    PunchOutOnlineListCallback(PunchOutDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResponseModel responsemodel, ForumBaseOnlineList online) {
        // No null check is made here, so showOnlineAvatars receives whatever object the handler
        // produced.
        this.activity.showOnlineAvatars(online);
    }

    @Override
    public void onFailure(ResponseModel responsemodel) {
    }
}
