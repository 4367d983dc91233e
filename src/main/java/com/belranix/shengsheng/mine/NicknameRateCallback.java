package com.belranix.shengsheng.mine;

import android.content.Intent;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.MineApi;
import com.belranix.shengsheng.mine.model.NickNameRateInfo;

/**
 * Loads the nickname change rate for ChangeNicknameActivity. The parsed NickNameRateInfo is kept
 * on the activity, and its title and subtitle fill two text views. If nickname changes are not
 * allowed, the save button stops taking clicks and turns gray.
 */
class NicknameRateCallback extends AsyncResponseHandler {
    final ChangeNicknameActivity activity;

    NicknameRateCallback(ChangeNicknameActivity context) {
        this.activity = context;
    }

    @Override
    public void onStart(boolean cachedData) {
        super.onStart(cachedData);
        this.activity.showLoadingBar();
    }

    @Override
    public void parseResponse(ResponseModel model) throws Throwable {
        MineApi.parseNickNameRate(model);
    }

    @Override
    public void onSuccess(ResponseModel model) {
        this.activity.hideLoadingBar();
        if (model.isResponseSuccess()) {
            this.activity.rateInfo = (NickNameRateInfo) model.getResponseObject();
            this.activity.changeRateView.setText(this.activity.rateInfo.getTitle());
            this.activity.oldChangeTimeView.setText(this.activity.rateInfo.getSubtitle());
            if (!this.activity.rateInfo.isNickNameEnable()) {
                this.activity.saveButton.setClickable(false);
                this.activity.saveButton.setTextColor(this.activity.getResources().getColor(R.color.gray));
            }
        } else {
            // An expired ticket opens the login screen with request code 1 instead of showing the
            // error.
            if (model.isResponseTicketExpire()) {
                Intent intent = new Intent(this.activity, XjbLoginActivity.class);
                this.activity.startActivityForResult(intent, 1);
            } else {
                // Other rejections show the server message in a dialog whose last argument is
                // true, unlike the false used after a nickname change.
                this.activity.showCustomNegativeDialog(this.activity, model.getResponseMsg(), true);
            }
        }
    }

    @Override
    public void onFailure(ResponseModel model) {
        this.activity.hideLoadingBar();
        // A network failure replaces the content with the error layout built from the model's net
        // error info.
        this.activity.showErrorLayout(model.getNetErrorInfo());
    }
}
