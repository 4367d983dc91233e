/*
 * Dismisses the dialog and starts Tencent login with scope "all", with the result reported to the
 * activity's authListener.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

/**
 * 确定后发起QQ授权，会话仍有效时先登出
 *
 */
class ToggleBindDialogListener implements DialogInterface.OnClickListener {
    final AccountSafeActivity activity;

    ToggleBindDialogListener(AccountSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        di.dismiss();
        if (!activity.tencentApi.isSessionValid()) {
            activity.tencentApi.login(activity, "all", activity.authListener);
        } else {
            activity.tencentApi.logout(activity);
            activity.tencentApi.login(activity, "all", activity.authListener);
        }
    }
}
