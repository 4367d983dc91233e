/*
 * Handles the reply to the host report sent by ReportHostClickListener and reaches UserInfoDialog
 * through that listener's outer field. Success shows the report-submitted state. A rejection warns
 * with the server text, or with a fixed fallback when it is empty, and a transport failure shows
 * the network error. Unlike the mute callbacks, it shows no loading indicator.
 */
package com.belranix.shengsheng.live.view;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class ReportHostCallback extends AsyncResponseHandler {
    final ReportHostClickListener outer;

    ReportHostCallback(ReportHostClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        // No object to parse for report response
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        if (responseModel.isResponseSuccess()) {
            outer.outer.showReportSubmitted();
        } else {
            String msg = StringUtils.isEmpty(responseModel.getResponseMsg()) ? "举报主播失败" : responseModel.getResponseMsg();
            outer.outer.showWarning(msg);
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        outer.outer.showNetworkError();
    }
}
