/*
 * Handles the account privilege reply that ForumApi.getAccountInfo requests. parseResponse passes
 * it to ForumResponseParser.loadAccountPrivileges. On a successful response, onSuccess records the
 * current time in AppPreferences.
 */
package com.belranix.shengsheng.forum.api;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.AppPreferences;

import java.util.Calendar;

final class CheckInHandler extends AsyncResponseHandler {
    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ForumResponseParser.loadAccountPrivileges(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        if (responseModel.isResponseSuccess()) {
            // Stored only when isResponseSuccess is true, so a failed status keeps the previously
            // saved time.
            AppPreferences.setCommonGetPermissionTime(Calendar.getInstance().getTimeInMillis());
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {

    }
}
