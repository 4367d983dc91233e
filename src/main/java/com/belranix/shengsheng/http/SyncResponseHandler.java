/*
 * Switches the handler to synchronous mode at construction, which RequestSender2 reads to run the
 * whole request inline.
 */
package com.belranix.shengsheng.http;

/**
 * Runs its request on the sending thread: RequestSender2 returns only after onSuccess or
 * onFailure has run.
 */
public abstract class SyncResponseHandler extends AsyncResponseHandler {

    public SyncResponseHandler() {
        setUseSynchronousMode(true);
    }
}
