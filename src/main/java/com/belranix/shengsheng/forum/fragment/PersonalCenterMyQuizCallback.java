/*
 * Fetches the user's quiz statistics and binds them into the guess fragment's header view in
 * "type_my_guess" mode. Failures and unsuccessful responses leave the header unchanged.
 */
package com.belranix.shengsheng.forum.fragment;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.MyQuizInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class PersonalCenterMyQuizCallback extends AsyncResponseHandler {

    final PersonalCenterMyGuessFragment fragment;

    PersonalCenterMyQuizCallback(PersonalCenterMyGuessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(boolean canceled) {
        super.onStart(canceled);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        // onSuccess expects the response object to be a MyQuizInfo once this parse step has run.
        ForumResponseParser.loadMyQuizStats(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (response.isResponseSuccess()) {
            MyQuizInfo myquizinfo = (MyQuizInfo) response.getResponseObject();
            // A null parsed result also leaves headView showing whatever it last displayed.
            if (myquizinfo != null) {
                fragment.headView.bind(myquizinfo, "type_my_guess");
            }
        }
    }

    @Override
    public void onFailure(ResponseModel responsemodel) {
    }
}
