/*
 * Drives the block-user request for the current chat. A loading bar appears when the request
 * starts, the chat session entry is refreshed while the response is parsed, and the toolbar
 * switches to blocked mode once the server confirms. Both success and failure hide the loading bar
 * and re-run checkBlacklist, so blacklist state is rechecked whatever the outcome.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.imchat.core.ChatSessionStore;

class BlockUserResponseHandler extends AsyncResponseHandler {

    final ChatMessageActivity activity;

    BlockUserResponseHandler(ChatMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isShowToast) {
        super.onStart(isShowToast);
        activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        // Refreshes the stored session for chatingId regardless of the reply's success flag.
        ChatSessionStore.refresh(ChatMessageActivity.chatingId);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (response.isResponseSuccess()) {
            activity.makeToast("拉黑成功");
            activity.isFriend = false;
            activity.chatToolbar.setIsBlack(true);
            activity.chatToolbar.setAlbumCameraEnabled(false);
            activity.sendBlackFriend();
            activity.postDeleteFriendEvent();
        } else {
            activity.makeToast(response.getResponseMsg());
        }
        activity.checkBlacklist();
        activity.hideLoadingBar();
    }

    @Override
    public void onFailure(ResponseModel error) {
        if (error.getResponseMsg() != null) {
            activity.makeToast(error.getResponseMsg());
        }
        activity.hideLoadingBar();
        activity.checkBlacklist();
    }
}
