/*
 * Fetches the count for the broadcast badge in ForumGiftBroadcastActivity and updates that text
 * view. It then calls scheduleLoadMore whether the request succeeded, failed or returned no count.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumGiftInfoCount;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class GiftCountCallback extends AsyncResponseHandler {

    final ForumGiftBroadcastActivity activity;

    GiftCountCallback(ForumGiftBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ForumResponseParser.loadGiftCount(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        if (responseModel.isResponseSuccess()) {
            ForumGiftInfoCount count = (ForumGiftInfoCount) responseModel.getResponseObject();
            if (count != null) {
                // A zero count hides the badge, and counts above 99 are capped for display: 150
                // shows as "99+", while 42 is passed to the format string as the number 42.
                if (count.getCount() == 0) {
                    activity.broadcastCountText.setVisibility(View.GONE);
                } else {
                    activity.broadcastCountText.setVisibility(View.VISIBLE);
                    activity.broadcastCountText.setText(activity.getString(R.string.gift_broadcast_count, count.getCount() > 99 ? "99+" : count.getCount()));
                }
            }
        }
        // This runs on every outcome, including a null count or an unsuccessful status, so the
        // activity's follow-up step is never skipped.
        activity.scheduleLoadMore();
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.scheduleLoadMore();
    }
}
