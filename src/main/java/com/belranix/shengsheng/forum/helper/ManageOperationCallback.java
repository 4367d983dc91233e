/*
 * Handles the reply to each moderation request from ForumManager.postManageRequest and remembers
 * which action it was sent for. It shows the loading bar on start and hides it on success and on
 * failure. A successful status notifies the listener and shows a toast. Otherwise the status
 * string picks the recovery. An expired admin session reopens the password dialog, and an expired
 * or missing ticket goes to login. Without privilege it refreshes the stored admin rights and
 * closes the screen. Anything else toasts the server message.
 */
package com.belranix.shengsheng.forum.helper;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.Navigator;

import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.ToastUtils;

class ManageOperationCallback extends AsyncResponseHandler {
    final String actionType;

    ManageOperationCallback(ForumManager manager, String actionType) {
        this.manager = manager;
        this.actionType = actionType;
    }

    @Override
    public void onStart(boolean bDialog) {
        manager.activity.showLoadingBar(true);
        super.onStart(bDialog);
    }

    /**
     * Nothing is parsed here; onSuccess reads only the status, the messages and the raw content of
     * the model.
     */
    @Override
    public void parseResponse(ResponseModel model) throws Throwable {
    }

    @Override
    public void onSuccess(ResponseModel model) {
        Logger.debug("onSuccess,请求地址:" + model.getRequestBuild().getRequestUrl()
                + "/n 请求结果：" + model.getResponseContent());
        //界面逻辑
        manager.activity.hideLoadingBar();
        if (model.isResponseSuccess()) {
            if (manager.listener != null) {
                //回调出去，是哪个操作成功了，方便更新ui
                manager.listener.onAction(actionType);
            }
            manager.activity.makeToast(
                    StringUtils.isEmpty(model.getAlertMsg()) ? "操作成功" : model.getAlertMsg());
        } else {
            if ("manager_expire".equals(model.getResponseStatus())) {
                ////密码过期,显示弹窗
                manager.showPasswordDialog();
            } else if ("ticket_expire".equals(model.getResponseStatus()) || "ticket_id_is_not_define".equals(model.getResponseStatus())) {
                //跳转到登陆用页面
                Navigator.startLogin(manager.activity);
            } else if ("method_no_priv".equals(model.getResponseStatus())) {
                //没有操作权限，重新加载管理信息后关闭页面
                manager.loadAccountInfo();
                // The server message is preferred, with 没有操作权限 as the fallback when it is empty.
                manager.activity.makeToast(StringUtils.isNotEmpty(model.getResponseMsg()) ? model.getResponseMsg() : "没有操作权限");
                manager.activity.finish();
            } else {
                //为了提示友好额异常，以下请求失败提示
                String msg = "没有操作权限";
                if (StringUtils.isNotEmpty(model.getResponseMsg())) {
                    msg = model.getResponseMsg();
                }
                ToastUtils.show(manager.activity, msg);
            }

        }
    }


    @Override
    public void onFailure(ResponseModel model) {
        manager.activity.hideLoadingBar();
        // A transport failure shows the same reply-failed string whichever action was sent.
        manager.activity.makeToast(manager.activity.getString(R.string.forum_post_reply_fail));
    }

    final ForumManager manager;
}
