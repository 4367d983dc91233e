/*
 * Handles the result of sending a reply from ForumFloorActivity. On "success" it records the reply
 * time, closes the keyboard and smiley picker, clears the reply target and input, and then acts on
 * the reply permission setting. "ticket_expire" sends the user to login, and three account or
 * token statuses open a dialog with the server's message. Any other status, or a transport
 * failure, reports the server's message or a fallback string.
 */
package com.belranix.shengsheng.forum;

import android.app.Activity;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.PermissionSettings;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumReplyInfo;
import com.belranix.shengsheng.forum.model.ForumReplySuccessInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.model.XjbModel;
import com.belranix.shengsheng.utils.DialogHelper;
import com.belranix.shengsheng.utils.Navigator;

import cn.evterix.lib.utils.KeyboardUtils;
import cn.evterix.lib.utils.StringUtils;

import java.util.Calendar;

class PostReplyCallback extends AsyncResponseHandler {

    final ForumFloorActivity activity;

    PostReplyCallback(ForumFloorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean readCache) {
        super.onStart(readCache);
        activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ForumResponseParser.loadReplySuccess(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();
        if ("success".equals(responseModel.getResponseStatus())) {
            XjbModel.getInstance().setLastReplyTime(Calendar.getInstance().getTime());
            KeyboardUtils.hideSoftInput(activity);
            activity.hideSmileyPicker();
            // The cast assumes the parser stored a ForumReplySuccessInfo for a "success" status;
            // the reply inside it is used only in the "1" branch below.
            ForumReplyInfo replyInfo = ((ForumReplySuccessInfo) responseModel.getResponseObject()).getForumReplyInfo();
            // These three fields hold the target of the reply just sent and are emptied here, and
            // the hint goes back to the default prompt.
            activity.sendReplyId = "";
            activity.atAccountId = "";
            activity.atNickName = "";
            activity.editText.setText("");
            activity.editText.setHint(activity.getString(R.string.forum_say_something));

            // With replyEnable "1", the new reply is added to the list, and the updated reply list
            // plus this review's position go into the result intent. With "2", only the success
            // dialog is shown and the list is unchanged. Any other value shows nothing.
            if ("1".equals(PermissionSettings.getInstance().getReplyEnable())) {
                DialogHelper.showCommentSuccess(responseModel, activity);
                activity.addReply(replyInfo);
                activity.resultIntent.putExtra("reply_success_info", activity.newReplyList);
                activity.resultIntent.putExtra("reply_success_position", activity.positionInReviewList);
                activity.setResult(Activity.RESULT_OK, activity.resultIntent);
            } else if ("2".equals(PermissionSettings.getInstance().getReplyEnable())) {
                DialogHelper.showCommentSuccess(responseModel, activity);
            }

        } else if ("ticket_expire".equals(responseModel.getResponseStatus())) {
            Navigator.startLogin(activity);
        } else if ("account_invalid".equals(responseModel.getResponseStatus()) || "account_forum_speechless".equals(responseModel.getResponseStatus()) || "token_invalid".equals(responseModel.getResponseStatus())) {
            // These statuses show the server's message as it is and pass true as the last dialog
            // argument, while the generic branch below falls back to a string resource and passes
            // false.
            activity.showCustomNegativeDialog(activity, responseModel.getResponseMsg(), true);
        } else {
            activity.showCustomNegativeDialog(activity, StringUtils.isNotEmpty((responseModel.getResponseMsg())) ? responseModel.getResponseMsg() : activity.getString(R.string.forum_post_reply_fail), false);
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();
        // A failure is reported as a toast rather than a dialog, still preferring a non-empty
        // server message.
        activity.makeToast(StringUtils.isNotEmpty((responseModel.getResponseMsg())) ? responseModel.getResponseMsg() : activity.getString(R.string.forum_post_reply_fail));
    }
}
