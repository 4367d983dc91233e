/*
 * Handles the reply-to-me list request for ForumReplyMeListActivity, using the activity's pageNo,
 * adapter, load-more footer and refresh layout. onSuccess ends the refresh, clears the adapter for
 * the first page, adds each parsed item and picks the footer state. An expired ticket sends the
 * user to login, and other server errors open a dialog. onFailure keeps items already shown and
 * steps pageNo back so the same page can be requested again; when there are no items it shows a
 * full error layout instead.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumReplyMeListInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.Navigator;

import java.util.ArrayList;

import cn.evterix.lib.utils.StringUtils;

class ReplyMeListCallback extends AsyncResponseHandler {

    private ForumReplyMeListActivity activity;

    ReplyMeListCallback(ForumReplyMeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean fromCache) {
        super.onStart(fromCache);
        activity.updateLoadingBar();
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ForumResponseParser.loadReplyMeList(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        activity.finishRefresh(true);
        if (response.isResponseSuccess()) {
            if (activity.pageNo <= 1) {
                activity.adapter.clearItem();
            }
            // The footer is set to end first and is switched back to idle below only when a full
            // page arrived.
            activity.loadMoreCreater.showEnd();
            ArrayList<ForumReplyMeListInfo> info = (ArrayList<ForumReplyMeListInfo>) response.getResponseObject();
            if (info != null && info.size() > 0) {
                activity.hideEmptyView();
                for (ForumReplyMeListInfo entity : info) {
                    activity.adapter.addItem(entity);
                }
                // a full page means more items may follow
                if (info.size() >= 10) {
                    activity.loadMoreCreater.showIdle();
                }
            } else {
                // An empty later page only ends load-more; only an empty first page shows the
                // empty view.
                if (activity.pageNo <= 1) {
                    activity.showEmptyView();
                }
            }
        } else {
            if (response.isResponseTicketExpire()) {
                Navigator.startLoginForResult(activity, 100);
            } else {
                // Falls back to the reset_textView string when the server message is empty.
                activity.showCustomNegativeDialog(activity, StringUtils.isEmpty(response.getResponseMsg()) ? activity.getString(R.string.reset_textView) : response.getResponseMsg(), true);
            }
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(ResponseModel response) {
        if (activity.adapter != null && !activity.adapter.getItems().isEmpty()) {
            activity.loadMoreCreater.showError();
            activity.pageNo--;
        } else {
            activity.showErrorLayout(response.getNetErrorInfo());
            activity.refreshLayout.setVisibility(View.GONE);
        }
        activity.finishRefresh(false);
    }
}
