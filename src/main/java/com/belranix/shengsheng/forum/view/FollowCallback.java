/*
 * Handles the reply to a follow or unfollow request made from a GuessDetailView; the follow flag
 * says which one. It shows the activity's loading bar on start and hides it on either outcome, so
 * the view's context must be a BaseActivity. On a successful reply, the follow button's background
 * and label and the post's follow state change to match the request. A failed request shows the
 * server message, or a fallback text, as a toast.
 */
package com.belranix.shengsheng.forum.view;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class FollowCallback extends AsyncResponseHandler {

    final GuessDetailView owner;
    final boolean follow;

    FollowCallback(GuessDetailView detailView, boolean follow) {
        super();
        owner = detailView;
        this.follow = follow;
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
    }

    @Override
    public void onStart(boolean isSuccess) {
        super.onStart(isSuccess);
        ((BaseActivity) owner.context).showLoadingBar(true);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        ((BaseActivity) owner.context).hideLoadingBar();
        // A reply that arrives but is not flagged successful leaves the button unchanged and shows
        // no toast.
        if (responseModel.isResponseSuccess()) {
            if (follow) {
                owner.followButton.setBackgroundResource(R.drawable.btn_unfollow);
                owner.followButton.setText("已关注");
                owner.postContentInfo.setIsFollowGuess(true);
            } else {
                owner.followButton.setBackgroundResource(R.drawable.btn_follow);
                owner.followButton.setText("关注");
                owner.postContentInfo.setIsFollowGuess(false);
            }
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        ((BaseActivity) owner.context).hideLoadingBar();
        String message = StringUtils.isNotEmpty(responseModel.getResponseMsg()) ? responseModel.getResponseMsg() : "关注失败";
        ((BaseActivity) owner.context).makeToast(message);
    }

}
