/*
 * Fetches punch statistics for the detail screen and writes the three counts (added days, total
 * punches and continuous days) into their text views. It hides the loading bar on success but
 * never shows it in onStart, and a failure is only logged.
 */
package com.belranix.shengsheng.forum;

import cn.evterix.lib.utils.Logger;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.PunchCardStatistics;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class StatisticsCallback extends AsyncResponseHandler {
    final PunchOutDetailActivity activity;

    StatisticsCallback(PunchOutDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean start) {
        super.onStart(start);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ForumResponseParser.loadPunchStatistics(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        this.activity.hideLoadingBar();
        if (response.isResponseSuccess()) {
            PunchCardStatistics punchCardStatistics = (PunchCardStatistics) response.getResponseObject();
            PunchOutDetailActivity punchOutDetailActivity = this.activity;
            // Appending "" makes each value a String, so the CharSequence form of setText is used.
            punchOutDetailActivity.addInDayText.setText(punchCardStatistics.getAdd_days() + "");
            punchOutDetailActivity = this.activity;
            punchOutDetailActivity.totalDayText.setText(punchCardStatistics.getPunch_total() + "");
            punchOutDetailActivity = this.activity;
            punchOutDetailActivity.continueDayText.setText(punchCardStatistics.getContinue_days() + "");
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        Logger.log(response.getResponseMsg());
    }
}
