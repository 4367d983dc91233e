/*
 * Runnable that packs a key and value into a record tagged type appKv, adds the current timestamp
 * as a string and hands the record to StatCubeReporter.sendStatData to be stored for a later batch
 * upload.
 */
package com.belranix.shengsheng.utils;

import java.util.HashMap;

import cn.evterix.lib.utils.TimeUtils;

final class KvStatTask implements Runnable {

    final String key;
    final String value;

    KvStatTask(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        HashMap<String, String> statData = new HashMap<>();
        statData.put("k_key", key);
        statData.put("v_value", value);
        statData.put("type", "appKv");
        statData.put("timestamp", TimeUtils.getCurrentTimestamp() + "");
        StatCubeReporter.sendStatData(statData);
    }
}
