// Stand-in for the Tencent QQ SDK (QQ is not installed on the device): the API object (made by createInstance).
// QQ is not installed: login answers cancel; sharing (to QQ or to Qzone) answers an error saying QQ
// is not installed. Every answer is posted to the main looper.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    static final int ERROR_NOT_INSTALLED = -6;
    static final String NOT_INSTALLED = "QQ is not installed";

    private final QQToken token;

    protected Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        // Always answers cancel without opening QQ, where the QQ SDK starts a QQ or web sign-in.
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onCancel();
            }
        });
        return 0;
    }

    public void logout(Context context) {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        token.setAccessToken(accessToken, expiresInSeconds);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    /** Share to QQ. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    /** Share to Qzone. */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    /** No QQ screen was started, so there is no result to take. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        // Always false and reads no result, unlike the QQ SDK, which hands QQ's result to the
        // listener.
        return false;
    }

    static void notInstalled(final IUiListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(new UiError(ERROR_NOT_INSTALLED, NOT_INSTALLED, null));
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
