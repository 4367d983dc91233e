/*
 * Turns the Weibo user-info response into a ThirdUserInfo for
 * XjbLoginActivity.startCompleteThirdInfo; both completion and exception hide the loading bar
 * first.
 */
package com.belranix.shengsheng.mine;

import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.belranix.shengsheng.mine.model.ThirdUserInfo;
import com.xjb.shengsheng.weibo.WeiboErrorResponse;
import com.xjb.shengsheng.weibo.WeiboUserResponse;

class XjbLoginWeiboListener implements RequestListener {
    final XjbLoginActivity activity;

    XjbLoginWeiboListener(XjbLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        activity.hideLoadingBar();
        // An empty response does nothing beyond hiding the loading bar.
        if (!TextUtils.isEmpty(response)) {
            WeiboUserResponse userResponse = WeiboUserResponse.parse(response);
            // When parsing yields null, the raw response text is shown as the toast.
            if (userResponse != null) {
                ThirdUserInfo thirdUserInfo = new ThirdUserInfo();
                thirdUserInfo.setNickname(userResponse.screenName);
                thirdUserInfo.setAvatar(userResponse.avatarUrl);
                thirdUserInfo.setAccount_type("WeiBo");
                // The uid comes from the auth listener; in the next line any gender other than "f"
                // maps to 1, e.g. "m" or a missing value gives 1.
                thirdUserInfo.setOpen_id(activity.authListener.weiboUid);
                thirdUserInfo.setSex_type("m".equalsIgnoreCase(userResponse.gender) ? 1 : ("f".equalsIgnoreCase(userResponse.gender) ? 2 : 1));
                activity.startCompleteThirdInfo(thirdUserInfo);
            } else {
                activity.makeToast(response);
            }
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        activity.hideLoadingBar();
        // If the message cannot be turned into an error response, the toast is skipped and only a
        // stack trace is printed.
        try {
            WeiboErrorResponse errorResponse = WeiboErrorResponse.parse(e.getMessage());
            activity.makeToast(errorResponse.error);
        } catch (Exception e1) {
            e.printStackTrace();
        }
    }
}
