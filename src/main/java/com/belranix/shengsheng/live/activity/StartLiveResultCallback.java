/*
 * Handles the reply to the start live request. On success it hides startLiveLayout, shows the
 * overlay and calls requestRoomInfo, whose reply LiveRoomInfoCallback handles. On a rejection or
 * network failure it shows the server message as a top toast and calls setSavingTitle(false).
 */
package com.belranix.shengsheng.live.activity;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.ToastUtils;

import cn.evterix.lib.utils.ViewUtils;

/**
 * 开启直播回调
 */
class StartLiveResultCallback extends AsyncResponseHandler
{
    final StartLiveActivity activity;

    StartLiveResultCallback(StartLiveActivity startLiveActivity)
    {
        this.activity = startLiveActivity;
    }

    @Override
    public void onSuccess(ResponseModel responseModel)
    {
        if (responseModel.isResponseSuccess())
        {
            ViewUtils.setVisible(this.activity.startLiveLayout, false);
            this.activity.setOverlayVisible(true);
            this.activity.requestRoomInfo();
        }
        else
        {
            this.activity.setSavingTitle(false);
            ToastUtils.showNormalTopToastSimple(responseModel.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel)
    {
        ToastUtils.showNormalTopToastSimple(responseModel.getResponseMsg());
        this.activity.setSavingTitle(false);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable
    {

    }

}
