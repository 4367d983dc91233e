/*
 * Handles the discovery tab request for DiscoveryHomeFragment and writes straight into the
 * fragment's fields. The request runs onStart, then parseResponse, which turns the raw reply into
 * a tab list through DiscoveryParser, then onSuccess or onFailure. On success, tabInfos, the pager
 * adapter, the tab strip and tabKey are rebuilt together. tabKey holds the response content last
 * shown, so an identical reply leaves the tabs untouched.
 */
package com.belranix.shengsheng.app.navigation;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.forum.api.DiscoveryParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

/**
 * Load tab list.
 */
class DiscoveryHomeCallback extends AsyncResponseHandler {


    private final DiscoveryHomeFragment fragment;

    DiscoveryHomeCallback(DiscoveryHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(boolean isRefresh) {
        super.onStart(isRefresh);
        // Show loading only when no tabs are shown yet
        if (fragment.pagerAdapter.getCount() <= 0 && !isRefresh)
            fragment.showLoadingBar();
    }

    @Override
    public void parseResponse(ResponseModel rm) throws Throwable {
        DiscoveryParser.loadDiscoveryTabs(rm);
    }

    @Override
    public void onSuccess(ResponseModel rm) {

        fragment.hideLoadingBar();
        if (!rm.isResponseSuccess()) {
            fragment.makeToast(rm.getResponseMsg());
            return;
        }

        // The list is the object parseResponse stored on the model. A null or empty list keeps the
        // current tabs and the old tabKey, so the next reply is still compared against what is on
        // screen.
        List dataList = (List) rm.getResponseObject();
        // Rebuild the tabs only when the content changed or none are shown yet
        if (StringUtils.isEmpty(fragment.tabKey)
                || !fragment.tabKey.equals(rm.getResponseContent())
                || fragment.tabInfos.size() <= 0) {
            if (dataList != null && dataList.size() > 0) {
                fragment.tabInfos.clear();
                fragment.tabInfos.addAll(dataList);
                fragment.viewPager.setAdapter(fragment.pagerAdapter);
                fragment.tabStrip.setViewPager(fragment.viewPager);
                fragment.pagerAdapter.notifyDataSetChanged();
                //Update the currently displayed tabKey
                fragment.tabKey = rm.getResponseContent();
            }
        }
    }

    @Override
    public void onFailure(ResponseModel rm) {

        fragment.hideLoadingBar();

        // Show the error layout only when no tabs are loaded
        if (fragment.tabInfos == null || fragment.tabInfos.size() <= 0) {
            fragment.showErrorLayout(rm.getNetErrorInfo());
        }

    }
}
