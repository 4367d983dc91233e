/*
 * Runnable that stores one session record, userStart or userEnd from recordAppStart. The record
 * holds today's launch number, the type, the event timestamp and the duration, which is 0 for
 * starts, all as strings saved through StatCubeReporter.sendStatData.
 */
package com.belranix.shengsheng.utils;

import java.util.HashMap;

final class UserTimeStatTask implements Runnable {

    final int nowNum;
    final String type;
    final long timestamp;
    final long duration;

    UserTimeStatTask(int nowNum, String type, long timestamp, long duration) {
        this.nowNum = nowNum;
        this.type = type;
        this.timestamp = timestamp;
        this.duration = duration;
    }

    @Override
    public void run() {
        HashMap<String, String> statData = new HashMap<>();
        statData.put("now_num", String.valueOf(nowNum));
        statData.put("type", type);
        statData.put("timestamp", String.valueOf(timestamp));
        statData.put("duration", String.valueOf(duration));
        StatCubeReporter.sendStatData(statData);
    }
}
