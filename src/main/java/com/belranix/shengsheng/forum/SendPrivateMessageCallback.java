/*
 * Sends a private message and, on success, records it locally so the conversation updates without
 * a reload. The server reply supplies the message id and creation time. These are joined with the
 * text this callback was created with, stored in the letter database under the signed-in account,
 * and added to the end of the shown list. Other statuses lead to login or to an error dialog.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.model.LetterBoxInfo;
import com.belranix.shengsheng.forum.api.LetterBoxApi;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.Navigator;
import cn.evterix.lib.utils.StringUtils;

/**
 * Response distribution callback of sending private message.
 */
class SendPrivateMessageCallback extends AsyncResponseHandler {

    final LetterBoxHisActivity activity;
    /**
     * The text as sent. It is kept here because the input field is cleared only after success and
     * the reply does not echo it back.
     */
    final String message;

    SendPrivateMessageCallback(LetterBoxHisActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onStart(boolean cacheData) {
        // The loading bar is shown before the base start handling runs.
        activity.showLoadingBar(true);

        super.onStart(cacheData);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        LetterBoxApi.parseLetterBox(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel rm) {
        // Both the status and a parsed reply object are required; a success with nothing parsed
        // falls to the generic error branch.
        if (rm.isResponseSuccess() && rm.getResponseObject() != null) {
            LetterBoxInfo info = new LetterBoxInfo();
            info.setMsgContent(message);
            // The sent status is stored as the string "1".
            info.setSendStatus("1");
            info.setTargetId(activity.targetId);
            info.setCreateTime(((LetterBoxInfo) rm.getResponseObject()).getCreateTime());
            info.setMsgId(((LetterBoxInfo) rm.getResponseObject()).getMsgId());
            // Persisted before the in-memory list changes, keyed by the current account's id.
            activity.letterBoxDb.insertLetter(info, activity.account.getAccountId());

            activity.msgList.addLast(info);
            activity.chatAdapter.notifyDataSetChanged();
            activity.inputEdit.setText(null);

            // Selecting index getCount, one past the last row, scrolls the list to its bottom so
            // the new message is visible.
            activity.messageListView.setSelection(activity.chatAdapter.getCount());
        } else if (rm.isResponseTicketExpire()) {
            Navigator.startLogin(activity);
        } else if ("black_list".equals(rm.getResponseStatus())) {
            // A blacklist status uses its own default text when the server sends no message.
            String errorToast = "发送私信失败";
            if (!StringUtils.isEmpty(rm.getResponseMsg())) {
                errorToast = rm.getResponseMsg();
            }

            activity.showCustomNegativeDialog(activity, errorToast, false);
        } else {
            String errorToast = "数据异常";
            if (!StringUtils.isEmpty(rm.getResponseMsg())) {
                errorToast = rm.getResponseMsg();
            }
            activity.showCustomNegativeDialog(activity, errorToast, false);
        }

        // The bar is hidden after every branch, including the login redirect.
        activity.hideLoadingBar();
    }

    @Override
    public void onFailure(ResponseModel rm) {
        activity.hideLoadingBar();
        // Transport failures always show the fixed send-failure text and ignore any server
        // message.
        activity.makeToast("发送私信失败");
    }
}
