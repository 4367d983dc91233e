/*
 * Handles the reply to clearing all system messages. The reply is parsed as a letter box list, but
 * only its status and message are read. A literal "success" status empties the activity's msgList
 * and refreshes its adapter. Any other status, or a network failure, shows the server message or a
 * default text.
 */
package com.belranix.shengsheng.mine;

import cn.evterix.lib.utils.StringUtils;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.parser.ResponseParsers;

class SystemMsgClearCallback extends AsyncResponseHandler {
    final SystemMsgActivity activity;

    SystemMsgClearCallback(SystemMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isCache) {
        activity.showLoadingBar(true);
        super.onStart(isCache);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ResponseParsers.parseLetterBoxes(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        String status = responseModel.getResponseStatus();
        if ("success".equals(status)) {
            activity.msgList.clear();
            activity.adapter.notifyDataSetChanged();
        } else {
            String msg = StringUtils.isEmpty(responseModel.getResponseMsg()) ? "操作失败" : responseModel.getResponseMsg();
            activity.makeToast(msg);
        }
        // On both branches the loading bar is hidden only after the list update or the toast.
        activity.hideLoadingBar();
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();

        String msg = StringUtils.isEmpty(responseModel.getResponseMsg()) ? "操作失败" : responseModel.getResponseMsg();
        activity.makeToast(msg);
    }
}
