/*
 * Confirm handler that closes the dialog and then sends a GET request to the live module's
 * report-host endpoint, carrying the dialog's hostUuid. ReportHostCallback receives the reply.
 */
package com.belranix.shengsheng.live.view;

import android.content.DialogInterface;

import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;

import java.util.HashMap;

/**
 * Click listener for the report dialog.
 * On confirm, dismisses the dialog and calls the report API.
 */
class ReportHostClickListener implements DialogInterface.OnClickListener {
    final UserInfoDialog outer;

    ReportHostClickListener(UserInfoDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        HashMap<String, String> params = new HashMap<>();
        // The host is identified only by this host_uuid parameter, read from the dialog field at
        // click time.
        params.put("host_uuid", outer.hostUuid);
        // Cache reading is turned off, so a confirm goes to the server instead of replaying a
        // stored reply.
        RequestSender2.send(
            new RequestBuild.Builder(ApiUrls.RoomUrls.reportHostUrl, EnumContainer.EnumSecureModule.LIVE)
                .setMethod(HttpMethodEnum.GET)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setParams(params)
                .build(),
            new ReportHostCallback(this));
    }
}
