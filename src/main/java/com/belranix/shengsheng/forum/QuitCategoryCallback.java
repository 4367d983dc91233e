/*
 * Receives the outcome of an unfollow request made through ForumApi. On a change it stores
 * Intent_category_is_attention as false in the activity result, marks the category unfollowed,
 * refreshes the follow button, shows a toast with the category name and posts an EventContentTitle
 * with the category id. On failure it hides the loading bar and shows a toast.
 */
package com.belranix.shengsheng.forum;

import android.app.Activity;
import android.content.Intent;

import com.belranix.shengsheng.event.EventContentTitle;
import com.belranix.shengsheng.forum.api.ForumApi;

import de.greenrobot.event.EventBus;

class QuitCategoryCallback implements ForumApi.AttentionCallback {
    final ForumListActivity activity;


    QuitCategoryCallback(ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(boolean attention) {
        activity.hideLoadingBar();
        Intent data = activity.getIntent();
        data.putExtra("Intent_category_is_attention", false);
        activity.setResult(Activity.RESULT_OK, data);

        activity.categoryInfo.setAttention(false);
        activity.updateFollowButton(activity.categoryInfo);
        activity.makeToast("成功退出" + activity.categoryInfo.getName());

        EventBus.getDefault().post(new EventContentTitle(activity.categoryInfo.getId()));
    }

    @Override
    public void onFailed(boolean attention) {
        activity.hideLoadingBar();
        activity.makeToast("退出失败，请骚候再试");
    }
}
