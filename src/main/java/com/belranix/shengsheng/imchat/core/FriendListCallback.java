/*
 * Handles the friend-list HTTP response. Parsing is delegated to ImConnectionManager, and a
 * successful response then triggers fetching every friend's details.
 */
package com.belranix.shengsheng.imchat.core;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import cn.evterix.lib.utils.Logger;

final class FriendListCallback extends AsyncResponseHandler {

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ImConnectionManager.parseFriendListResponse(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        // A delivered response can still carry a failed status; in that case nothing further is
        // requested and nothing is logged.
        if (response.isResponseSuccess()) {
            ImConnectionManager.fetchAllFriendDetails();
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        Logger.log(getClass().getSimpleName() + ":获取好友列表失败");
    }
}
