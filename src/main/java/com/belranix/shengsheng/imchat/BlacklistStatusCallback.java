/*
 * Handles the blacklist status query for the open chat. It records the result in the
 * ChatMessageActivity flag and updates the toolbar, so later checks can read isBlacklisted.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.imchat.core.ResultCallbackAdapter;

import io.rong.imlib.RongIMClient;

class BlacklistStatusCallback extends ResultCallbackAdapter<RongIMClient.BlacklistStatus> {
    final ChatMessageActivity activity;

    BlacklistStatusCallback(ChatMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(RongIMClient.BlacklistStatus result) {
        // Compares the numeric values of the statuses, not the enum objects. Any status other than
        // IN_BLACK_LIST takes the else branch and clears the prompt.
        if (RongIMClient.BlacklistStatus.IN_BLACK_LIST.getValue() == result.getValue()) {
            activity.isBlacklisted = true;
            activity.chatToolbar.setIsBlack(true);
            activity.chatToolbar.setmClickSwitchMsg("请先将对方从你的黑名单中移除~");
        } else {
            activity.isBlacklisted = false;
            activity.chatToolbar.setmClickSwitchMsg(null);
        }
    }

    /**
     * A failed query leaves the flag and toolbar as they were.
     */
    @Override
    public void onFailure(RongIMClient.ErrorCode error) {

    }
}
