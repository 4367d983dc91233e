/*
 * Holds the build and the body until run, then hands both to HttpCache.writeCache; started as its
 * own thread, a slow disk write does not hold up the caller.
 */
package com.belranix.shengsheng.http;

/**
 * Writes one successful GET body to the request's cache file, off the main thread.
 */
class CacheWriteThread extends Thread {
    private final RequestBuild requestBuild;
    private final String content;

    CacheWriteThread(RequestBuild requestBuild, String content) {
        this.requestBuild = requestBuild;
        this.content = content;
    }

    @Override
    public void run() {
        HttpCache.writeCache(requestBuild, content);
    }
}
