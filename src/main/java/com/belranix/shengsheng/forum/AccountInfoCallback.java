/*
 * Loads the current account's profile for PersonalCenterActivity and pushes it into that
 * activity's views. The loading bar is shown in onStart and hidden on either outcome.
 * parseResponse runs first and turns the raw reply into a ForumAccountUserInfo. On success that
 * object is stored on the activity, the avatar, blurred background, name and level are filled in,
 * and the tabs are rebuilt. Failure only hides the loading bar.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumAccountUserInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class AccountInfoCallback extends AsyncResponseHandler {
    /**
     * The activity whose views and accountInfo field this callback reads and writes.
     */
    final PersonalCenterActivity activity;

    AccountInfoCallback(PersonalCenterActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onStart(boolean packed) {
        super.onStart(packed);
        this.activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel m)
            throws Throwable {
        // onSuccess casts the response object to ForumAccountUserInfo, so the parser must leave an
        // object of that type there.
        ForumResponseParser.loadAccountUserInfo(m);
    }

    @Override
    public void onSuccess(ResponseModel m) {
        this.activity.hideLoadingBar();
        if(m.isResponseSuccess()) {
            this.activity.accountInfo = (ForumAccountUserInfo)m.getResponseObject();
            // A successful status with no parsed object leaves every view untouched, even though
            // accountInfo has already been overwritten with null.
            if(this.activity.accountInfo != null) {
                this.activity.avatarImage.setImageFromUrl(this.activity.accountInfo.getAvatar());
                this.activity.blurImage.setImageFromUrl(this.activity.accountInfo.getAvatar());
                this.activity.nickNameText.setText(this.activity.accountInfo.getAccountName());
                this.activity.bindAccountLevel(this.activity.accountInfo);
                this.activity.titleNickNameText.setText(this.activity.accountInfo.getAccountName());
                this.activity.titleNickNameText.setVisibility(View.GONE);
                // user type "2" gets the extra beauty tab
                this.activity.isBeautyCertified = "2".equals(this.activity.accountInfo.getUserType());
                // isBeautyCertified must be set before initTabs reads it. Tabs are rebuilt on every
                // successful load.
                this.activity.initTabs();
                this.activity.beautyShopperSign.setImageFromUrl(this.activity.accountInfo.getAvatar());
            }
        }
    }

    @Override
    public void onFailure(ResponseModel m) {
        this.activity.hideLoadingBar();
    }
}
