/*
 * Adapts Rong IM message-send callbacks to the onSent and onSendError hooks. Each hook call is
 * wrapped so that a thrown Exception is printed instead of propagated.
 */
package com.belranix.shengsheng.imchat.core;

import io.rong.imlib.RongIMClient;

public abstract class SendMessageCallbackAdapter extends RongIMClient.SendMessageCallback {

    /**
     * Not final, unlike onError, so a subclass may override it and skip the guarded dispatch.
     */
    @Override
    public void onSuccess(Integer messageId) {
        dispatchSuccess(messageId);
    }

    @Override
    public final void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
        try {
            onSendError(integer, errorCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public, so the success hook can also be run directly with the same exception guard.
     */
    public final void dispatchSuccess(Integer messageId) {
        try {
            onSent(messageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void onSent(Integer integer);

    public abstract void onSendError(Integer integer, RongIMClient.ErrorCode errorCode);
}
