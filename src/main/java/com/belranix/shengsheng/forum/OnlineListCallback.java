/*
 * Callback backed by GsonResponseHandler that passes the parsed online-user list to
 * ForumListActivity for display. Failures are ignored: nothing is shown or reset.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.model.ForumBaseOnlineList;
import com.belranix.shengsheng.http.GsonResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class OnlineListCallback extends GsonResponseHandler<ForumBaseOnlineList> {
    final ForumListActivity activity;


    OnlineListCallback(ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
    }

    @Override
    public void onResult(ResponseModel responseModel, ForumBaseOnlineList forumBaseOnlineList) {
        activity.showOnlineUsers(forumBaseOnlineList);
    }
}
