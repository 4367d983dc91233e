/*
 * Handles the server reply to a follow-circle request for one category row of
 * HomeRecommendCircleAdapter. onStart shows the home fragment's loading bar, and onSuccess and
 * onFailure each hide it first, so every completion path closes it. An accepted reply switches the
 * row's button, marks the category as followed, puts it at the head of the adapter's circles list
 * so it shows first, and refreshes homeAdapter.
 */
package com.belranix.shengsheng.forum.adapter;

import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class AttentionRequestCallback extends AsyncResponseHandler {

    final HomeRecommendCircleAdapter owner;
    final TextView titleView;
    final ForumCategoryInfo category;

    AttentionRequestCallback(HomeRecommendCircleAdapter owner, TextView titleView, ForumCategoryInfo category) {
        this.owner = owner;
        this.titleView = titleView;
        this.category = category;
    }

    @Override
    public void onStart(boolean showProgress) {
        super.onStart(showProgress);
        this.owner.homeFragment.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        owner.homeFragment.hideLoadingBar();
        // A delivered reply can still report failure; then the server message is shown, or the
        // fixed follow-failed text when that message is empty.
        if (responseModel.isResponseSuccess()) {
            owner.updateFollowButton(this.titleView, false);
            category.setAttention(true);
            owner.circles.add(0, category);
            owner.homeAdapter.notifyDataSetChanged();
        } else {
            owner.homeFragment.makeToast(StringUtils.isNotEmpty(responseModel.getResponseMsg())?responseModel.getResponseMsg():"关注失败~");
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        owner.homeFragment.hideLoadingBar();
        owner.homeFragment.makeToast(StringUtils.isNotEmpty(responseModel.getResponseMsg())?responseModel.getResponseMsg():"关注失败~");
    }
}
