/*
 * Handles the HTTP response of an unfollow request for the category in ForumListActivity. A
 * loading bar covers the request, and parseResponse does nothing, so only the response's success
 * flag and message are read. On a successful response, the activity result, the category's
 * attention state, the follow button, a toast and an EventContentTitle are updated in that order.
 */
package com.belranix.shengsheng.forum;

import android.app.Activity;
import android.content.Intent;

import com.belranix.shengsheng.event.EventContentTitle;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import cn.evterix.lib.utils.StringUtils;
import de.greenrobot.event.EventBus;

class QuitCategoryResponseHandler extends AsyncResponseHandler {
    final ForumListActivity activity;


    QuitCategoryResponseHandler(ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isCache) {
        super.onStart(isCache);
        activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {

    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();
        // A response that reports failure only hides the loading bar; no toast is shown and the
        // category state is left as it was.
        if (responseModel.isResponseSuccess()) {
            Intent data = activity.getIntent();
            data.putExtra("Intent_category_is_attention", false);
            activity.setResult(Activity.RESULT_OK, data);

            activity.categoryInfo.setAttention(false);
            activity.updateFollowButton(activity.categoryInfo);
            activity.makeToast("成功退出" + activity.categoryInfo.getName());

            EventBus.getDefault().post(new EventContentTitle(activity.categoryInfo.getId()));
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();
        // The server message is preferred; the fixed failure text is used only when the message is
        // empty.
        activity.makeToast(StringUtils.isEmpty(responseModel.getResponseMsg()) ? "退出失败，请骚候再试" : responseModel.getResponseMsg());
    }
}
