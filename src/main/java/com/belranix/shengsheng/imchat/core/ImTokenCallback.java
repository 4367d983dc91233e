/*
 * Handles the IM token request. A non-empty token is passed on to open the Rong IM connection. An
 * empty token or a failed request hides the dependent UI by posting EventVisibility(false) and
 * logs the status or alert message.
 */
package com.belranix.shengsheng.imchat.core;

import android.text.TextUtils;
import android.widget.Toast;

import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.event.EventVisibility;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import cn.evterix.lib.utils.Logger;
import de.greenrobot.event.EventBus;

final class ImTokenCallback extends AsyncResponseHandler {

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ImResponseParser.parseImToken(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        // The token is whatever ImResponseParser.parseImToken left as the response object; a null
        // or empty string takes the failure path below.
        String token = (String) response.getResponseObject();
        if (!TextUtils.isEmpty(token)) {
            ImConnectionManager.connectRongIm(token);
        } else {
            EventBus.getDefault().post(new EventVisibility(false));
            Logger.log("获取IM的TOkEN失败：" + response.getResponseStatus());
            // Only this one status substring shows a toast; every other empty-token status is only
            // logged after the visibility event is posted.
            if (response.getResponseStatus().contains("get_token_error,code:2007")) {
                Toast.makeText(XjbApplication.getInstance(),
                        "错误码2007，融云账号用完。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        // Unlike the empty-token branch, a transport failure shows no toast.
        Logger.log("获取IM的TOkEN失败：" + response.getAlertMsg());
        EventBus.getDefault().post(new EventVisibility(false));
    }
}
