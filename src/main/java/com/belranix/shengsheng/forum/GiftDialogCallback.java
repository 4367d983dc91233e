/*
 * Fetches the gift list and, once it arrives, opens a ForumGiftDialog for the activity's
 * accountId. A loading bar covers the request from onStart until success or failure. The dialog
 * appears only on a successful response and reports back to the activity, which is set as its
 * listener.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.view.ForumGiftDialog;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class GiftDialogCallback extends AsyncResponseHandler {

    final PersonalCenterActivity activity;

    GiftDialogCallback(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean packed) {
        super.onStart(packed);
        this.activity.showLoadingBar(true);
    }

    @Override
    public void onSuccess(ResponseModel m) {
        this.activity.hideLoadingBar();
        if(m.isResponseSuccess()) {
            ForumGiftDialog dialog = new ForumGiftDialog(this.activity, this.activity.accountId, 1);
            dialog.setListener(this.activity);
            dialog.show();
        }
    }

    @Override
    public void onFailure(ResponseModel m) {
        this.activity.hideLoadingBar();
    }

    @Override
    public void parseResponse(ResponseModel m)
            throws Throwable {
        // Parsing runs before onSuccess, but onSuccess never reads the parsed list; it only checks
        // the status before opening the dialog.
        ForumResponseParser.loadGiftList(m);
    }
}
