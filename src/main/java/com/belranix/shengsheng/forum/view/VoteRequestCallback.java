/*
 * Handles the vote request. It shows the activity's loading bar on start and hides it on every
 * outcome. A successful response with a non-empty list replaces the layout's options in place,
 * recomputes the totals and switches the layout to its result view. A failed status opens login
 * for an expired ticket or shows a toast, and a failed request shows a toast; both uncheck the
 * option's checkbox.
 */
package com.belranix.shengsheng.forum.view;

import android.widget.CheckBox;

import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumVoteInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.Navigator;

import java.util.ArrayList;

import cn.evterix.lib.utils.StringUtils;

class VoteRequestCallback extends AsyncResponseHandler {

    final VoteListLinearLayout layout;
    final CheckBox checkBox;


    VoteRequestCallback(VoteListLinearLayout layout, CheckBox checkBox) {
        super();
        this.layout = layout;
        this.checkBox = checkBox;

    }


    @Override
    public void onStart(boolean cacheUsed) {
        super.onStart(cacheUsed);
        ((BaseActivity) layout.context).showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        // The parser decides the response object that onSuccess casts to a list of vote info.
        ForumResponseParser.loadVoteList(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {

        ((BaseActivity) layout.context).hideLoadingBar();

        if (responseModel.isResponseSuccess()) {
            ArrayList<ForumVoteInfo> voteResults = (ArrayList<ForumVoteInfo>) responseModel.getResponseObject();
            // A null or empty list leaves the options unchanged and the checkbox still checked.
            if (voteResults != null && !voteResults.isEmpty()) {

                // clear and addAll keep the same list object the layout holds, so layout.options
                // must not be null here.
                layout.options.clear();
                layout.options.addAll(voteResults);

                layout.totalVotes = layout.countVotes(layout.options);
                layout.optionCount = layout.options != null ? layout.options.size() : 0;

                // Passing the stored uuid keeps it for later vote requests.
                layout.setResultMode(true, layout.postUuid);

            }
        } else {
            if ("ticket_expire".equals(responseModel.getResponseStatus())) {
                Navigator.startLogin(layout.context);
            } else {
                ((BaseActivity) layout.context).makeToast(StringUtils.isNotEmpty(responseModel.getResponseMsg()) ? responseModel.getResponseMsg() : "投票失败");
            }
            checkBox.setChecked(false);
        }
    }

    @Override
    public void onFailure(ResponseModel errorModel) {
        ((BaseActivity) layout.context).hideLoadingBar();
        // On a request failure the box is unchecked before the toast is shown.
        checkBox.setChecked(false);
        ((BaseActivity) layout.context).makeToast(StringUtils.isNotEmpty(errorModel.getResponseMsg()) ? errorModel.getResponseMsg() : "投票失败");
    }


}
