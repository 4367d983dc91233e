/*
 * Passes the result of a delete request to the presenter's listener, tagged with the talk id. A
 * success status sends the alert message with true. An unsuccessful status, or a failed request,
 * sends the response message with false. parseResponse is empty, so no body is parsed.
 */
package com.belranix.shengsheng.forum.presenter;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class TalkActionCallback extends AsyncResponseHandler {

    final TalkPresenter presenter;
    final String talkId;

    TalkActionCallback(TalkPresenter presenter, String talkId) {
        this.presenter = presenter;
        this.talkId = talkId;
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {

    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (response.isResponseSuccess()) {
            presenter.listener.onResult(talkId, response.getAlertMsg(), true);
        } else {
            presenter.listener.onResult(talkId, response.getResponseMsg(), false);
        }

    }

    @Override
    public void onFailure(ResponseModel response) {
        presenter.listener.onResult(talkId, response.getResponseMsg(), false);
    }


}
