/*
 * Handles the IM address request in two steps. parseResponse stores the data object's "address"
 * string as the response object. onSuccess, when the response reports success, passes that string
 * and the constructor flag to AppRequests.updateLiveRoom and reports the returned boolean to the
 * optional listener. Failed calls and unsuccessful responses are only logged.
 */
package com.belranix.shengsheng.app;

import android.util.Log;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.live.danmu.LiveRoomSocket;

import org.json.JSONObject;

final class ImAddrCallback extends AsyncResponseHandler {
    final boolean flag;
    final AppRequests.LiveSocketCallback listener;

    ImAddrCallback(boolean flag, AppRequests.LiveSocketCallback listener) {
        this.flag = flag;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        if (responseModel.isResponseSuccess()) {
            // The cast relies on parseResponse having stored a String before onSuccess runs.
            String address = (String) responseModel.getResponseObject();
            boolean b = AppRequests.updateLiveRoom(flag, address);

            // listener may be null; the live room is still updated, only the callback is skipped.
            if (listener != null) {
                listener.onResult(b);
            }

            Log.i(LiveRoomSocket.TAG, "XjbServiceHelper.requestIMAddr: 调用成功");
        } else {
            Log.e(LiveRoomSocket.TAG, "XjbServiceHelper.requestIMAddr: 调用失败");
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        Log.e(LiveRoomSocket.TAG, "XjbServiceHelper.requestIMAddr: 调用失败, 检查网络~");
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        JSONObject dataInfo = responseModel.getDataInfo();
        String address = dataInfo.optString("address");
        responseModel.setResponseObject(address);
    }
}
