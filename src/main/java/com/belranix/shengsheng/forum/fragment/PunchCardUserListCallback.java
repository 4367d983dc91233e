/*
 * Loads the punch card ranking list into the user fragment's adapter and toggles its empty view
 * from the result. Unsuccessful responses and failures change nothing on screen.
 */
package com.belranix.shengsheng.forum.fragment;

import android.view.View;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

class PunchCardUserListCallback extends AsyncResponseHandler {

    final PunchCardUserFragment fragment;

    PunchCardUserListCallback(PunchCardUserFragment punchcarduserfragment) {
        fragment = punchcarduserfragment;
    }

    @Override
    public void onStart(boolean canceled) {
        super.onStart(canceled);
    }

    @Override
    public void parseResponse(ResponseModel responsemodel) throws Throwable {
        ForumResponseParser.loadPunchCardRankList(responsemodel);
    }

    @Override
    public void onSuccess(ResponseModel responsemodel) {
        if (responsemodel.isResponseSuccess()) {
            List list = (List) responsemodel.getResponseObject();
            // A non-empty list hides the empty view and replaces the adapter items. A null or
            // empty list only shows the empty view and leaves earlier items in the adapter.
            if (list != null && list.size() > 0) {
                fragment.emptyView.setVisibility(View.GONE);
                fragment.adapter.setItems(list);
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(ResponseModel responsemodel) {
    }
}
