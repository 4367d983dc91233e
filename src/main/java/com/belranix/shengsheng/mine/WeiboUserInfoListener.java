/*
 * Handles the register screen's Weibo user-info request. On success it copies nickname, avatar and
 * gender into a ThirdUserInfo tagged "WeiBo" and hands it to startCompleteInfo. Every other
 * outcome only hides the loading bar and may show a toast.
 */
package com.belranix.shengsheng.mine;

import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.belranix.shengsheng.mine.model.ThirdUserInfo;
import com.xjb.shengsheng.weibo.WeiboErrorResponse;
import com.xjb.shengsheng.weibo.WeiboUserResponse;

/**
 * Turns a Weibo user-info response into a ThirdUserInfo and continues to complete the profile.
 */
class WeiboUserInfoListener implements RequestListener {
    /**
     * Screen that started the request; its loading bar is hidden on every outcome.
     */
    final RegisterActivity activity;

    WeiboUserInfoListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onComplete(String response) {
        this.activity.hideLoadingBar();
        // An empty response only hides the loading bar and shows nothing.
        if (!TextUtils.isEmpty(response)) {
            WeiboUserResponse user = WeiboUserResponse.parse(response);
            if (user != null) {
                ThirdUserInfo thirdUserInfo = new ThirdUserInfo();
                thirdUserInfo.setNickname(user.nickname);
                thirdUserInfo.setAvatar(user.avatarUrl);
                thirdUserInfo.setAccount_type("WeiBo");
                // Uses the uid that the register screen's auth listener recorded during
                // authorisation, which has to have run before this request.
                thirdUserInfo.setOpen_id(this.activity.authListener.weiboUid);
                // Only "f" maps to 2, ignoring case. "m", null, empty or any other value gives 1.
                thirdUserInfo.setSex_type(!"m".equalsIgnoreCase(user.gender) && "f".equalsIgnoreCase(user.gender) ? 2 : 1);
                // The return keeps the raw-response toast below for the case where parsing gave
                // nothing.
                this.activity.startCompleteInfo(thirdUserInfo);
                return;
            }
            // When parsing yields nothing, the raw response text is shown as the toast.
            this.activity.makeToast(response);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        this.activity.hideLoadingBar();
        // Any exception in parsing, including a null result, falls to the catch. In that case no
        // toast is shown.
        try {
            this.activity.makeToast(WeiboErrorResponse.parse(e.getMessage()).errorMessage);
        } catch (Exception parseError) {
            e.printStackTrace();
        }
    }
}
