package com.belranix.shengsheng.live.activity;

/**
 * Runs on a worker thread. requestStreamInfo is called on that same thread, after startStreaming
 * returns.
 */
class StartStreamingTask implements Runnable {
    private final StreamHandler handler;

    StartStreamingTask(StreamHandler streamHandler) {
        this.handler = streamHandler;
    }

    @Override
    public void run() {
        this.handler.activity.streamingManager.startStreaming();
        this.handler.activity.requestStreamInfo();
    }
}
