/*
 * Receives the forum home recommend list parsed by loadHomeRecommend and hands a non-empty list to
 * the fragment to build the recommend header indicator. Failures change nothing.
 */
package com.belranix.shengsheng.app.navigation;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

/**
 * Forum home recommend callback.
 */
class ForumHomeRecommendCallback extends AsyncResponseHandler {

    private final ForumHomeFragment fragment;

    ForumHomeRecommendCallback(ForumHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void parseResponse(ResponseModel rm) throws Throwable {
        ForumResponseParser.loadHomeRecommend(rm);
    }

    @Override
    public void onSuccess(ResponseModel rm) {
        if (rm.isResponseSuccess()) {
            ArrayList recommends = (ArrayList) rm.getResponseObject();
            // A null or empty list skips initRecommendHeaderIndicator entirely.
            if (recommends != null && recommends.size() > 0) {
                fragment.initRecommendHeaderIndicator(recommends);
            }
        }
    }

    @Override
    public void onFailure(ResponseModel rm) {

    }
}
