/*
 * Confirm handler that dismisses the dialog and sends a WeChat SendAuth request for user info. The
 * request goes through the API object returned by SocialShareConfig.createWechatApi.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.belranix.shengsheng.utils.SocialShareConfig;

/**
 * 微信授权dialog确定监听器
 *
 */
class WechatAuthDialogListener implements DialogInterface.OnClickListener {
    final AccountSafeActivity activity;

    WechatAuthDialogListener(AccountSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        di.dismiss();
        final SendAuth.Req req = new SendAuth.Req();
        // The scope snsapi_userinfo asks WeChat for user-profile authorization. WeChat sends the
        // state string back unchanged in the auth response.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        SocialShareConfig.createWechatApi().sendReq(req);
    }
}
