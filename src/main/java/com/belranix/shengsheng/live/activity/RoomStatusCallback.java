/*
 * Checks the room status for WatchLiveActivity and calls showFollowIcon only when the server
 * reports success. parseResponse reads no body, so the decision rests on the response status
 * alone. Network failures are only logged under TAG2.
 */
package com.belranix.shengsheng.live.activity;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import cn.evterix.lib.utils.Logger;

/**
 * 获取房间状态（是否关注该房间）
 */
class RoomStatusCallback extends AsyncResponseHandler
{
    final WatchLiveActivity activity;

    RoomStatusCallback(WatchLiveActivity watchLiveActivity)
    {
        this.activity = watchLiveActivity;
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable
    {

    }

    @Override
    public void onSuccess(ResponseModel responseModel)
    {
        if (responseModel.isResponseSuccess())
        {
            activity.showFollowIcon();
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel)
    {
        Logger.log(WatchLiveActivity.TAG2, "request fail");
    }
}
