/*
 * Handles the reply to a nickname change from ChangeNicknameActivity. A loading bar shows while
 * the request runs and hides on every outcome. On success the nickname from the parsed account
 * info is stored in the account preferences and the screen closes. A rejected reply is turned into
 * a message shown in a dialog, and a network failure shows a toast.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.MineApi;
import com.belranix.shengsheng.mine.model.XjbAccountInfo;
import cn.evterix.lib.utils.StringUtils;

class NicknameChangeCallback extends AsyncResponseHandler {
    final ChangeNicknameActivity activity;

    NicknameChangeCallback(ChangeNicknameActivity context) {
        this.activity = context;
    }

    @Override
    public void onStart(boolean cachedData) {
        super.onStart(cachedData);
        this.activity.showLoadingBar();
    }

    @Override
    public void parseResponse(ResponseModel model) throws Throwable {
        MineApi.parseNickname(model);
    }

    @Override
    public void onSuccess(ResponseModel model) {
        this.activity.hideLoadingBar();
        if (model.isResponseSuccess()) {
            XjbAccountInfo accountInfo = (XjbAccountInfo) model.getResponseObject();
            AccountPrefs.getInstance().setNickName(accountInfo.getNickname());
            this.activity.makeToast("昵称修改成功");
            this.activity.finish();
        } else {
            String errorMessage = "";
            // For these three known statuses, a non-null server message is used even if empty, and
            // only a null message falls back to a local string; for example "nickname_invalid"
            // with a null message shows the nickname-incorrect string.
            if ("nickname_invalid".equals(model.getResponseStatus())) {
                errorMessage = model.getResponseMsg() != null ? model.getResponseMsg() : this.activity.getString(R.string.account_nickname_incorrect);
            } else if ("account_name_exists".equals(model.getResponseStatus())) {
                errorMessage = model.getResponseMsg() != null ? model.getResponseMsg() : this.activity.getString(R.string.xjb_account_name_exists);
            } else if ("nickname_sensitive_words".equals(model.getResponseStatus())) {
                errorMessage = model.getResponseMsg() != null ? model.getResponseMsg() : this.activity.getString(R.string.account_nickname_sensitive);
            } else {
                // Any other status uses the server message only when it is non-empty, and
                // otherwise uses a fixed retry text.
                if (StringUtils.isNotEmpty(model.getResponseMsg())) {
                    errorMessage = model.getResponseMsg();
                } else {
                    errorMessage = "昵称修改失败，请骚候再试";
                }

            }
            this.activity.showCustomNegativeDialog(this.activity, errorMessage, false);
        }
    }

    @Override
    public void onFailure(ResponseModel model) {
        this.activity.hideLoadingBar();
        this.activity.makeToast("昵称修改失败，请骚候再试");
    }
}
