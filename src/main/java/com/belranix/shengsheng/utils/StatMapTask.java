/*
 * Runnable that stores a caller-built map as it stands through StatCubeReporter.sendStatData,
 * adding no type or timestamp. The map is held by reference until the task runs.
 */
package com.belranix.shengsheng.utils;

import java.util.HashMap;

final class StatMapTask implements Runnable {

    final HashMap<String, String> params;

    StatMapTask(HashMap<String, String> params) {
        this.params = params;
    }

    @Override
    public void run() {
        StatCubeReporter.sendStatData(params);
    }
}
