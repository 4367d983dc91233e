/*
 * Handles the server reply to an unfollow request for one category in HomeRecommendCircleAdapter,
 * the reverse of AttentionRequestCallback. The loading bar shown in onStart is hidden first in
 * both onSuccess and onFailure. On an accepted reply the category is marked not followed, the
 * title row's button is switched back, and the category is taken out of the owner's circles list
 * before homeAdapter refreshes.
 */
package com.belranix.shengsheng.forum.adapter;

import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class CancelAttentionRequestCallback extends AsyncResponseHandler {

    final HomeRecommendCircleAdapter owner;
    final ForumCategoryInfo category;
    final TextView titleView;

    CancelAttentionRequestCallback(HomeRecommendCircleAdapter owner, ForumCategoryInfo category, TextView titleView) {
        this.owner = owner;
        this.category = category;
        this.titleView = titleView;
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
        if (responseModel.isResponseSuccess()) {
            category.setAttention(false);
            owner.updateFollowButton(titleView, true);
            // List.remove matches by equals; if the category is not in the list, the list is left
            // unchanged and only the flag and button change.
            owner.circles.remove(category);
            owner.homeAdapter.notifyDataSetChanged();
        } else {
            owner.homeFragment.makeToast(StringUtils.isNotEmpty(responseModel.getResponseMsg())?responseModel.getResponseMsg():"取消失败~");
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        owner.homeFragment.hideLoadingBar();
        owner.homeFragment.makeToast(StringUtils.isNotEmpty(responseModel.getResponseMsg())?responseModel.getResponseMsg():"取消失败~");
    }
}
