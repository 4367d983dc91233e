/*
 * Handles the server reply to an add-friend call from the chat screen, turning a success into
 * friend state on the activity plus a follow-up accept step. Friend details for the current chat
 * id are refetched at the end of every onSuccess, whether or not the server reported success.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.imchat.core.ImConnectionManager;

class AddFriendResponseHandler extends AsyncResponseHandler {

    final ChatMessageActivity activity;
    /**
     * Picks the step after success: true sends the accept response with accountName and message,
     * false accepts the friend request by accountName alone.
     */
    final boolean isGiftRequest;
    final String accountName;
    final String message;

    AddFriendResponseHandler(ChatMessageActivity activity, boolean isGiftRequest,
                             String accountName, String message) {
        this.activity = activity;
        this.isGiftRequest = isGiftRequest;
        this.accountName = accountName;
        this.message = message;
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        if (response.isValidKey()) {
        }
    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (response.isResponseSuccess()) {
            activity.markAsFriend();
            if (isGiftRequest) {
                activity.sendAcceptResponse(accountName, message);
            } else {
                activity.acceptFriendRequest(accountName);
            }
        } else {
            activity.makeToast("添加好友失败，请稍后重试");
        }
        ImConnectionManager.fetchFriendDetail(ChatMessageActivity.chatingId);
    }

    @Override
    public void onFailure(ResponseModel error) {
        activity.makeToast(error.getResponseMsg("添加好友失败，请稍后重试"));
    }
}
