/*
 * Handles the reply to the paged request for users whose trial application succeeded, writing
 * straight into ApplySuccessUserListActivity's fields and views. The activity's page counter
 * steers it: page 1 or below replaces userList, later pages append, and a failed load steps the
 * page back. TrialResponseParser turns the reply into a list before onSuccess reads it.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.model.ApplySuccessUserInfo;
import com.belranix.shengsheng.cod.parse.TrialResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class ApplySuccessUserCallback extends AsyncResponseHandler {

    final ApplySuccessUserListActivity activity;

    ApplySuccessUserCallback(ApplySuccessUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isCanceled) {
        super.onStart(isCanceled);
        // The full-screen loading bar appears only while the list has no rows, so a refresh or
        // next-page load does not cover rows already shown.
        if (null == activity.userList || activity.userList.isEmpty()) activity.showLoadingBar();
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        TrialResponseParser.parseApplySuccessUsers(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();
        activity.ptrLayout.refreshComplete(true);
        // The footer is set to its end state first and switched back to idle only for a full page;
        // an empty or null result leaves userList and the adapter untouched.
        activity.loadMoreCreater.showEnd();
        if (responseModel.isResponseSuccess()) {
            activity.hideErrorLayout();
            ArrayList<ApplySuccessUserInfo> infos = (ArrayList<ApplySuccessUserInfo>) responseModel.getResponseObject();
            if (null != infos && !infos.isEmpty()) {
                if (activity.page <= 1) activity.userList.clear();
                if (infos.size() >= 10) activity.loadMoreCreater.showIdle();
                else {

                    // fill up the last row of the three-column grid with empty items
                    int count = 3 - infos.size() % 3;
                    // Example: 7 items give 3 - 7 % 3 = 2 blanks, making 9; 6 items give count 3,
                    // meaning the last row is already full, so nothing is added.
                    if (3 != count) {
                        for (int i = 0; i < count; i++) {
                            infos.add(new ApplySuccessUserInfo());
                        }
                    }

                }
                activity.userList.addAll(infos);
                activity.adapter.setItems(activity.userList);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.ptrLayout.refreshComplete(false);
        activity.hideLoadingBar();
        if (activity.page <= 1 && activity.adapter.getCount() <= 0) activity.showErrorLayout(responseModel.getNetErrorInfo());
        else activity.loadMoreCreater.showError();
        // The page is rolled back so the next load asks for the same page again. It never goes
        // below 1, so a failed refresh keeps page 1.
        if (activity.page > 1) activity.page--;
    }
}
