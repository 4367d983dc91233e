/*
 * Handles a tap on a blacklist row's remove control by recording an analytics event, then asking
 * the owning activity to unblock the user shown in that row.
 */
package com.belranix.shengsheng.imchat;

import android.view.View;

import com.belranix.shengsheng.imchat.adapter.BlackListAdapter;
import com.belranix.shengsheng.imchat.model.FriendInfoEntity;
import com.belranix.shengsheng.utils.AnalyticsUtils;

class BlacklistItemRemoveListener implements BlackListAdapter.OnRemoveClickListener {
    final MessageBlackListActivity messageBlackListActivity;

    BlacklistItemRemoveListener(MessageBlackListActivity messageBlackListActivity) {
        this.messageBlackListActivity = messageBlackListActivity;
    }

    @Override
    public void onRemoveClick(int position, View view) {
        AnalyticsUtils.trackEvent(messageBlackListActivity, "opt_message_blacklist_remove_click");
        // The position indexes the activity's blackList directly, so it must match the adapter's
        // current row order, and every element is assumed to be a FriendInfoEntity.
        FriendInfoEntity entity = (FriendInfoEntity) messageBlackListActivity.blackList.get(position);
        messageBlackListActivity.removeFromBlackList(entity.getUuid(), position);
    }
}
