/*
 * Pull-to-refresh handler for a discovery tab. A refresh resets paging to the first page and
 * reloads the banner only when the tab's show_banner value is "1". The tab's content is reloaded
 * on every refresh.
 */
package com.belranix.shengsheng.app.navigation;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class DiscoveryRefreshHandler implements PtrHandler {

    final DiscoveryFragment fragment;

    DiscoveryRefreshHandler(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    public void onRefreshBegin(PtrFrameLayout frame) {
        this.fragment.pageIndex = 1;
        if("1".equals(this.fragment.tabInfo.getShow_banner())) {
            this.fragment.loadBanner(false);
        }

        this.fragment.loadTabData(false);
    }
}
