/*
 * Handles the reply to a logout request from the settings screen, holding a blocking loading bar
 * while it runs. A successful reply clears local account state, the application cache and session
 * data, posts a tab-switch event, hides the logout button and resets the forum access flags. Any
 * other reply, or a network failure, only shows a failure toast.
 */
package com.belranix.shengsheng.mine;

import android.view.View;

import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.event.EventTabSwitch;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.ForumAccessChecker;

import de.greenrobot.event.EventBus;

class LogoutCallback extends AsyncResponseHandler {
    final SettingActivity activity;

    LogoutCallback(SettingActivity settingActivity) {
        this.activity = settingActivity;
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
        // Local state is cleared only after the server confirms the logout, so a rejected request
        // leaves the user logged in locally.
        if (response.isResponseSuccess()) {
            AccountManager.logout();
            XjbApplication.getInstance().clearCache();
            AppPreferences.resetSession();
            EventBus.getDefault().post(new EventTabSwitch());
            this.activity.logoutButton.setVisibility(View.GONE);
            ForumAccessChecker.resetFlags();
            this.activity.makeToast("退出成功", true);
        } else {
            this.activity.makeToast("退出失败，请骚候再试", true);
        }
        // Reached from both branches, so the loading bar is hidden whatever the status.
        this.activity.hideLoadingBar();
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.activity.makeToast("退出失败，请骚候再试", true);
        this.activity.hideLoadingBar();
    }
}
