/*
 * Receives the QQ user-info result for RegisterActivity. Every outcome first hides the loading
 * bar. An error shows its message or a default toast. A completed JSON response becomes a QQ
 * ThirdUserInfo carrying the open id kept by the activity's authListener, handed to
 * startCompleteInfo. A cancel does nothing more.
 */
package com.belranix.shengsheng.mine;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.belranix.shengsheng.mine.model.ThirdUserInfo;

import cn.evterix.lib.utils.StringUtils;

import org.json.JSONObject;

/**
 * Turns the QQ user-info result into a ThirdUserInfo.
 */
class QqUserInfoListener implements IUiListener {
    final RegisterActivity activity;

    QqUserInfoListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override // com.tencent.tauth.IUiListener
    public void onError(UiError uiError) {
        this.activity.hideLoadingBar();
        // Falls back to 获取信息失败 when the error message is null or empty.
        this.activity.makeToast(!StringUtils.isEmpty(uiError.errorMessage) ? uiError.errorMessage : "获取信息失败");
    }

    @Override // com.tencent.tauth.IUiListener
    public void onComplete(Object response) {
        this.activity.hideLoadingBar();
        // A response that is not a JSONObject throws here. optString returns "" for missing keys.
        JSONObject jsonObject = (JSONObject) response;
        // A null response skips the next step entirely.
        if (jsonObject != null) {
            ThirdUserInfo thirdUserInfo = new ThirdUserInfo();
            thirdUserInfo.setAccount_type("QQ");
            // A missing key gives "", and the third-account screen then keeps its layout's avatar.
            thirdUserInfo.setAvatar(jsonObject.optString("figureurl_qq_2"));
            thirdUserInfo.setNickname(jsonObject.optString("nickname"));
            // The open id comes from the earlier auth step, not from this response.
            thirdUserInfo.setOpen_id(this.activity.authListener.qqOpenId);
            // Only "女" maps to 2. A missing or other gender gives 1.
            thirdUserInfo.setSex_type(!"男".equalsIgnoreCase(jsonObject.optString("gender")) && "女".equalsIgnoreCase(jsonObject.optString("gender")) ? 2 : 1);
            this.activity.startCompleteInfo(thirdUserInfo);
        }
    }

    @Override // com.tencent.tauth.IUiListener
    public void onCancel() {
        this.activity.hideLoadingBar();
    }
}
