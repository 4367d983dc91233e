/*
 * On completion of a Rong IM boolean operation, posts EventMessageReachRefresh. It posts whether
 * the result is true or false; errors are ignored.
 */
package com.belranix.shengsheng.imchat.core;

import com.belranix.shengsheng.event.EventMessageReachRefresh;

import io.rong.imlib.RongIMClient;

import de.greenrobot.event.EventBus;

final class ReachRefreshCallback extends ResultCallbackAdapter<Boolean> {

    @Override
    public void onResult(Boolean success) {
        EventBus.getDefault().post(new EventMessageReachRefresh());
    }

    @Override
    public void onFailure(RongIMClient.ErrorCode errorCode) {

    }
}
