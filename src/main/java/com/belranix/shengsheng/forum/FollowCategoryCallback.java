/*
 * Receives the outcome of a follow request made through ForumApi and updates the forum list
 * screen. On a change it marks the category as followed, stores the result extra for the calling
 * activity, shows a toast and posts a ForumCategoryEvent with a clone of the category. On failure
 * it only hides the loading bar and shows a toast.
 */
package com.belranix.shengsheng.forum;

import android.app.Activity;
import android.content.Intent;

import com.belranix.shengsheng.event.ForumCategoryEvent;
import com.belranix.shengsheng.forum.api.ForumApi;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;

import de.greenrobot.event.EventBus;

class FollowCategoryCallback implements ForumApi.AttentionCallback {
    final ForumListActivity activity;

    FollowCategoryCallback(ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(boolean attention) {
        activity.hideLoadingBar();
        if (activity.categoryInfo != null) {
            // Attention is set to true whatever the attention argument is, so this callback serves
            // following only.
            activity.categoryInfo.setAttention(true);
            activity.updateFollowButton(activity.categoryInfo);
        }
        Intent data = activity.getIntent();
        data.putExtra("Intent_category_is_attention", true);
        activity.setResult(Activity.RESULT_OK, data);

        activity.makeToast("成功关注圈子");
        EventBus.getDefault().post(new ForumCategoryEvent((ForumCategoryInfo) activity.categoryInfo.clone()));
    }

    @Override
    public void onFailed(boolean attention) {
        activity.hideLoadingBar();
        activity.makeToast("关注失败，请骚候再试");
    }
}
