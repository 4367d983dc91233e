/*
 * Handles the reply to the guest registration that connect() sends when no ticket is stored. A
 * successful registration moves straight on to the IM token request through connectRongCloud.
 */
package com.belranix.shengsheng.imchat.core;

import cn.evterix.lib.utils.Logger;

import com.belranix.shengsheng.event.EventVisibility;
import com.belranix.shengsheng.http.DataInfoResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import de.greenrobot.event.EventBus;

/**
 * Guest registration response callback.
 * Connects to RongCloud once registration succeeds; otherwise posts
 * EventVisibility(false) and logs the response status.
 */
final class GuestRegisterCallback extends DataInfoResponseHandler {

    @Override
    public void onSuccess(ResponseModel responseModel) {
        // onSuccess can still carry a failed business status, so it falls back to the same event
        // and log as onFailure.
        if (responseModel.isResponseSuccess()) {
            ImConnectionManager.connectRongCloud();
        } else {
            EventBus.getDefault().post(new EventVisibility(false));
            Logger.info("融云连接，游客注册失败：" + responseModel.getResponseStatus());
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        EventBus.getDefault().post(new EventVisibility(false));
        Logger.info("融云连接，游客注册失败：" + responseModel.getResponseStatus());
    }
}
