/*
 * Handles the reply to a password unlock request. A success shows a toast; a non-success status or
 * a transport failure both reset the password entry with an error prompt.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class UnlockPasswordCallback extends AsyncResponseHandler {

    final PersonalCenterActivity activity;

    UnlockPasswordCallback(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean cacheData) {
        activity.showLoadingBar(true);

        super.onStart(cacheData);
    }

    /**
     * Nothing is parsed; only the reply's status decides the outcome.
     */
    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {

    }

    @Override
    public void onSuccess(ResponseModel rm) {
        activity.hideLoadingBar();

        // Every non-success status is treated as a wrong password.
        if (rm.isResponseSuccess()) {
            activity.makeToast("解锁成功");
        } else {
            activity.showExpireDialog();
            activity.passwordRemindText.setText("密码错误，请重新输入");
            // The field is cleared so the user retypes the password from scratch.
            activity.passwordEdit.setText("");
        }
    }

    @Override
    public void onFailure(ResponseModel rm) {
        activity.hideLoadingBar();

        // A transport failure is shown the same way as a wrong password.
        activity.showExpireDialog();
        activity.passwordRemindText.setText("密码错误，请重新输入");
        activity.passwordEdit.setText("");
    }
}
