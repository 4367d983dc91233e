/*
 * Listens to the IM client's customer-service session for the chat activity. Errors and quits
 * reset the start-customer-service flag in XjbModel, with errors also showing a retry toast. A
 * change to either robot mode triggers a switch to a human agent when the activity's autoHuman is
 * set.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.pub.model.XjbModel;

import cn.evterix.lib.utils.Logger;

import io.rong.imlib.CustomServiceConfig;
import io.rong.imlib.ICustomServiceListener;
import io.rong.imlib.model.CustomServiceMode;

class CustomServiceListener implements ICustomServiceListener {

    final ChatMessageActivity activity;

    CustomServiceListener(ChatMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CustomServiceConfig customServiceConfig) {
        Logger.print("onSuccess");
    }

    @Override
    public void onError(int i, String s) {
        activity.makeToast("转接失败...请稍后重试...");
        XjbModel.getInstance().setStartCustomService(false);
        Logger.printWithTag(activity.tag, "onError() returned: " + s);
    }

    @Override
    public void onModeChanged(CustomServiceMode customServiceMode) {
        Logger.log("customServiceMode=" + customServiceMode);
        // Any other mode, or autoHuman false, leaves the session as it is.
        if(activity.autoHuman
                &&(customServiceMode== CustomServiceMode.CUSTOM_SERVICE_MODE_ROBOT
                ||customServiceMode==CustomServiceMode.CUSTOM_SERVICE_MODE_ROBOT_FIRST)){  //自动转人工
            activity.switchToHumanService();
        }
    }

    @Override
    public void onQuit(String s) {
        XjbModel.getInstance().setStartCustomService(false);
        Logger.log("onQuit---s=" + s);
    }
}
