/*
 * Handles the reply to a manager action or to the account status query on PersonalCenterActivity,
 * with the action string choosing the path. A "getAccountStatus" reply is parsed into
 * PersonalUserShutUpInfo, stored, and may run the pending warning flow. Any other successful
 * action calls requestAccountStatus and shows the alert message or a fallback toast. Error
 * statuses lead to the expire dialog, the login screen or a toast.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.PersonalUserShutUpInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.Navigator;

import cn.evterix.lib.utils.StringUtils;

class ManagerActionCallback extends AsyncResponseHandler {
    final PersonalCenterActivity activity;
    /**
     * The literal "getAccountStatus" switches both parsing and success handling; every other value
     * is treated as a manager action.
     */
    final String action;

    ManagerActionCallback(PersonalCenterActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onStart(boolean packed) {
        // A silent status query shows no loading bar; it appears only for manager actions or when
        // a warning is waiting on the result.
        if(!this.action.equals("getAccountStatus") || this.activity.pendingWarning) {
            this.activity.showLoadingBar();
        }

        super.onStart(packed);
    }

    @Override
    public void parseResponse(ResponseModel m)
            throws Throwable {
        // Manager actions parse nothing here; onSuccess only reads their status and messages.
        if(this.action.equals("getAccountStatus")) {
            ForumResponseParser.loadShutUpStatus(m);
        }

    }

    @Override
    public void onSuccess(ResponseModel m) {
        this.activity.hideLoadingBar();
        if(m.isResponseSuccess()) {
            if(this.action.equals("getAccountStatus")) {
                this.activity.shutUpInfo = (PersonalUserShutUpInfo)m.getResponseObject();
                // The flag is cleared before handleWarningStatus runs, so a later status reply
                // does not run the warning flow again.
                if(this.activity.pendingWarning) {
                    this.activity.pendingWarning = false;
                    this.activity.handleWarningStatus();
                }
            } else {
                this.activity.requestAccountStatus();
                this.activity.makeToast(StringUtils.isEmpty(m.getAlertMsg())?"操作成功":m.getAlertMsg());
            }
        } else if("manager_expire".equals(m.getResponseStatus())) {
            this.activity.showExpireDialog();
        } else if("ticket_expire".equals(m.getResponseStatus())){
            Navigator.startLogin(this.activity);
        } else {
            this.activity.makeToast(StringUtils.isNotEmpty(m.getResponseMsg())?m.getResponseMsg():"没有操作权限");
        }

    }

    @Override
    public void onFailure(ResponseModel m) {
        this.activity.hideLoadingBar();
        this.activity.makeToast(this.activity.getString(R.string.forum_post_reply_fail));
    }
}
