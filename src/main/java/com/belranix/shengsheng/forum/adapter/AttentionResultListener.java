/*
 * Gives the same follow outcome as AttentionRequestCallback, but through
 * ForumApi.AttentionCallback: onChanged hides the loading bar, switches the title row's button,
 * marks the category followed, inserts it at index 0 of the owner's circles and refreshes
 * homeAdapter. onFailed hides the bar and shows the fixed follow-failed toast, since it has no
 * server message to show.
 */
package com.belranix.shengsheng.forum.adapter;

import android.widget.TextView;

import com.belranix.shengsheng.forum.api.ForumApi;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;

class AttentionResultListener implements ForumApi.AttentionCallback {

    final HomeRecommendCircleAdapter owner;
    final TextView titleView;
    final ForumCategoryInfo category;

    AttentionResultListener(HomeRecommendCircleAdapter owner, TextView titleView, ForumCategoryInfo category) {
        this.owner = owner;
        this.titleView = titleView;
        this.category = category;
    }

    @Override
    public void onChanged(boolean success) {
        owner.homeFragment.hideLoadingBar();
        owner.updateFollowButton(titleView, false);
        category.setAttention(true);
        owner.circles.add(0, category);
        owner.homeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(boolean finish) {
        owner.homeFragment.hideLoadingBar();
        owner.homeFragment.makeToast("关注失败~");
    }
}
