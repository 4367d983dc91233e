/*
 * Handles the server's reply to creating a forum post. Both success and failure first hide the
 * loading bar and make the top buttons clickable again. A "success" status sets RESULT_OK and
 * records the post time. When the post permission is "1" or "2", it also shows the result and
 * drops the local backup. Other statuses are mapped, in a fixed order, to dialogs or to the login
 * screen.
 */
package com.belranix.shengsheng.forum;

import android.app.Activity;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.PermissionSettings;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.Navigator;
import cn.evterix.lib.utils.StringUtils;

import java.util.Calendar;

class CreatePostCallback extends AsyncResponseHandler {

    final ForumCreateActivity activity;
    
    CreatePostCallback(ForumCreateActivity forumCreateActivity) {
        this.activity = forumCreateActivity;
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ForumResponseParser.loadLevelUp(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        this.activity.hideLoadingBar();
        this.activity.topRightButton.setClickable(true);
        this.activity.topLeftButton.setClickable(true);
        if ("success".equals(responseModel.getResponseStatus())) {
            // RESULT_OK is returned with the launching intent.
            this.activity.setResult(Activity.RESULT_OK, this.activity.getIntent());
            // With any other permission value the result is not shown and the backup is kept,
            // although the post time is still recorded below.
            if ("1".equals(PermissionSettings.getInstance().getPostPermission())
                    || "2".equals(PermissionSettings.getInstance().getPostPermission())) {
                this.activity.showPostResult(responseModel);
                this.activity.discardBackUp();
            }
            this.activity.model.setLastPostTime(Calendar.getInstance().getTime());
        } else if (this.activity.createFailed) {
            this.activity.showCustomNegativeDialog(this.activity, "图片太大，无法上传", false);
        } else if ("ticket_expire".equals(responseModel.getResponseStatus())) {
            Navigator.startLogin(this.activity);
        } else if ("account_invalid".equals(responseModel.getResponseStatus())
                || "account_forum_speechless".equals(responseModel.getResponseStatus())
                || "token_invalid".equals(responseModel.getResponseStatus())) {

            this.activity.showCustomNegativeDialog(this.activity, responseModel.getResponseMsg(), true);
        } else if ("post_cate_nowrite".equals(responseModel.getResponseStatus())) {
            // Falls back to a fixed text when the server sends an empty message; the same rule
            // applies in the final branch.
            this.activity.showCustomNegativeDialog(this.activity, StringUtils.isEmpty(responseModel.getResponseMsg()) ? "该版块无法发帖，请选择其他版块进行发布" : responseModel.getResponseMsg(), false);
        } else {
            this.activity.showCustomNegativeDialog(this.activity, StringUtils.isEmpty(responseModel.getResponseMsg()) ? "发布失败,请稍后再试" : responseModel.getResponseMsg(), false);
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        this.activity.hideLoadingBar();
        this.activity.topRightButton.setClickable(true);
        this.activity.topLeftButton.setClickable(true);
        // Transport failures are matched on the exception's status code: 1101 gives a timeout
        // message, 2020 a generic try-later message, and every other code the shared network error
        // string.
        switch (responseModel.getException().getStatusCode()) {
            case 1101:
                this.activity.showErrorDialog("发布失败，请求服务器超时");
                return;
            case 2020:
                this.activity.showErrorDialog("发布失败,请稍后再试");
                break;
            default:
                this.activity.showErrorDialog(this.activity.getString(R.string.net_error));
                break;
        }

    }

}
