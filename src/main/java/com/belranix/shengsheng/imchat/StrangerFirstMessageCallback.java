/*
 * Records the first outgoing message to a stranger. The message is appended and scrolled to, then
 * a stranger FriendInfoEntity for the current chat id is built. It is stamped with the current
 * time as a greeting or a gift depending on whether giftCoin is empty, filled from targetUserInfo
 * and intent extras, and handed to addFriendAsync. hasFriendRequest is cleared last.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.imchat.core.ImConnectionManager;
import com.belranix.shengsheng.imchat.core.ResultCallbackAdapter;
import com.belranix.shengsheng.imchat.model.FriendInfoEntity;

import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class StrangerFirstMessageCallback extends ResultCallbackAdapter<Message> {

    final ChatMessageActivity activity;
    final String giftCoin;

    StrangerFirstMessageCallback(ChatMessageActivity activity, String giftCoin) {
        this.activity = activity;
        this.giftCoin = giftCoin;
    }

    @Override
    public void onResult(Message message) {
        if (message != null) {
            activity.messageList.add(message);
            activity.messageAdapter.notifyDataSetChanged();
            activity.listView.setSelection(activity.messageList.size() - 1);
        }
        FriendInfoEntity strangerInfoEntity = new FriendInfoEntity(ChatMessageActivity.chatingId);
        // An empty giftCoin means a plain greeting, which turns off canSayHello and neverSayHello;
        // otherwise canSendGift turns off and the toolbar is blocked.
        if (StringUtils.isEmpty(giftCoin)) {
            strangerInfoEntity.setLastTimeBeSayHello(TimeUtils.now());
            activity.neverSayHello = false;
            activity.canSayHello = false;
            strangerInfoEntity.setIsGiftType(false);
        } else {
            strangerInfoEntity.setLastTimeSendGift(TimeUtils.now());
            activity.canSendGift = false;
            strangerInfoEntity.setIsGiftType(true);
            activity.chatToolbar.setIsBlack(true);
        }
        strangerInfoEntity.setRelationType(FriendInfoEntity.RelationType.stranger);
        // Without targetUserInfo the entity carries only id, relation, gift type and timestamp;
        // level and sex come from intent extras, not from the user info.
        if (activity.targetUserInfo != null) {
            strangerInfoEntity.setAccount_name(activity.targetUserInfo.getName());
            if (activity.targetUserInfo.getPortraitUri() != null) {
                strangerInfoEntity.setAvatar(activity.targetUserInfo.getPortraitUri().toString());
            }
            strangerInfoEntity.setAccount_level(activity.getIntent().getStringExtra("intent_message_chating_level"));
            strangerInfoEntity.setSex_type(activity.getIntent().getStringExtra("intent_message_chating_sex_type"));
        }

        ImConnectionManager.addFriendAsync(strangerInfoEntity);
        activity.hasFriendRequest = false;
    }

    @Override
    public void onFailure(RongIMClient.ErrorCode errorCode) {

    }
}
