/*
 * Handles the HTTP response of a follow request for the category shown in ForumListActivity.
 * parseResponse does nothing, so only the response's success flag and message are used. On success
 * the category state, the follow button, the activity result and a ForumCategoryEvent are updated
 * in that order.
 */
package com.belranix.shengsheng.forum;

import android.app.Activity;
import android.content.Intent;

import com.belranix.shengsheng.event.ForumCategoryEvent;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import cn.evterix.lib.utils.StringUtils;
import de.greenrobot.event.EventBus;

class FollowCategoryResponseHandler extends AsyncResponseHandler {
    final ForumListActivity activity;
    /**
     * When true, the follow runs in the background, with no loading bar and no toast on success,
     * failure or network error; state updates still happen.
     */
    final boolean silent;

    FollowCategoryResponseHandler(ForumListActivity activity, boolean silent) {
        this.activity = activity;
        this.silent = silent;
    }

    @Override
    public void onStart(boolean isCache) {
        super.onStart(isCache);
        if (!silent) {
            activity.showLoadingBar(true);
        }
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {

    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        if (!silent) {
            activity.hideLoadingBar();
        }
        if (responseModel.isResponseSuccess()) {
            if (activity.categoryInfo != null) {
                activity.categoryInfo.setAttention(true);
                activity.updateFollowButton(activity.categoryInfo);
            }
            // The activity's own launch Intent is reused as result data, so the caller sees
            // Intent_category_is_attention set to true when this screen finishes.
            Intent data = activity.getIntent();
            data.putExtra("Intent_category_is_attention", true);
            activity.setResult(Activity.RESULT_OK, data);
            if (!silent) {
                // A server message takes precedence; when it is empty, the default success text is
                // followed by the category name.
                activity.makeToast(StringUtils.isEmpty(responseModel.getResponseMsg()) ? ("成功关注圈子" + activity.categoryInfo.getName()) : responseModel.getResponseMsg());
            }
            // Subscribers receive a clone rather than the activity's own category instance.
            EventBus.getDefault().post(new ForumCategoryEvent((ForumCategoryInfo) activity.categoryInfo.clone()));
        } else {
            if (!silent) {
                activity.makeToast(StringUtils.isEmpty(responseModel.getResponseMsg()) ? "关注失败，请骚候再试" : responseModel.getResponseMsg());
            }
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        if (!silent) {
            activity.hideLoadingBar();
            activity.makeToast(StringUtils.isEmpty(responseModel.getResponseMsg()) ? "关注失败，请骚候再试" : responseModel.getResponseMsg());
        }
    }
}
