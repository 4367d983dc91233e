/*
 * Processes the reply to appointing the shown user as room manager and wraps the wait in the
 * dialog's loading indicator. On success it switches manageView to its selected state with the
 * cancel-manager label. The manager toggle listener reads that selected flag to choose between the
 * remove and set requests. A rejection warns with the server text or a fallback, and a transport
 * failure shows the network error.
 */
package com.belranix.shengsheng.live.view;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class SetRoomManagerCallback extends AsyncResponseHandler {
    final UserInfoDialog outer;

    SetRoomManagerCallback(UserInfoDialog outer) {
        this.outer = outer;
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        // No object to parse for set manager response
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
            // Switch button to manager-selected state
            outer.manageView.setSelected(true);
            outer.manageView.setText("取消房管");
            outer.showToast("设置房管成功");
        } else {
            String msg = StringUtils.isEmpty(responseModel.getResponseMsg())
                    ? "设置房管失败" : responseModel.getResponseMsg();
            outer.showWarning(msg);
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        outer.hideLoading();
        outer.showNetworkError();
    }
}
