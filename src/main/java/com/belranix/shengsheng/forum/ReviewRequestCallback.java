/*
 * Handles the reply to sending a review on a forum screen. The loading bar is shown when the
 * request starts and hidden on every success and failure path. A successful reply is handled by
 * review permission value; then the input, the attached photo path and the last review time are
 * reset. Error statuses open the login screen or a dialog and keep what the user typed.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.PermissionSettings;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumReviewInfo;
import com.belranix.shengsheng.forum.model.ForumReviewSuccessInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.DialogHelper;
import com.belranix.shengsheng.utils.Navigator;

import java.util.Calendar;

class ReviewRequestCallback extends AsyncResponseHandler {

    final ForumBaseActivity activity; 

    ReviewRequestCallback(ForumBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean requestFromCache) {
        super.onStart(requestFromCache);
        this.activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ForumResponseParser.loadReviewSuccess(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        this.activity.hideLoadingBar();
        if (responseModel.isResponseSuccess()) {
            ForumReviewInfo forumReviewInfo = ((ForumReviewSuccessInfo) responseModel.getResponseObject()).getForumReviewInfo();
            // Permission "1" shows the success dialog and hands the returned review to the screen;
            // "2" shows only the dialog; any other value shows the server's alert message as a
            // toast.
            if ("1".equals(PermissionSettings.getInstance().getReviewPermission())) {
                DialogHelper.showReplySuccess(responseModel, this.activity);
                this.activity.fillSentReviewInfo(forumReviewInfo);
                this.activity.onReviewInfoReady(forumReviewInfo);
            } else if ("2".equals(PermissionSettings.getInstance().getReviewPermission())) {
                DialogHelper.showReplySuccess(responseModel, this.activity);
            } else {
                this.activity.makeToast(responseModel.getAlertMsg());
            }
            // These resets run after every permission branch, so the input is cleared even when
            // the review is not added to the screen.
            this.activity.inputLayout.reset();
            this.activity.photoPath = null;
            this.activity.userModel.setLastReviewTime(Calendar.getInstance().getTime());
        } else if ("ticket_expire".equals(responseModel.getResponseStatus())) {
            Navigator.startLogin(this.activity);
        } else if ("account_invalid".equals(responseModel.getResponseStatus())
                || "account_forum_speechless".equals(responseModel.getResponseStatus())
                || "token_invalid".equals(responseModel.getResponseStatus())) {

            this.activity.showCustomNegativeDialog(this.activity, responseModel.getResponseMsg(), true);
        } else {
            this.activity.showCustomNegativeDialog(this.activity, responseModel.getResponseMsg(), false);
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        this.activity.hideLoadingBar();
        // Network failures show a fixed string resource instead of any server message, and the
        // input is kept.
        this.activity.showCustomNegativeDialog(this.activity, this.activity.getString(R.string.reset_textView), false);
    }

}
