/*
 * Handles the reply to lifting the host's mute. The dialog's loading indicator appears in onStart
 * and is hidden first in both outcomes. An accepted reply clears the block state with
 * setBlockState(false) and toasts. A rejected one warns with the server message, or with a fixed
 * unmute-failure string if that is empty, and a transport failure reports a network error.
 */
package com.belranix.shengsheng.live.view;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class UnmuteHostCallback extends AsyncResponseHandler {
    final UserInfoDialog outer;

    UnmuteHostCallback(UserInfoDialog outer) {
        this.outer = outer;
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        // Unmute host does not return an object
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
            outer.setBlockState(false);
            outer.showToast("主播取消禁言成功");
        } else {
            String msg = !StringUtils.isEmpty(responseModel.getResponseMsg())
                    ? responseModel.getResponseMsg() : "主播取消禁言失败";
            outer.showWarning(msg);
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        outer.hideLoading();
        outer.showNetworkError();
    }
}
