/*
 * Runnable that records a page view: the page name, type appPage and the current timestamp as a
 * string go through StatCubeReporter.sendStatData and are stored for the next batch upload.
 */
package com.belranix.shengsheng.utils;

import java.util.HashMap;

import cn.evterix.lib.utils.TimeUtils;

final class PageStatTask implements Runnable {

    final String pageName;

    PageStatTask(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public void run() {
        HashMap<String, String> statData = new HashMap<>();
        statData.put("page", pageName);
        statData.put("type", "appPage");
        statData.put("timestamp", TimeUtils.getCurrentTimestamp()+"");
        StatCubeReporter.sendStatData(statData);
    }
}
