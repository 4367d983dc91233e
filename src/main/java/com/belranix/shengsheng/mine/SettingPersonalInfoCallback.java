/*
 * Handles the reply to a personal info update sent from the edit screen. A loading bar shows when
 * the request starts and is hidden on any reply. Nothing is parsed, so only the status and message
 * fields are used. Success hands the edited info back to the caller and closes the screen; an
 * expired ticket opens login; other errors show a dialog.
 */
package com.belranix.shengsheng.mine;

import android.app.Activity;
import android.content.Intent;

import cn.evterix.lib.utils.StringUtils;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class SettingPersonalInfoCallback extends AsyncResponseHandler {
    final SettingPersonalInfoActivity activity;

    SettingPersonalInfoCallback(SettingPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isCache) {
        activity.showLoadingBar(true);
        super.onStart(isCache);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();

        if (responseModel.isResponseSuccess()) {
            activity.makeToast("更改成功", true);

            Intent intent = new Intent();
            // This returns the activity's own personalInfo, not server data, because the reply
            // body is never parsed into an object.
            intent.putExtra("intent_personal_info", activity.personalInfo);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if ("ticket_expire".equals(responseModel.getResponseStatus())) {
            // The edit screen is not finished, so it stays under the login screen.
            Intent intent = new Intent(activity, XjbLoginActivity.class);
            activity.startActivity(intent);
        } else if ("update_sex_error".equals(responseModel.getResponseStatus())) {
            String msg = StringUtils.isNotEmpty(responseModel.getResponseMsg()) ?
                    responseModel.getResponseMsg() : "您的帐号已设置过性别，更改失败";
            activity.showCustomNegativeDialog(activity, msg, true);
        } else {
            String msg = StringUtils.isNotEmpty(responseModel.getResponseMsg()) ?
                    responseModel.getResponseMsg() : "更改失败";
            activity.showCustomNegativeDialog(activity, msg, true);
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        // A network failure only hides the loading bar and shows no message.
        activity.hideLoadingBar();
    }
}
