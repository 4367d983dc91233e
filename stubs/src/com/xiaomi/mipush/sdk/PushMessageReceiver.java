// Stand-in for the Xiaomi MiPush SDK: the app's push receiver base. The callbacks keep the obfuscated names
// the app overrides: a(ctx, MiPushMessage) = pass-through message received, b(...) = message received,
// c(...) = notification arrived, d(...) = notification clicked; a(ctx, MiPushCommandMessage) = register
// result, b(ctx, MiPushCommandMessage) = command result.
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

    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        if (message instanceof MiPushMessage) {
            MiPushMessage pushMessage = (MiPushMessage) message;
            switch (type) {
                case TYPE_PASS_THROUGH:
                    a(context, pushMessage);
                    break;
                case TYPE_MESSAGE:
                    b(context, pushMessage);
                    break;
                case TYPE_NOTIFICATION_ARRIVED:
                    c(context, pushMessage);
                    break;
                case TYPE_NOTIFICATION_CLICKED:
                    d(context, pushMessage);
                    break;
            }
        } else if (message instanceof MiPushCommandMessage) {
            MiPushCommandMessage commandMessage = (MiPushCommandMessage) message;
            if (type == TYPE_REGISTER_RESULT) {
                a(context, commandMessage);
            } else if (type == TYPE_COMMAND_RESULT) {
                b(context, commandMessage);
            }
        }
    }

    public void a(Context context, MiPushMessage message) {
    }

    public void b(Context context, MiPushMessage message) {
    }

    public void c(Context context, MiPushMessage message) {
    }

    public void d(Context context, MiPushMessage message) {
    }

    public void a(Context context, MiPushCommandMessage message) {
    }

    public void b(Context context, MiPushCommandMessage message) {
    }
}
