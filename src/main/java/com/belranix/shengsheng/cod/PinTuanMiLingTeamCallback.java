/*
 * Requests a team for PinTuanMiLingActivity and opens its detail screen. parseResponse pulls
 * team_id out of the response data. On success, that id as a string starts
 * PinTuanMineDetailActivity with an empty second argument. A progress dialog covers the request,
 * and both business and network failures toast the response message.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class PinTuanMiLingTeamCallback extends AsyncResponseHandler {
    final PinTuanMiLingActivity activity;

    PinTuanMiLingTeamCallback(PinTuanMiLingActivity pinTuanMiLingActivity) {
        this.activity = pinTuanMiLingActivity;
    }

    @Override
    public void onStart(boolean isCacheData) {
        super.onStart(isCacheData);
        this.activity.showProgressDialog();
    }

    @Override
    public void onSuccess(ResponseModel response) {
        this.activity.hideProgressDialog();
        if (response.isResponseSuccess()) {
            PinTuanMineDetailActivity.start(this.activity, String.valueOf(response.getResponseObject()), "");
        } else {
            this.activity.makeToast(response.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.activity.hideProgressDialog();
        this.activity.makeToast(response.getResponseMsg());
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        // The id is stored as the response object, so onSuccess reads it back through
        // getResponseObject.
        response.setResponseObject(response.getDataInfo().getString("team_id"));
    }
}
