/*
 * Handles the reply to UserInfoDialog's remove-room-manager request. On start it shows the
 * dialog's transparent loading overlay. On a success reply it deselects manageView, gives it the
 * grant-manager label and shows a normal-style notice. Otherwise it toasts the server message, or
 * a default when that is empty. A network failure hides loading and shows the network error.
 */
package com.belranix.shengsheng.live.view;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import cn.evterix.lib.utils.StringUtils;

class ManagerCallback extends AsyncResponseHandler {

    final UserInfoDialog dialog;

    ManagerCallback(UserInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart(boolean isFromCache) {
        super.onStart(isFromCache);
        dialog.showLoading(true);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        dialog.hideLoading();
        if (response.isResponseSuccess()) {
            dialog.manageView.setSelected(false);
            dialog.manageView.setText("设为房管");
            dialog.showWarning("取消房管成功");
        } else {
            String errMsg = StringUtils.isEmpty(response.getResponseMsg()) ? "取消房管失败" : response.getResponseMsg();
            dialog.showToast(errMsg);
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        dialog.hideLoading();
        dialog.showNetworkError();
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
    }

}
