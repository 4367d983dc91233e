/*
 * Counts plain greetings: after a successful send with an empty gift coin, the say-hello count
 * stored in ChatSessionStore goes up by one, while a gift greeting leaves it unchanged. A send
 * error marks the message failed.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.imchat.core.ChatSessionStore;
import com.belranix.shengsheng.imchat.core.SendMessageCallbackAdapter;

import cn.evterix.lib.utils.StringUtils;

import io.rong.imlib.RongIMClient;

class SayHelloCountCallback extends SendMessageCallbackAdapter {

    final ChatMessageActivity activity;
    final String giftCoin;

    SayHelloCountCallback(ChatMessageActivity activity, String giftCoin) {
        this.activity = activity;
        this.giftCoin = giftCoin;
    }

    @Override
    public void onSent(Integer messageId) {
        // only a plain greeting without gift counts
        if (StringUtils.isEmpty(giftCoin)) {
            // The read and the write are separate calls; for example, a count of 2 becomes 3.
            ChatSessionStore.setSayHelloCount(ChatSessionStore.getSayHelloCount() + 1);
        }
    }

    @Override
    public void onSendError(Integer messageId, RongIMClient.ErrorCode errorCode) {
        activity.markMessageFailed(messageId, errorCode);
    }
}
