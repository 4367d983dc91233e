/*
 * Handles the reply to publishing a talk post. parseResponse runs ForumResponseParser.loadLevelUp,
 * and each callback then hides the loading bar and re-enables both title-bar buttons. A "success"
 * status sets RESULT_OK, passes the response on, stores the post time in XjbModel and finishes.
 * Other statuses lead to login or an error dialog, and transport failures map the exception's
 * status code to a message.
 */
package com.belranix.shengsheng.forum;

import android.app.Activity;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.model.XjbModel;
import com.belranix.shengsheng.utils.Navigator;

import cn.evterix.lib.utils.StringUtils;

import java.util.Calendar;

class PostTalkResponseHandler extends AsyncResponseHandler {

    final ForumCreateTalkActivity activity;

    PostTalkResponseHandler(ForumCreateTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ForumResponseParser.loadLevelUp(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        activity.hideLoadingBar();
        // Buttons are re-enabled on every path here and in onFailure, so the user can retry after
        // any outcome.
        activity.topRightButton.setClickable(true);
        activity.topLeftButton.setClickable(true);
        if ("success".equals(response.getResponseStatus())) {
            activity.setResult(Activity.RESULT_OK, activity.getIntent());
            activity.onPublishResponse(response);
            // Recorded only on success, using the device clock at the moment the reply arrives.
            XjbModel.getInstance().setLastPostTime(Calendar.getInstance().getTime());
            activity.finish();
        } else if (activity.hasBuildError) {
            activity.showCustomNegativeDialog(activity, "图片太大，无法上传", false);
        } else {
            if ("ticket_expire".equals(response.getResponseStatus())) {
                Navigator.startLogin(activity);
            } else if ("account_invalid".equals(response.getResponseStatus())
                    || "account_forum_speechless".equals(response.getResponseStatus())
                    || "token_invalid".equals(response.getResponseStatus())) {
                // These three statuses show the server's own message and pass true as the third
                // argument, unlike the other branches.
                activity.showCustomNegativeDialog(activity, response.getResponseMsg(), true);
            } else if ("post_cate_nowrite".equals(response.getResponseStatus())) {
                // The fixed text is used only when the server message is empty.
                activity.showCustomNegativeDialog(activity, StringUtils.isEmpty(response.getResponseMsg()) ? "该版块无法发帖，请选择其他版块进行发布" : response.getResponseMsg(), false);
            } else {
                activity.showCustomNegativeDialog(activity, StringUtils.isEmpty(response.getResponseMsg()) ? "发布失败,请稍后再试" : response.getResponseMsg(), false);
            }
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        activity.hideLoadingBar();
        activity.topRightButton.setClickable(true);
        activity.topLeftButton.setClickable(true);
        // Codes 1101 and 2020 get their own messages; any other code uses the net_error string
        // resource.
        switch (response.getException().getStatusCode()) {
            case 1101:
                activity.showDialog("发布失败，请求服务器超时");
                break;

            case 2020:
                activity.showDialog("发布失败,请稍后再试");
                break;

            default:
                activity.showDialog(activity.getString(R.string.net_error));
        }
    }
}
