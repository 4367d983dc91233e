/*
 * Handles the request that loads one feedback thread for the detail screen: it shows the loading
 * bar on start, parses the body, then picks one outcome by status. Success shows the detail, an
 * expired ticket opens login, a missing item opens a dialog, and any other status or a network
 * failure shows the error view.
 */
package com.belranix.shengsheng.mine;

import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.MineResponseParser;
import com.belranix.shengsheng.mine.model.FeedBackDetailInfo;
import com.belranix.shengsheng.utils.Navigator;

import cn.evterix.lib.utils.StringUtils;

/**
 * 加载反馈详情的回调
 */
class FeedbackDetailLoadCallback extends AsyncResponseHandler {
    final FeedbackDetailActivity activity;

    FeedbackDetailLoadCallback(FeedbackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean sticky) {
        super.onStart(sticky);
        activity.showLoadingBar();
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        // onSuccess later casts getResponseObject() to FeedBackDetailInfo, so on success the
        // parser must leave an object of that type there.
        MineResponseParser.parseFeedbackDetail(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        activity.hideLoadingBar();
        activity.errorView.setVisibility(View.GONE);
        // The loading bar and error view are reset before branching, so each outcome starts from a
        // hidden error view.
        if (response.isResponseSuccess()) {
            activity.resultPending = true;
            activity.showDetail((FeedBackDetailInfo) response.getResponseObject());
        } else if (response.isResponseTicketExpire()) {
            Navigator.startLoginForResult(activity, 100);
        } else if ("no_exists".equals(response.getResponseStatus())) {
            // Falls back to the dlg_no_exists_msg string when the server message is null or empty.
            activity.showCustomBackNegativeDialog(activity, StringUtils.isNotEmpty(response.getResponseMsg()) ? response.getResponseMsg() : activity.getString(R.string.dlg_no_exists_msg), true);
        } else {
            activity.errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        // On a network failure the replies are cleared before the error view appears, so stale
        // replies are not left under it.
        activity.clearReplies();
        activity.hideLoadingBar();
        activity.errorView.setVisibility(View.VISIBLE);
    }
}
