/*
 * Handles the reply to the task request sent by BetDialog.postTaskEvent. A success posts an
 * EventTextValue with the same "135" key on the default EventBus, while the failure and parsing
 * handlers are empty.
 */
package com.belranix.shengsheng.forum.view;

import com.belranix.shengsheng.event.EventTextValue;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import de.greenrobot.event.EventBus;

class TaskEventCallback extends AsyncResponseHandler {

    final BetDialog owner;

    TaskEventCallback(BetDialog betDialog) {
        super();
        owner = betDialog;
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        EventBus.getDefault().post(new EventTextValue("135"));
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
    }

}
