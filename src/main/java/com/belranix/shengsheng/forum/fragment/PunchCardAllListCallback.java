/*
 * Loads the full punch card list, using parser type 2, for the all tab. It drives the host
 * PunchCardBaseActivity's loading bar and the fragment's pull-to-refresh layout. The loading bar
 * only appears while the adapter is still empty, so a refresh over existing cards shows just the
 * pull header.
 */
package com.belranix.shengsheng.forum.fragment;

import com.belranix.shengsheng.forum.PunchCardBaseActivity;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

class PunchCardAllListCallback extends AsyncResponseHandler {

    final PunchCardAllFragment fragment;

    PunchCardAllListCallback(PunchCardAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(boolean canceled) {
        super.onStart(canceled);
        if (fragment.adapter.getCount() <= 0) {
            PunchCardBaseActivity baseactivity = (PunchCardBaseActivity) fragment.getActivity();
            // getActivity returns null once the fragment is detached, so the bar is skipped rather
            // than cast and called on null.
            if (baseactivity != null) {
                baseactivity.showLoadingBar(true);
            }
        }
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ForumResponseParser.loadPunchCardsByType(response, 2);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        // Load-more is set to end on each success, so this tab offers no further pages after a
        // load.
        fragment.loadMoreHelper.showEnd();
        PunchCardBaseActivity baseactivity = (PunchCardBaseActivity) fragment.getActivity();
        if (baseactivity != null) {
            baseactivity.hideLoadingBar();
        }
        fragment.refreshLayout.refreshComplete(true);
        if (response.isResponseSuccess()) {
            List list = (List) response.getResponseObject();
            // A null or empty list keeps the previous cards on screen instead of clearing them.
            if (list != null && list.size() > 0) {
                fragment.adapter.setItems(list);
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        fragment.refreshLayout.refreshComplete(false);
        PunchCardBaseActivity baseactivity = (PunchCardBaseActivity) fragment.getActivity();
        if (baseactivity != null) {
            baseactivity.hideLoadingBar();
        }
    }
}
