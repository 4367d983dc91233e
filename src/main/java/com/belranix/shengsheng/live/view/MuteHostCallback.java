/*
 * Reacts to the reply of a request that mutes the host. onStart shows the dialog's loading
 * indicator, and both onSuccess and onFailure hide it before anything else. An accepted reply
 * marks the dialog as blocked and toasts; a rejection warns with the server message, or with a
 * fixed fallback when that message is empty.
 */
package com.belranix.shengsheng.live.view;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class MuteHostCallback extends AsyncResponseHandler {
    final UserInfoDialog outer;

    MuteHostCallback(UserInfoDialog outer) {
        this.outer = outer;
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        // Mute host does not return an object
    }

    @Override
    public void onStart(boolean fromCache) {
        super.onStart(fromCache);
        outer.showLoading(true);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        outer.hideLoading();
        if (responseModel.isResponseSuccess()) {
            outer.setBlockState(true);
            outer.showToast("主播禁言成功");
        } else {
            String msg = !StringUtils.isEmpty(responseModel.getResponseMsg())
                    ? responseModel.getResponseMsg() : "主播禁言失败";
            outer.showWarning(msg);
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        outer.hideLoading();
        outer.showNetworkError();
    }
}
