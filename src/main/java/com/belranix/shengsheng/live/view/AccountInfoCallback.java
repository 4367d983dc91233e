/*
 * Connects one user info request to a UserInfoDialog. The reply is parsed first, then success or
 * failure decides whether the dialog gets new data, a server message or a network error. The
 * dialog is held by a strong reference until the request ends.
 */
package com.belranix.shengsheng.live.view;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.live.model.LiveUserInfo;
import com.belranix.shengsheng.live.parser.LiveResponseParser;

/**
 * Callback for the user info API call.
 * On success, stores the LiveUserInfo and calls updateViews().
 * On failure, shows the network error.
 */
class AccountInfoCallback extends AsyncResponseHandler {
    final UserInfoDialog outer;

    AccountInfoCallback(UserInfoDialog outer) {
        this.outer = outer;
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        // onSuccess casts the response object to LiveUserInfo, so this parser must leave one
        // there.
        LiveResponseParser.parseLiveUserInfo(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        // This is the server's own verdict: a reply that arrived but was refused lands in the else
        // branch, not in onFailure.
        if (responseModel.isResponseSuccess()) {
            LiveUserInfo userInfo = (LiveUserInfo) responseModel.getResponseObject();
            // Assigned first so updateViews sees this response's data.
            outer.userInfo = userInfo;
            outer.updateViews();
        } else {
            // Unlike the other handlers, an empty server message is passed on as an empty string,
            // not a fixed text.
            String msg = StringUtils.isEmpty(responseModel.getResponseMsg()) ? "" : responseModel.getResponseMsg();
            outer.showWarning(msg);
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        // The stored userInfo is left as it was on a transport failure.
        outer.showNetworkError();
    }
}
