// Stand-in for the Xiaomi MiPush SDK: the app's push receiver base, with the callbacks the app overrides.
// onReceive dispatches a broadcast (e.g. one a test sends) that carries the message as the Serializable
// extra EXTRA_MESSAGE and what happened as the int extra EXTRA_TYPE (one of the TYPE_ constants).
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_MESSAGE = "mipush_message";
    public static final String EXTRA_TYPE = "mipush_type";
    public static final int TYPE_PASS_THROUGH = 1;
    public static final int TYPE_MESSAGE = 2;
    public static final int TYPE_NOTIFICATION_ARRIVED = 3;
    public static final int TYPE_NOTIFICATION_CLICKED = 4;
    public static final int TYPE_REGISTER_RESULT = 5;
    public static final int TYPE_COMMAND_RESULT = 6;

    /**
     * In this stub a broadcast is dispatched only when it carries a message in these extras, and
     * any other type value is ignored; the MiPush SDK's receiver instead gets its broadcasts from
     * the push service.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        if (message instanceof MiPushMessage) {
            MiPushMessage pushMessage = (MiPushMessage) message;
            switch (type) {
                case TYPE_PASS_THROUGH:
                    onReceivePassThroughMessage(context, pushMessage);
                    break;
                case TYPE_MESSAGE:
                    onReceiveMessage(context, pushMessage);
                    break;
                case TYPE_NOTIFICATION_ARRIVED:
                    onNotificationMessageArrived(context, pushMessage);
                    break;
                case TYPE_NOTIFICATION_CLICKED:
                    onNotificationMessageClicked(context, pushMessage);
                    break;
            }
        } else if (message instanceof MiPushCommandMessage) {
            MiPushCommandMessage commandMessage = (MiPushCommandMessage) message;
            if (type == TYPE_REGISTER_RESULT) {
                onReceiveRegisterResult(context, commandMessage);
            } else if (type == TYPE_COMMAND_RESULT) {
                onCommandResult(context, commandMessage);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
