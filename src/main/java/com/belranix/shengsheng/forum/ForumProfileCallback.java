/*
 * Loads the forum account profile for the "my forum" screen and sends the result to a matching
 * view state. The raw response is parsed into a profile object off the UI path. On delivery, a
 * success shows the profile, an expired ticket opens login, and any other status shows a dialog
 * with the server's message. A transport failure swaps in the error layout instead.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.model.ForumAccountProfileInfo;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.Navigator;

/**
 * Loading forum user profile callback.
 */
class ForumProfileCallback extends AsyncResponseHandler {

    final MyForumActivity activity;

    ForumProfileCallback(MyForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean cacheData) {
        super.onStart(cacheData);

        // The loading bar is shown on every start, cached or not; onSuccess and onFailure both
        // hide it.
        activity.showLoadingBar();
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        // This fills the response object that onSuccess later casts to ForumAccountProfileInfo.
        ForumResponseParser.loadAccountProfile(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel rm) {
        activity.hideLoadingBar();
        // The error layout is cleared for any delivered reply, even when the status then leads to
        // login or a dialog.
        activity.hideErrorLayout();

        if ("success".equals(rm.getResponseStatus())) {
            ForumAccountProfileInfo profile = (ForumAccountProfileInfo) rm.getResponseObject();
            // A success reply with nothing parsed leaves the screen as it is.
            if (profile != null) {
                activity.showProfile(profile);
            }
        } else if ("ticket_expire".equals(rm.getResponseStatus())) {
            // Request code 101 lets the activity spot the login result in onActivityResult.
            Navigator.startLoginForResult(activity, 101);
        } else {
            activity.showCustomNegativeDialog(activity, rm.getResponseMsg(), true);
        }
    }

    @Override
    public void onFailure(ResponseModel rm) {
        activity.hideLoadingBar();
        // Only transport failures reach this branch, so the network error details are what the
        // error layout shows.
        activity.showErrorLayout(rm.getNetErrorInfo());
    }
}
