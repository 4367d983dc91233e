package com.belranix.shengsheng.app.navigation;

import com.belranix.shengsheng.app.AppRequests;

/**
 * Socket callback that refreshes the live socket (AppRequests) whatever result is reported; the
 * flag is never read.
 */
class MineFragmentListener implements AppRequests.LiveSocketCallback {

    final MineFragment fragment;

    MineFragmentListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    public void onResult(boolean result) {
        AppRequests.refreshLiveSocket();
    }
}
