/*
 * Turns the server's answer to a content report into user feedback through ReportHelper;
 * parseResponse is empty, so only the status and message are read.
 */
package com.belranix.shengsheng.forum.helper;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class ReportCallback extends AsyncResponseHandler {

    final ReportHelper owner;

    ReportCallback(ReportHelper this_) {
        super();
        owner = this_;
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        // A success status shows the server message as a toast, with a fixed fallback text when
        // the message is empty.
        if ("success".equals(responseModel.getResponseStatus())) {
            String message = responseModel.getResponseMsg();
            owner.showResult(message, "举报成功");
        } else if ("account_invalid".equals(responseModel.getResponseStatus())
                || "account_forum_speechless".equals(responseModel.getResponseStatus())
                || "token_invalid".equals(responseModel.getResponseStatus())) {
            // These three account statuses open the dialog with finish true; any other status
            // opens it with finish false.
            owner.showDialog(owner.context, responseModel.getResponseMsg(), true);
        } else {
            owner.showDialog(owner.context, responseModel.getResponseMsg(), false);
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        // A failure uses the same toast path with a different fallback text.
        String message = responseModel.getResponseMsg();
        owner.showResult(message, "举报失败");
    }
}
