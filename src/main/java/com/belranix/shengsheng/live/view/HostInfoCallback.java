/*
 * Handles a profile lookup for UserInfoDialog in the same order as the account lookup: the reply
 * is parsed into a LiveUserInfo before onSuccess runs. Unlike the account lookup, a server refusal
 * goes to showToast rather than showWarning, and only a successful reply replaces the dialog's
 * stored user.
 */
package com.belranix.shengsheng.live.view;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.live.model.LiveUserInfo;
import com.belranix.shengsheng.live.parser.LiveResponseParser;

import cn.evterix.lib.utils.StringUtils;

/**
 * Handles the mode 1 profile lookup and re-renders the card with the loaded user.
 */
class HostInfoCallback extends AsyncResponseHandler {

    final UserInfoDialog dialog;

    HostInfoCallback(UserInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (response.isResponseSuccess()) {
            // Setting the field before updateViews is what switches the card from placeholder to
            // loaded state.
            dialog.userInfo = (LiveUserInfo) response.getResponseObject();
            dialog.updateViews();
        } else {
            // An empty server message stays empty, and showToast then shows nothing.
            String errMsg = StringUtils.isEmpty(response.getResponseMsg()) ? "" : response.getResponseMsg();
            dialog.showToast(errMsg);
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        // userInfo is left as it was, so the card keeps what it already showed.
        dialog.showNetworkError();
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        // Fills the response object that onSuccess casts to LiveUserInfo.
        LiveResponseParser.parseLiveUserInfo(response);
    }
}
