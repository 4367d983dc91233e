/*
 * Callback for the Rong IM connect call. On success it registers the app's custom message types,
 * installs the connection status listener, starts friend sync and shows the dependent UI. On error
 * it hides that UI. On an incorrect token it calls ImConnectionManager.connect again.
 */
package com.belranix.shengsheng.imchat.core;

import com.belranix.shengsheng.event.EventVisibility;

import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;

import cn.evterix.lib.utils.Logger;
import de.greenrobot.event.EventBus;

final class RongConnectCallback extends RongIMClient.ConnectCallback {

    @Override
    public void onSuccess(String userId) {
        handleLoginSuccess(userId);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Logger.log("融云登录失败....." + errorCode);
        EventBus.getDefault().post(new EventVisibility(false));
    }

    @Override
    public void onTokenIncorrect() {
        ImConnectionManager.connect();
    }


    public void handleLoginSuccess(String userId) {
        Logger.log("融云登录成功.....userId:" + userId + "      ");
        try {
            // All three registrations share one try, so if one throws AnnotationNotFoundException,
            // the types after it are not registered. Login handling still continues.
            RongIMClient.registerMessageType(TqContactNotificationMessage.class);
            RongIMClient.registerMessageType(TaquPersistCountMessageContent.class);
            RongIMClient.registerMessageType(TaQuOnlyShowMessageContent.class);
        } catch (AnnotationNotFoundException e) {
            e.printStackTrace();
        }
        // The listener is installed only when a client instance exists, but friend sync and the
        // visibility event below run either way.
        if (RongIMClient.getInstance() != null) {
            RongIMClient.setConnectionStatusListener(new ImConnectionManager.ConnectionStatusListener());
        }
        ImConnectionManager.syncFriends();
        EventBus.getDefault().post(new EventVisibility(true));
    }
}
