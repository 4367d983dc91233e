/*
 * Shows the result of ForumApi.reportPost on the activity passed in. parseResponse does nothing,
 * so the callbacks read only the status and message of the raw response. The statuses
 * account_invalid, account_forum_speechless and token_invalid open a negative dialog with its flag
 * set to true, and any other non-success status opens one with the flag set to false. onFailure
 * shows a toast with the server message, or a fixed text when that message is empty.
 */
package com.belranix.shengsheng.forum.api;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

final class ReportHandler extends AsyncResponseHandler {

    /**
     * Kept for the whole request so the callbacks can call its toast and dialog methods.
     */
    final BaseActivity activity;

    ReportHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {

    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        // Statuses are compared by equals on the constant, so a null status falls through to the
        // final branch.
        if ("success".equals(responseModel.getResponseStatus())) {
            String toast = responseModel.getResponseMsg();
            this.activity.makeToast(!StringUtils.isEmpty(toast) ? "举报成功" : toast);
        } else if ("account_invalid".equals(responseModel.getResponseStatus())
                || "account_forum_speechless".equals(responseModel.getResponseStatus()) || "token_invalid".equals(responseModel.getResponseStatus())) {
            this.activity.showCustomNegativeDialog(this.activity, responseModel.getResponseMsg(), true);
        } else {
            this.activity.showCustomNegativeDialog(this.activity, responseModel.getResponseMsg(), false);
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        String toast = responseModel.getResponseMsg();
        this.activity.makeToast(StringUtils.isEmpty(toast) ? "举报失败" : toast);
    }

}
