/*
 * Handles the response to an address delete request from AddrManageActivity. It shows the loading
 * bar at start, logs an analytics event, and then either reloads the address list or shows the
 * server's message.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;

class AddrDeleteCallback extends AsyncResponseHandler {
    final AddrManageActivity activity;

    AddrDeleteCallback(AddrManageActivity addrManageActivity) {
        this.activity = addrManageActivity;
    }

    /**
     * Shows the loading bar for every delete request, whatever requestFromCache is.
     */
    public void onStart(boolean requestFromCache) {
        super.onStart(requestFromCache);
        this.activity.showLoadingBar();
    }

    public void parseResponse(ResponseModel responseModel) throws Throwable {
    }

    public void onSuccess(ResponseModel responseModel) {
        // is_success is logged as 1 for any response that reaches onSuccess, including one whose
        // status is not successful.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("is_success", "1");
        AnalyticsUtils.trackEventWithParams(this.activity, "opt_manage_addr_del", hashMap);
        this.activity.hideLoadingBar();
        // On a successful status the adapter is cleared first and the list is then reloaded with
        // loadAddresses(false); any other status only toasts the response message.
        if (responseModel.isResponseSuccess()) {
            this.activity.adapter.clearItem();
            this.activity.loadAddresses(false);
            return;
        }
        this.activity.makeToast(responseModel.getResponseMsg());
    }

    /**
     * A transport failure logs is_success 0 and shows a fixed toast rather than a server message.
     */
    public void onFailure(ResponseModel responseModel) {
        this.activity.hideLoadingBar();
        this.activity.makeToast("删除失败");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("is_success", "0");
        AnalyticsUtils.trackEventWithParams(this.activity, "opt_manage_addr_del", hashMap);
    }
}
