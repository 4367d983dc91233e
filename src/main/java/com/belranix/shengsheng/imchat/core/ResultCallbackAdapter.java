/*
 * Adapts Rong IM result callbacks so subclasses implement onResult and onFailure. Any Exception
 * they throw is caught and printed rather than propagated into the IM library.
 */
package com.belranix.shengsheng.imchat.core;

import io.rong.imlib.RongIMClient;

public abstract class ResultCallbackAdapter<T> extends RongIMClient.ResultCallback<T> {

    /**
     * Final so that subclasses cannot bypass the exception guard.
     */
    @Override
    public final void onSuccess(T t) {
        try {
            onResult(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(RongIMClient.ErrorCode errorCode) {
        try {
            onFailure(errorCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void onResult(T t);

    public abstract void onFailure(RongIMClient.ErrorCode errorCode);
}
