/*
 * Loads the discovery banners and redraws them only when needed. It keeps the raw response text in
 * pendingKey so that an unchanged reply can be recognized.
 */
package com.belranix.shengsheng.app.navigation;

import cn.evterix.lib.utils.StringUtils;
import com.belranix.shengsheng.forum.api.DiscoveryParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

class DiscoveryListHandler extends AsyncResponseHandler {

    final DiscoveryFragment fragment;

    DiscoveryListHandler(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    public void onStart(boolean started) {
        super.onStart(started);
    }

    public void parseResponse(ResponseModel response) throws Throwable {
        DiscoveryParser.parseDiscoveryBanners(response);
    }

    public void onSuccess(ResponseModel response) {
        if(response.isResponseSuccess()) {
            // Banners are redrawn when no key is stored, when the reply text differs from the
            // stored key, or when the banner list is empty. An identical reply over shown banners
            // is skipped.
            if(StringUtils.isEmpty(this.fragment.pendingKey) || !this.fragment.pendingKey.equals(response.getResponseContent()) || this.fragment.bannerList.size() <= 0) {
                this.fragment.pendingKey = response.getResponseContent();
                List banners = (List)response.getResponseObject();
                this.fragment.showBanners(banners);
            }
        }

    }

    public void onFailure(ResponseModel response) {
    }
}
