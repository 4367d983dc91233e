/*
 * Gives the unfollow outcome through ForumApi.AttentionCallback, mirroring
 * CancelAttentionRequestCallback: onChanged hides the loading bar, clears the category's followed
 * flag, restores the title row's button, removes the category from the owner's circles and
 * refreshes homeAdapter. onFailed hides the bar and shows the fixed cancel-failed toast.
 */
package com.belranix.shengsheng.forum.adapter;

import android.widget.TextView;

import com.belranix.shengsheng.forum.api.ForumApi;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;

class CancelAttentionResultListener implements ForumApi.AttentionCallback {

    final ForumCategoryInfo category;
    final TextView titleView;
    final HomeRecommendCircleAdapter owner;

    CancelAttentionResultListener(HomeRecommendCircleAdapter owner, ForumCategoryInfo category, TextView titleView) {
        this.owner = owner;
        this.category = category;
        this.titleView = titleView;
    }

    @Override
    public void onChanged(boolean success) {
        owner.homeFragment.hideLoadingBar();
        category.setAttention(false);
        owner.updateFollowButton(titleView, true);
        owner.circles.remove(category);
        owner.homeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(boolean finish) {
        owner.homeFragment.hideLoadingBar();
        owner.homeFragment.makeToast("取消失败~");
    }
}
