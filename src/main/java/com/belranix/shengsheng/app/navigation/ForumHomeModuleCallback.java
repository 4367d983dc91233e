/*
 * Handles one page of forum home module data for ForumHomeFragment, with pageType 1 and 2 chained
 * together. parseResponse merges the reply into the fragment's homeInfo for the given page. A
 * successful page 1 then calls loadModules for page 2. After each success, moduleList is rebuilt
 * from both page maps of homeInfo and the adapter is refreshed.
 */
package com.belranix.shengsheng.app.navigation;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

/**
 * Load module with page no.
 */
class ForumHomeModuleCallback extends AsyncResponseHandler {

    private final ForumHomeFragment fragment;
    private final int pageType;

    ForumHomeModuleCallback(ForumHomeFragment fragment, int pageType) {
        this.fragment = fragment;
        this.pageType = pageType;
    }

    @Override
    public void onSuccess(ResponseModel rm) {

        // Only the page 1 request ends the pull-to-refresh animation, on both success and failure.
        if (pageType == 1) {
            fragment.ptrFrame.refreshComplete(true);
        }

        if (!rm.isResponseSuccess()) {
            return;
        }

        // The list is cleared before the homeInfo null check, so a null homeInfo leaves it empty.
        fragment.moduleList.clear();

        if (null == fragment.homeInfo) {
            return;
        }

        fragment.homePresenter.setHomeInfo(fragment.homeInfo);

        ArrayList moduleF1 =
                new ArrayList(fragment.homeInfo
                        .getHomeMuduleMap()
                        .values());

        ArrayList moduleF2 =
                new ArrayList(fragment.homeInfo
                        .getHomeMuduleMapPageTwo()
                        .values());

        fragment.moduleList.addAll(moduleF1);
        fragment.moduleList.addAll(moduleF2);
        fragment.forumAdapter.notifyDataSetChanged();

        if (pageType == 1) {
            fragment.loadModules(true, 2);
        }
    }

    @Override
    public void onFailure(ResponseModel rm) {

        if (pageType == 1) {
            fragment.ptrFrame.refreshComplete(false);
        }
    }

    @Override
    public void parseResponse(ResponseModel rm) throws Throwable {
        ForumResponseParser.loadHomeModules(rm, fragment.homeInfo, pageType);
    }
}
