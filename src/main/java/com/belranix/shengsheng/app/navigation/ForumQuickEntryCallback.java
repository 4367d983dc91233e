/*
 * Handles the live broadcast quick entry status for the forum home; there is no parsing step. A
 * status of 1 in the response data means the user is hosting a live broadcast: the host info is
 * saved to preferences, the title is shown, and the host entry replaces the audience entry. Any
 * other status hides the host entry and clears a stored hanged-host flag.
 */
package com.belranix.shengsheng.app.navigation;

import cn.evterix.lib.utils.ViewUtils;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.live.model.QuickEntryHostInfo;
import com.belranix.shengsheng.utils.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

class ForumQuickEntryCallback extends AsyncResponseHandler {

    private final ForumHomeFragment fragment;

    ForumQuickEntryCallback(ForumHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void parseResponse(ResponseModel rm) throws Throwable {

    }

    @Override
    public void onSuccess(ResponseModel rm) {
        if (rm.isResponseSuccess()) {
            JSONObject data = null;
            try {
                data = rm.getDataInfo();
                // A missing status defaults to "0", which takes the not-live branch.
                if ("1".equals(data.optString("status", "0"))) {
                    //Live broadcast
                    QuickEntryHostInfo item = new QuickEntryHostInfo();
                    // host_uuid falls back to null when absent. The item is always marked hanged
                    // before it is saved.
                    item.setHost_uuid(data.optString("host_uuid",null));
                    item.setHostHangged(true);
                    fragment.liveTitleText.setText(data.optString("title",""));

                    //Save the hosting live broadcast
                    AppPreferences.saveQuickEntryHost(item);

                    //Switch the entry views
                    ViewUtils.setVisible(fragment.hostLiveEntry,true);
                    ViewUtils.setVisible(fragment.audienceLiveEntry,false);
                } else {

                    //not live broadcast
                    ViewUtils.setVisible(fragment.hostLiveEntry,false);

                    //Reset the stored hanged-host state
                    if (AppPreferences.isQuickEntryHostHanged()) {
                        AppPreferences.resetQuickEntryHostHanged();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(ResponseModel rm) {

    }
}
