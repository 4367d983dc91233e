/*
 * Loads the user's profile for the personal-info screen and fills the screen from it.
 * parseResponse turns the reply into a PersonalInfo before onSuccess reads it. On success the
 * activity's fields and views are filled, the account object and stored preferences are updated,
 * and an address lookup task is started when the profile has a base address. An expired ticket
 * opens login for a result, another status shows the server message, and a network failure hides
 * the content and shows an error layout.
 */
package com.belranix.shengsheng.mine;

import android.os.AsyncTask;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.MineApi;
import com.belranix.shengsheng.mine.model.PersonalInfo;
import com.belranix.shengsheng.utils.Navigator;

import cn.evterix.lib.utils.StringUtils;

class PersonalInfoLoadCallback extends AsyncResponseHandler {
    final PersonalInfoActivity activity;
    /**
     * Chooses which loading bar onStart shows: true calls showLoadingBar(true), false calls the
     * no-argument form.
     */
    final boolean loadingFlag;

    PersonalInfoLoadCallback(PersonalInfoActivity personalInfoActivity, boolean z) {
        this.activity = personalInfoActivity;
        this.loadingFlag = z;
    }

    @Override
    public void onStart(boolean isUpload) {
        // Here the loading bar is shown before the base class's onStart runs, while the other
        // handlers in this package call super first.
        if (this.loadingFlag) {
            this.activity.showLoadingBar(true);
        } else {
            this.activity.showLoadingBar();
        }
        super.onStart(isUpload);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        this.activity.hideLoadingBar();
        if ("success".equals(response.getResponseStatus())) {
            this.activity.contentLayout.setVisibility(View.VISIBLE);
            // The cast relies on parseResponse having stored a PersonalInfo as the response
            // object; personalInfo and loadedInfo then hold the same reference.
            this.activity.personalInfo = (PersonalInfo) response.getResponseObject();
            this.activity.loadedInfo = this.activity.personalInfo;
            // A null profile leaves the content layout visible but unfilled.
            if (this.activity.personalInfo != null) {
                this.activity.nicknameText.setText(this.activity.personalInfo.getNickName());
                // The safety warning is shown only when the profile is not marked safe.
                this.activity.safeWarningView.setVisibility(this.activity.personalInfo.isIs_safe() ? View.GONE : View.VISIBLE);
                if (StringUtils.isNotEmpty(this.activity.personalInfo.getSexType())) {
                    this.activity.setSexType(this.activity.personalInfo.getSexType());
                }
                this.activity.setBirthTime(this.activity.personalInfo.getBirthTime());
                this.activity.showMaritalStatus(this.activity.personalInfo.getMaritalStatus());
                this.activity.showSexual(this.activity.personalInfo.getSexual());
                // An empty base address skips the address task, so no second loading bar is shown.
                if (StringUtils.isNotEmpty(this.activity.personalInfo.getBaseaddr())) {
                    this.activity.showLoadingBar(true);
                    this.activity.addressTask = this.activity.new AddressLoadTask();
                    PersonalInfoActivity.AddressLoadTask task = this.activity.addressTask;
                    Void[] params = new Void[0];
                    // When the task is an AsyncTask it is run through the instrumentation helper,
                    // otherwise through its own execute; either way it gets an empty parameter
                    // array.
                    if (task instanceof AsyncTask) {
                        NBSAsyncTaskInstrumentation.execute((AsyncTask) task, (Object[]) params);
                    } else {
                        task.execute(params);
                    }
                }
                this.activity.refreshViews();
                // Copies the avatar, account id and nickname into the activity's account object,
                // and stores the sex type and the mobile bind and check flags in the account
                // preferences.
                this.activity.userAccount.setAvatar(this.activity.personalInfo.getAvatar());
                this.activity.userAccount.setAccountId(this.activity.personalInfo.getAccountId());
                this.activity.userAccount.setNickName(this.activity.personalInfo.getNickName());
                AccountPrefs.getInstance().setSexType(this.activity.personalInfo.getSexType());
                AccountPrefs.getInstance().setBindMobile(this.activity.personalInfo.isIs_bind_mobile());
                AccountPrefs.getInstance().setCheckMobile(this.activity.personalInfo.isIs_check_mobile());
                this.activity.avatarImage.setImageFromUrl(this.activity.personalInfo.getAvatar());
            }
        } else if ("ticket_expire".equals(response.getResponseStatus())) {
            // Request code 400 identifies this login launch when its result returns to the
            // activity.
            Navigator.startLoginForResult(this.activity, 400);
        } else {
            this.activity.showCustomNegativeDialog(this.activity, response.getResponseMsg(), true);
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.activity.contentLayout.setVisibility(View.GONE);
        this.activity.showErrorLayout(response.getNetErrorInfo());
        this.activity.hideLoadingBar();
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        MineApi.parsePersonalInfo(response);
    }
}
