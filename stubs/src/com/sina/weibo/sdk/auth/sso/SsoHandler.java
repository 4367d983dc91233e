// Stand-in for the Sina Weibo SDK (no Weibo app on the device): single sign-on. Weibo is not installed, so a sign-in answers
// cancel (onCancel, on the main looper).
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    private final Activity activity;
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public boolean isWeiboAppInstalled() {
        return false;
    }

    public void authorize(final WeiboAuthListener listener) {
        // Never opens a sign-in and always answers cancel, where the Weibo SDK opens Weibo or a
        // web sign-in.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onCancel();
            }
        });
    }

    /** No sign-in screen was started, so there is no result to take. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
