/*
 * Receives QQ and Qzone SDK results and posts a cancel, success or failure EventShare on the
 * EventBus. Success logs the response through toString. Error logs the message and shows a failure
 * toast through the helper's context, which the cast requires to be a BaseActivity.
 */
package com.belranix.shengsheng.wxapi;

import cn.evterix.lib.utils.Logger;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.live.model.event.EventShare;

import de.greenrobot.event.EventBus;

class TencentShareListener implements IUiListener {
    final TencentShareHelper helper;

    TencentShareListener(TencentShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onCancel() {
        EventBus.getDefault().post(EventShare.getCancelEvent());
    }

    @Override
    public void onComplete(Object response) {
        Logger.debug("onComplete: " + response.toString());
        EventBus.getDefault().post(EventShare.getSuccessEvent());
    }

    @Override
    public void onError(UiError uiError) {
        Logger.log("onError: " + uiError.errorMessage, "e");
        EventBus.getDefault().post(EventShare.getFailedEvent());
        BaseActivity context = (BaseActivity) helper.context;
        context.makeToast("分享失败");

    }

}
