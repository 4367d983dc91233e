/*
 * Handles the reply to syncing circles that were followed while offline. On success it clears the
 * stored offline follow list and reloads the home modules and task info. Other outcomes are only
 * logged. No parsing is done.
 */
package com.belranix.shengsheng.app.navigation;

import cn.evterix.lib.utils.Logger;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.AppPreferences;

import java.util.ArrayList;

/**
 * Forum join circle callback.
 */
class ForumJoinCircleCallback extends AsyncResponseHandler {

    private final ForumHomeFragment fragment;

    ForumJoinCircleCallback(ForumHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void parseResponse(ResponseModel rm) throws Throwable {
    }

    @Override
    public void onSuccess(ResponseModel rm) {
        if (rm.isResponseSuccess()) {
            // The stored offline follow list is replaced with an empty one, and only then are the
            // modules reloaded.
            AppPreferences.setOutLineFocusCircle(new ArrayList() {
            });
            fragment.loadHomeModules(true);
            fragment.loadTaskInfo();
        } else if(rm.getResponseStatus().equals("join_circle_failure")){
            Logger.log("离线同步关注失败:" + rm.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel rm) {
        Logger.log("网络问题，离线同步关注失败");
    }
}
