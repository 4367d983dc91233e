/*
 * Adapts Rong IM image-send callbacks: attach, progress, failure and success. Each one is
 * forwarded to an abstract hook with a matching name. All four library overrides are final and
 * catch and print any Exception the hook throws, so subclass errors never reach the IM library.
 */
package com.belranix.shengsheng.imchat.core;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public abstract class SendImageCallbackAdapter extends RongIMClient.SendImageMessageCallback {

    @Override
    public final void onAttached(Message message) {
        try {
            onMessageAttached(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(Message message, RongIMClient.ErrorCode errorCode) {
        try {
            onMessageFailed(message,errorCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSuccess(Message message) {
        try {
            onMessageSent(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onProgress(Message message, int i) {
        try {
            onMessageProgress(message, i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void onMessageAttached(Message message);

    /**
     * Receives the raw progress int from the library unchanged; its range is whatever the library
     * reports.
     */
    public abstract void onMessageProgress(Message message, int process);

    public abstract void onMessageFailed(Message message, RongIMClient.ErrorCode errorCode);

    public abstract void onMessageSent(Message message);
}
