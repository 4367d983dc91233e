/*
 * Handles the reply to ForumManager.submitPassword. Success shows a toast that the lock is
 * cleared. A rejected password or a failed request reopens the password dialog with an error hint
 * and an empty field.
 */
package com.belranix.shengsheng.forum.helper;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class UnlockPasswordCallback extends AsyncResponseHandler {
    final ForumManager manager;


    UnlockPasswordCallback(ForumManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStart(boolean bDialog) {
        manager.activity.showLoadingBar(true);
        super.onStart(bDialog);
    }

    @Override
    public void parseResponse(ResponseModel model) throws Throwable {
    }

    @Override
    public void onSuccess(ResponseModel model) {
        manager.activity.hideLoadingBar();
        if (model.isResponseSuccess()) {
            manager.activity.makeToast("解锁成功");
        } else {
            // showPasswordDialog must run first, since it inflates a fresh layout and reassigns
            // the fields that the next two lines write to.
            manager.showPasswordDialog();
            manager.passwordRemind.setText("密码错误，请重新输入");
            manager.passwordEdit.setText("");
        }
    }

    @Override
    public void onFailure(ResponseModel model) {
        manager.activity.hideLoadingBar();
        manager.showPasswordDialog();
        manager.passwordRemind.setText("密码错误，请重新输入");
        manager.passwordEdit.setText("");
    }
}
