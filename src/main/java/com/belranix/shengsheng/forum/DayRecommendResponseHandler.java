/*
 * Handles the daily-recommend posts response. ForumResponseParser.loadDayRecommend parses it, then
 * onSuccess fills the activity's postList, adapter and refresh-time text. The refresh flag decides
 * whether the list is replaced or appended to. Each callback first hides the loading bar and
 * completes the pull-to-refresh, passing true on success and false on failure.
 */
package com.belranix.shengsheng.forum;

import android.os.Handler;
import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumDayRecommendInfo;
import com.belranix.shengsheng.forum.model.ForumListInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class DayRecommendResponseHandler extends AsyncResponseHandler {

    final ForumDayRecommendPostActivity activity;
    final boolean refresh;

    DayRecommendResponseHandler(ForumDayRecommendPostActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();
        // Called before the status check, so the pull header closes even when the server reports a
        // failure.
        activity.ptrFrame.refreshComplete(true);
        if (responseModel.isResponseSuccess()) {
            activity.dayRecommendInfo = (ForumDayRecommendInfo) responseModel.getResponseObject();
            if (activity.dayRecommendInfo != null) {
                // A refresh empties the list before adding; a load without refresh appends to what
                // is already shown.
                if (refresh) {
                    activity.postList.clear();
                }
                activity.refreshTimeText.setText(activity.dayRecommendInfo.getNextRefreshTime());

                ArrayList<ForumListInfo> listInfos = activity.dayRecommendInfo.getPostList();
                // A null or empty page skips the add, the adapter notification and the footer and
                // header-colour changes.
                if (listInfos != null && !listInfos.isEmpty()) {
                    activity.postList.addAll(activity.dayRecommendInfo.getPostList());
                    activity.adapter.notifyDataSetChanged();
                    activity.footLayout.setVisibility(View.VISIBLE);

                    activity.headerSpaceView.setBackgroundColor(activity.getResources().getColor(R.color.white));
                }
                // On refresh the follow-up waits 500 ms plus the header close time. For example, a
                // header that takes 300 ms to close gives 800 ms. Otherwise it runs on the next
                // pass of the current thread's looper.
                new Handler().postDelayed(new DayRecommendScrollRunnable(this), refresh ? 500L + activity.ptrFrame.getDurationToCloseHeader() : 0L);
            }
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();
        activity.ptrFrame.refreshComplete(false);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ForumResponseParser.loadDayRecommend(response);
    }
}
