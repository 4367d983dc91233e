/*
 * Runnable that passes a launch time, captured before queuing, to StatCubeReporter.recordAppStart.
 */
package com.belranix.shengsheng.utils;

final class StartAppTask implements Runnable {

    final long startTime;

    StartAppTask(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void run() {
        StatCubeReporter.recordAppStart(startTime);
    }
}
