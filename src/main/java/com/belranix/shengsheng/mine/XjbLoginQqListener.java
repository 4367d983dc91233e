/*
 * Receives the QQ user-info result for XjbLoginActivity and turns it into a ThirdUserInfo for
 * startCompleteThirdInfo; errors hide the loading bar and show a toast, cancel does nothing.
 */
package com.belranix.shengsheng.mine;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.belranix.shengsheng.mine.model.ThirdUserInfo;

import org.json.JSONObject;

import cn.evterix.lib.utils.StringUtils;

class XjbLoginQqListener implements IUiListener {
    final XjbLoginActivity activity;

    XjbLoginQqListener(XjbLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(UiError error) {
        activity.hideLoadingBar();
        // Falls back to a fixed message when the SDK error text is empty.
        activity.makeToast(StringUtils.isEmpty(error.errorMessage) ? "获取信息失败" : error.errorMessage);
    }

    @Override
    public void onComplete(Object o) {
        // A null result is ignored, so nothing is started and the loading bar is not hidden here.
        JSONObject jsonObject = (JSONObject) o;
        if (jsonObject != null) {
            ThirdUserInfo thirdUserInfo = new ThirdUserInfo();
            thirdUserInfo.setAccount_type("QQ");
            thirdUserInfo.setAvatar(jsonObject.optString("figureurl_qq_2"));
            thirdUserInfo.setNickname(jsonObject.optString("nickname"));
            // The open id comes from the auth listener's qqOpenId; below, any gender other than 女
            // maps to 1.
            thirdUserInfo.setOpen_id(activity.authListener.qqOpenId);
            //男1女2
            thirdUserInfo.setSex_type("男".equalsIgnoreCase(jsonObject.optString("gender")) ? 1 : ("女".equalsIgnoreCase(jsonObject.optString("gender")) ? 2 : 1));
            activity.startCompleteThirdInfo(thirdUserInfo);
        }
    }

    @Override
    public void onCancel() {
    }
}
