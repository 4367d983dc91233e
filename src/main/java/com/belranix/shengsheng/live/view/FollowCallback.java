/*
 * Handles the server reply to a follow or unfollow request made from UserInfoDialog. An accepted
 * reply flips userInfo's follow flag, redraws the button, tells the optional state listener and
 * shifts the follower count by one into followersView. A rejected reply redraws the button from
 * the unchanged flag and warns, while a transport failure shows a network error.
 */
package com.belranix.shengsheng.live.view;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class FollowCallback extends AsyncResponseHandler {
    final UserInfoDialog outer;

    FollowCallback(UserInfoDialog outer) {
        this.outer = outer;
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        // Follow response does not contain an object to parse
    }

    @Override
    public void onStart(boolean fromCache) {
        super.onStart(fromCache);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        if (responseModel.isResponseSuccess()) {
            // Toggle follow status locally
            outer.userInfo.setIsFollow(!outer.userInfo.isFollow());
            if (outer.userInfo.isFollow()) {
                outer.setFollowedState();
                if (outer.stateListener != null) {
                    outer.stateListener.onStateChanged(true);
                }
                // The count is adjusted locally rather than refetched: 41 followers becomes 42
                // after a follow, and a later unfollow brings it back to 41.
                outer.userInfo.setFollowers(outer.userInfo.getFollowers() + 1);
            } else {
                outer.setUnfollowedState();
                if (outer.stateListener != null) {
                    outer.stateListener.onStateChanged(false);
                }
                outer.userInfo.setFollowers(outer.userInfo.getFollowers() - 1);
            }
            // Update the follower count text
            outer.followersView.setText(String.valueOf(outer.userInfo.getFollowers()));
        } else {
            // Revert button state on failure response
            if (outer.userInfo.isFollow()) {
                outer.setFollowedState();
            } else {
                outer.setUnfollowedState();
            }
            // An empty server message is replaced by a fixed failure string.
            String msg = StringUtils.isEmpty(responseModel.getResponseMsg()) ? "操作失败" : responseModel.getResponseMsg();
            outer.showWarning(msg);
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        outer.showNetworkError();
        // Only the button look is reset here; userInfo's follow flag keeps its value.
        outer.setUnfollowedState();
    }
}
