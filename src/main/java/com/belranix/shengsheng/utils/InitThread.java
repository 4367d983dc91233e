/*
 * Background thread that calls AppRequests.fetchNoticeConfig once when started.
 */
package com.belranix.shengsheng.utils;

import com.belranix.shengsheng.app.AppRequests;

final class InitThread extends Thread {

    @Override
    public void run() {
        AppRequests.fetchNoticeConfig();
    }
}
