/*
 * Writes the token's uid, token string and expiry time into a private preferences file, and does
 * nothing for a null context or token.
 */
package com.xjb.shengsheng.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the last Weibo access token in its own preferences file.
 */
public class WeiboTokenStore {
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    public static void saveAccessToken(Context context, Oauth2AccessToken token) {
        if (context == null || token == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("uid", token.getUid());
        editor.putString("access_token", token.getToken());
        editor.putLong("expires_in", token.getExpiresTime());
        // commit writes synchronously on the calling thread, so the values are stored when the
        // method returns.
        editor.commit();
    }
}
