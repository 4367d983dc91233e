/*
 * Receives the forum banner list parsed by loadBanners and passes it to the fragment's ad pager
 * when the response succeeds. Failed requests are ignored.
 */
package com.belranix.shengsheng.app.navigation;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

/**
 * Load banner ad.
 */
class ForumHomeTopicCallback extends AsyncResponseHandler {

    private final ForumHomeFragment fragment;

    ForumHomeTopicCallback(ForumHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void parseResponse(ResponseModel rm) throws Throwable {
        ForumResponseParser.loadBanners(rm);
    }

    @Override
    public void onSuccess(ResponseModel rm) {
        if (rm.isResponseSuccess()) {
            // Unlike the recommend callback, the list is passed on even when it is null or empty,
            // so setAdPagerData gets every successful result.
            ArrayList banList = (ArrayList) rm.getResponseObject();
            fragment.setAdPagerData(banList);
        }
    }

    @Override
    public void onFailure(ResponseModel rm) {

    }
}
