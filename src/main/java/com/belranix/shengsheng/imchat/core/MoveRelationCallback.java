/*
 * Handles the response to a friend-relation move request and records the outcome in
 * ChatSessionStore. On success it fetches friend details. If the server reports the move as
 * already done, it instead requests a fresh friend list.
 */
package com.belranix.shengsheng.imchat.core;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import cn.evterix.lib.utils.Logger;

final class MoveRelationCallback extends AsyncResponseHandler {

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ImConnectionManager.parseFriendListResponse(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (response.isResponseSuccess()) {
            ChatSessionStore.setMoveRelationDone(true);
            ImConnectionManager.fetchAllFriendDetails();
        } else if (response.getResponseStatus().equals("has_move_relation")) {
            ChatSessionStore.setMoveRelationDone(true);
            Logger.log("已经迁移过好友数据了。");
            ImConnectionManager.requestFriendList();
        } else {
            // Any other status leaves the move marked as not done.
            ChatSessionStore.setMoveRelationDone(false);
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        Logger.log(getClass().getSimpleName() + ":获取好友列表失败");
    }
}
