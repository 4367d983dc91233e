/*
 * Handles the reply to muting a room manager. A loading indicator spans the request: it is shown
 * in onStart and hidden as the first step of either outcome. Success sets the block state to true
 * and toasts a confirmation. A rejected reply warns with the server text, or with a fixed failure
 * string if that text is empty, and a transport failure shows a network error.
 */
package com.belranix.shengsheng.live.view;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class MuteRoomManagerCallback extends AsyncResponseHandler {
    final UserInfoDialog outer;

    MuteRoomManagerCallback(UserInfoDialog outer) {
        this.outer = outer;
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        // No object to parse for mute room manager response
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
            outer.showToast("房管禁言成功");
        } else {
            String msg = !StringUtils.isEmpty(responseModel.getResponseMsg())
                    ? responseModel.getResponseMsg() : "房管禁言失败";
            outer.showWarning(msg);
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        outer.hideLoading();
        outer.showNetworkError();
    }
}
