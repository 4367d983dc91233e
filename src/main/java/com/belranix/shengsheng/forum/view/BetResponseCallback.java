/*
 * Handles the network response to a bet submitted by BetDialog and uses the dialog's fields to
 * drive its activity. It shows the activity's progress dialog on start and hides it on success or
 * on failure. A parsed result becomes a guess list event posted for other screens. In every
 * outcome the bet dialog is dismissed, then either a toast or a BetResultDialog built from the
 * same bet details reports the result.
 */
package com.belranix.shengsheng.forum.view;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.event.EventForumGuessList;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import de.greenrobot.event.EventBus;

class BetResponseCallback extends AsyncResponseHandler {

    final BetDialog owner;

    BetResponseCallback(BetDialog betDialog) {
        super();
        owner = betDialog;
    }

    @Override
    public void onStart(boolean isSuccess) {
        super.onStart(isSuccess);
        owner.activity.showProgressDialog();
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        // onSuccess expects the parsed response object to be an EventForumGuessList.
        ForumResponseParser.loadGuessResult(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        owner.activity.hideProgressDialog();
        if (responseModel.isResponseSuccess() && responseModel.getResponseObject() != null) {
            EventForumGuessList eventForumGuessList = (EventForumGuessList) responseModel.getResponseObject();
            // Tags the event with the dialog's selected index, which is -1 if it was never set,
            // before posting it on the default EventBus.
            eventForumGuessList.setPageIndex(owner.selectedIndex);
            EventBus.getDefault().post(eventForumGuessList);
            owner.postTaskEvent();
        }
        owner.dismiss();
        // A success flag with no result object still gets the toast, while a reply not flagged
        // successful opens BetResultDialog with the server's status and message.
        if (responseModel.isResponseSuccess()) {
            owner.activity.makeToast("参与成功\n开奖后我们会通知你结果哟~");
        } else {
            new BetResultDialog(owner.activity, owner.postUuid, owner.quizId, owner.optionName, owner.maxCoin, owner.selectedIndex, responseModel, owner.sourceType).show();
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        owner.dismiss();
        owner.activity.hideProgressDialog();
        new BetResultDialog(owner.activity, owner.postUuid, owner.quizId, owner.optionName, owner.maxCoin, owner.selectedIndex, responseModel, owner.sourceType).show();
    }

}
