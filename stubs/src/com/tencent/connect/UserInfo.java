// Stand-in for the Tencent QQ SDK (QQ is not installed on the device): the user-info call. It needs QQ's servers, which are not
// reachable, so it answers an error (posted to the main looper).
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        // Never queries QQ's servers as the QQ SDK does; always answers an error.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(new UiError(-1, "QQ service not reachable", null));
            }
        });
    }
}
