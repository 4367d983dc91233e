/*
 * Loads the list of allowed web hosts for WebViewActivity. parseResponse reads each entry's domain
 * from the content array and replaces the shared static allowedHosts list. onSuccess calls
 * isCurrentUrlTrusted on the activity, and a failed request leaves the list as it was.
 */
package com.belranix.shengsheng.pub;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.evterix.lib.utils.Logger;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class SafeDomainCallback extends AsyncResponseHandler {

    final WebViewActivity activity;

    SafeDomainCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.isCurrentUrlTrusted();
    }

    @Override
    public void onFailure(ResponseModel responseModel) {

    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        if (responseModel.isValidKey()) {
            JSONArray goods = responseModel.getDataInfo().optJSONArray("content");
            ArrayList<String> domains = new ArrayList();
            for (int i = 0; i < goods.length(); i++) {
                JSONObject subJson = goods.getJSONObject(i);
                String domain = subJson.getString("domain");
                Logger.debug("安全域名＝＝》" + domain);
                domains.add(domain);
            }
            // An empty reply keeps the previous hosts, so this callback never leaves the list
            // empty after it had entries.
            if (!domains.isEmpty()) {
                WebViewActivity.allowedHosts.clear();
                WebViewActivity.allowedHosts.addAll(domains);
            }
        }
    }
}
