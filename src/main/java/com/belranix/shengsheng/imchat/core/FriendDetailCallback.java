package com.belranix.shengsheng.imchat.core;

import cn.evterix.lib.utils.Logger;

import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.http.SyncResponseHandler;

/**
 * Batch friend detail response callback.
 * Parses friend details and merges them into the local friend list via ImResponseParser.
 */
final class FriendDetailCallback extends SyncResponseHandler {
    @Override
    public void parseResponse(final ResponseModel responseModel) throws Throwable {
        // All work happens here: the merge and save run through ImResponseParser.updateFriendList.
        ImResponseParser.updateFriendList(responseModel);
    }

    /**
     * Nothing to do here, since parseResponse already merged and saved the list.
     */
    @Override
    public void onSuccess(ResponseModel responseModel) {
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        Logger.info(getClass().getSimpleName() + ":获取好友详情失败");
    }
}
