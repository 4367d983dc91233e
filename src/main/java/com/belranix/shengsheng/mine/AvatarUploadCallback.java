/*
 * Handles the server reply to an avatar update on the personal-info screen, showing a blocking
 * loading bar while the request runs and hiding it first on every outcome. A "success" status
 * refreshes the avatar and shows the server message or a default one. An expired ticket sends the
 * user to login. Any other status, or a network failure, shows an upload-failed dialog.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.Navigator;

import cn.evterix.lib.utils.StringUtils;

class AvatarUploadCallback extends AsyncResponseHandler {
    final PersonalInfoActivity activity;

    AvatarUploadCallback(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isUpload) {
        super.onStart(isUpload);
        this.activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
    }

    @Override
    public void onSuccess(ResponseModel response) {
        this.activity.hideLoadingBar();
        if ("success".equals(response.getResponseStatus())) {
            this.activity.refreshAvatar(true);
            this.activity.showCustomNegativeDialog(this.activity, StringUtils.isEmpty(response.getResponseMsg()) ? "更新头像成功，新头像好赞！" : response.getResponseMsg(), false);
        } else if ("ticket_expire".equals(response.getResponseStatus())) {
            Navigator.startLogin(this.activity);
        } else {
            this.activity.showCustomNegativeDialog(this.activity, StringUtils.isEmpty(response.getResponseMsg()) ? "上传失败，请检查网络后再试" : response.getResponseMsg(), false);
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.activity.hideLoadingBar();
        this.activity.showCustomNegativeDialog(this.activity, "上传失败，请检查网络后再试", false);
    }
}
