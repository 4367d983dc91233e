/*
 * Refreshes the static ShakePrizeActivity2.trustedHosts list from a server reply. All of the work
 * happens in parseResponse, and only when the reply has a valid key. onSuccess and onFailure do
 * nothing, so the list never changes on those paths.
 */
package com.belranix.shengsheng.cod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import cn.evterix.lib.utils.Logger;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class SafeDomainCallback extends AsyncResponseHandler {
    private final ShakePrizeActivity2 activity;

    SafeDomainCallback(ShakePrizeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseModel response) {
    }

    @Override
    public void onFailure(ResponseModel response) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void parseResponse(ResponseModel resp) throws Throwable {
        if (resp.isValidKey()) {
            JSONArray safes = resp.getDataInfo().optJSONArray("content");
            List<String> domains = new ArrayList<String>();
            for (int i = 0; i < safes.length(); ++i) {
                String domain = safes.getJSONObject(i).getString("domain");
                Logger.d("安全域名＝＝》" + domain);
                domains.add(domain);
            }
            // An empty content array keeps the earlier hosts rather than wiping them. A non-empty
            // one replaces the whole list, so no old entry survives.
            if (!domains.isEmpty())
            {
                ShakePrizeActivity2.trustedHosts.clear();
                ShakePrizeActivity2.trustedHosts.addAll(domains);
            }
        }
    }
}
