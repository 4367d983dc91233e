/*
 * Handles the reply to a punch-out for PunchOutDetailActivity. parseResponse runs first and copies
 * "is_finish", "award" and "experience" into this callback and the activity, and sets
 * punchResultPending from the status. onSuccess then passes the status and message to
 * handlePunchResult, and after a success it posts EventCommentPosted on EventBus.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.event.EventCommentPosted;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class PunchOutResultCallback extends AsyncResponseHandler {
    final PunchOutDetailActivity activity;
    /**
     * Set only in parseResponse, to true when "is_finish" is "1". A finished punch is reported
     * with the fixed status "punch_card_success_rank" instead of the server's status.
     */
    boolean finished = false;

    PunchOutResultCallback(PunchOutDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseModel m) {
        if(m.isResponseSuccess()) {
            if(this.finished) {
                this.activity.handlePunchResult("punch_card_success_rank", m.getAlertMsg());
            } else {
                this.activity.handlePunchResult(m.getResponseStatus(), m.getAlertMsg());
            }

            EventBus.getDefault().post(new EventCommentPosted());
        } else {
            this.activity.handlePunchResult(m.getResponseStatus(), m.getResponseMsg());
        }

    }

    @Override
    public void onFailure(ResponseModel m) {
        // A network failure clears punchResultPending and re-enables the punch button.
        this.activity.punchResultPending = false;
        this.activity.makeToast("网络异常，稍后再试");
        this.activity.resetPunchButton();
    }

    @Override
    public void parseResponse(ResponseModel m)
            throws Throwable {
        JSONObject data = m.getDataInfo();
        // Without a data object, finished stays false and the activity's award fields and
        // punchResultPending keep their earlier values.
        if(data != null) {
            this.finished = data.optString("is_finish").equals("1");
            this.activity.awardType = data.optInt("award", 0);
            this.activity.awardMessage = data.optString("experience");
            this.activity.punchResultPending = m.isResponseSuccess();
        }

    }
}
