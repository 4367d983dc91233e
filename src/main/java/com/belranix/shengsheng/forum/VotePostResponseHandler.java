/*
 * Handles the reply to publishing a vote post. parseResponse runs ForumResponseParser.loadLevelUp,
 * and both callbacks then hide the loading bar and re-enable the title-bar buttons. Every outcome
 * sends one "opt_forum_create_votepost_submit" analytics event whose result parameter marks
 * success or failure. On success the activity sets RESULT_OK and records the post time; a rejected
 * status leads to login or an error dialog.
 */
package com.belranix.shengsheng.forum;

import android.app.Activity;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.PermissionSettings;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.Navigator;

import cn.evterix.lib.utils.StringUtils;

import java.util.Calendar;
import java.util.HashMap;

class VotePostResponseHandler extends AsyncResponseHandler {

    final ForumCreateVoteActivity activity;

    VotePostResponseHandler(ForumCreateVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ForumResponseParser.loadLevelUp(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        activity.hideLoadingBar();
        activity.topRightButton.setClickable(true);
        activity.topLeftButton.setClickable(true);
        if ("success".equals(response.getResponseStatus())) {
            activity.setResult(Activity.RESULT_OK, activity.getIntent());
            // Only post permission "1" or "2" shows the result and finishes here. With any other
            // value the screen stays open, though RESULT_OK is already set and the time below is
            // still recorded.
            if ("1".equals(PermissionSettings.getInstance().getPostPermission()) || "2".equals(PermissionSettings.getInstance().getPostPermission())) {
                activity.showPostResult(response);
                activity.finish();
            }
            // finish() does not end this method, so the time and the success event are recorded
            // even after the activity starts finishing.
            activity.model.setLastPostTime(Calendar.getInstance().getTime());
            HashMap<String, String> parames = new HashMap<>();
            parames.put("result", "成功");
            AnalyticsUtils.trackEventWithParams(activity, "opt_forum_create_votepost_submit", parames);
        } else {
            // The failure event is sent before routing, so it is recorded for every non-success
            // status.
            HashMap<String, String> parames = new HashMap<>();
            parames.put("result", "失败");
            AnalyticsUtils.trackEventWithParams(activity, "opt_forum_create_votepost_submit", parames);
            if ("ticket_expire".equals(response.getResponseStatus())) {
                Navigator.startLogin(activity);
            } else if ("account_invalid".equals(response.getResponseStatus())
                    || "account_forum_speechless".equals(response.getResponseStatus())
                    || "token_invalid".equals(response.getResponseStatus())) {
                // These three statuses show the server's message with true as the third argument;
                // the other branches pass false.
                activity.showCustomNegativeDialog(activity, response.getResponseMsg(), true);
            } else if ("post_cate_nowrite".equals(response.getResponseStatus())) {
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
        // Codes 1101 and 2020 have fixed messages; any other code uses the net_error resource.
        // Unlike the talk handler, errors here go through showPublishError.
        switch (response.getException().getStatusCode()) {
            case 1101:
                activity.showPublishError("发布失败，请求服务器超时");
                break;

            case 2020:
                activity.showPublishError("发布失败,请稍后再试");
                break;

            default:
                activity.showPublishError(activity.getString(R.string.net_error));
        }
        HashMap<String, String> parames = new HashMap<>();
        parames.put("result", "失败");
        AnalyticsUtils.trackEventWithParams(activity, "opt_forum_create_votepost_submit", parames);
    }
}
