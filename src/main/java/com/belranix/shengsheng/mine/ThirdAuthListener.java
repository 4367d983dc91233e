/*
 * One callback serves both SDKs: Weibo calls onComplete(Bundle) and onWeiboException, and QQ calls
 * onComplete(Object), onError and onCancel. A successful authorisation stores the platform token,
 * records the id in weiboUid or qqOpenId, and calls onAuthorized, which each screen implements.
 * putOpenId builds the open_id and open_secret request params, and its type strings must match
 * those passed to onAuthorized.
 */
package com.belranix.shengsheng.mine;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.belranix.shengsheng.base.BaseActivity;
import com.xjb.shengsheng.weibo.WeiboTokenStore;

import cn.evterix.lib.utils.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * QQ and Weibo authorisation of the register, login and account-safety screens: keeps the token
 * and the open id (the uid for Weibo), then hands the open id on to the screen's next step.
 */
abstract class ThirdAuthListener implements WeiboAuthListener, IUiListener {
    private final BaseActivity activity;
    private final Tencent tencent;
    /** Last word of the toast for an empty QQ answer. */
    private final String failure;

    /**
     * Set on every Weibo completion, valid or not, and read later when the Weibo profile is
     * fetched.
     */
    Oauth2AccessToken weiboToken;
    String weiboUid;
    String qqOpenId;

    ThirdAuthListener(BaseActivity activity, Tencent tencent, String failure) {
        this.activity = activity;
        this.tencent = tencent;
        this.failure = failure;
    }

    /** Logs in with, or binds, the account just authorised; type is "QQ" or "WeiBo". */
    abstract void onAuthorized(String openId, String type);

    /** Adds the open id and, for QQ and Weibo, its open_secret to the request params. */
    static void putOpenId(HashMap<String, String> params, String openId, String type) {
        params.put("open_id", openId);
        // open_secret is derived from the open id and a per-platform salt
        if ("QQ".equals(type)) {
            // md5 over the open id followed by the platform's constant. A type other than "QQ" or
            // "WeiBo" gets only open_id.
            params.put("open_secret", StringUtils.md5(openId + "YOUR_QQ_OPEN_SECRET_SALT"));
        } else if ("WeiBo".equals(type)) {
            params.put("open_secret", StringUtils.md5(openId + "YOUR_WEIBO_OPEN_SECRET_SALT"));
        }
    }

    @Override
    public void onComplete(Bundle values) {
        // The Bundle carries the Weibo answer; a session without a valid token goes to the else
        // branch.
        weiboToken = Oauth2AccessToken.parseAccessToken(values);
        if (weiboToken.isSessionValid()) {
            WeiboTokenStore.saveAccessToken(activity, weiboToken);
            // Concatenating with "" turns the uid into a string before it is stored and passed on.
            weiboUid = "" + weiboToken.getUid();
            onAuthorized(weiboUid, "WeiBo");
        } else {
            String code = values.getString("code");
            String message = "授权失败";
            if (!TextUtils.isEmpty(code)) {
                // Any code the answer carried is appended to the toast text.
                message = message + "\nObtained the code: " + code;
            }
            activity.makeToast(message);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        activity.makeToast("Auth exception : " + e.getMessage());
    }

    @Override
    public void onComplete(Object response) {
        if (null == response) {
            activity.makeToast("返回为空," + failure);
            return;
        }
        try {
            // QQ answers with a JSONObject. A missing key makes getString throw, and the catch
            // below receives it.
            JSONObject jsonResponse = (JSONObject) response;
            String accessToken = jsonResponse.getString("access_token");
            String expires = jsonResponse.getString("expires_in");
            String openId = jsonResponse.getString("openid");
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                // The Tencent instance keeps the token, expiry and open id, which the login
                // screen's isSessionValid and getQQToken calls read afterwards.
                tencent.setAccessToken(accessToken, expires);
                tencent.setOpenId(openId);
                qqOpenId = openId;
                onAuthorized(qqOpenId, "QQ");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(UiError e) {
    }

    @Override
    public void onCancel() {
    }
}
