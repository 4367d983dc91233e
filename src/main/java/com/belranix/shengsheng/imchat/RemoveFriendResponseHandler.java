/*
 * Drives the remove-friend request for the current chat. A loading bar shows at start, the chat
 * session entry is refreshed during parsing, and on server success the peer stops being a friend
 * and a release notice and delete event are sent. Unlike blocking, the toolbar becomes blocked
 * only when canSendGift is false, so a user who may still send a gift keeps the toolbar unblocked.
 */
package com.belranix.shengsheng.imchat;

import android.util.Log;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.imchat.core.ChatSessionStore;

class RemoveFriendResponseHandler extends AsyncResponseHandler {

    final ChatMessageActivity activity;

    RemoveFriendResponseHandler(ChatMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isShowToast) {
        super.onStart(isShowToast);
        activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ChatSessionStore.refresh(ChatMessageActivity.chatingId);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (response.isResponseSuccess()) {
            activity.makeToast("解除好友成功");
            activity.isFriend = false;
            activity.chatToolbar.setIsBlack(!activity.canSendGift);
            activity.chatToolbar.setAlbumCameraEnabled(false);
            activity.sendReleaseFriend();
            activity.postDeleteFriendEvent();
        } else {
            activity.makeToast(response.getResponseMsg());
        }
        activity.hideLoadingBar();
    }

    @Override
    public void onFailure(ResponseModel error) {
        Log.d("", "删除好友失败：" + "onFailure() called with: responseModel = [" + error + "]");
        activity.makeToast(error.getResponseMsg());
        activity.hideLoadingBar();
    }
}
