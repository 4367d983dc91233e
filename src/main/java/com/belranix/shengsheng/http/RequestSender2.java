/*
 * Every send registers a RequestTask in a weakly held set so it can be cancelled by tag, wraps the
 * callback in a ResponseMessageHandler, and runs a CacheRequestThread that reports back through
 * numbered messages. Message 4 moves the request to the async or the sync RequestSender client and
 * links the network handle into the task, so one handle covers both the cache and the network
 * phase. sendWithTicket puts a guest registration in front of the real send, and sendSync skips
 * both the cache thread and the task set.
 */
package com.belranix.shengsheng.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import cn.evterix.lib.utils.StringUtils;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * Sends a RequestBuild: a CacheRequestThread first applies the host mapping and answers from the
 * cache as the build's ReadCacheEnum says, then hands the request on to the network. Results reach
 * the handler on the thread that made it. A handler in synchronous mode (SyncResponseHandler, or
 * one made on a thread without a Looper) is served on the sending thread, before send returns.
 */
public class RequestSender2 {

    /**
     * Whether the HTTP-DNS host mapping (AppConfig.headerMap) is applied. A 404 marked as a wrong
     * host switches it off.
     */
    public static boolean enabled = true;

    private static final RequestSender client = new RequestSender();

    /**
     * Used instead of client whenever the callback is in synchronous mode, so the network call
     * also runs on the calling thread.
     */
    private static final RequestSender syncClient = new SyncRequestSender();

    /**
     * Weak keys let tasks nobody references any more drop out without explicit removal; only
     * cancel removes one by hand. The set is synchronized because send may be called from any
     * thread.
     */
    private static final Set<RequestTask> pendingTasks = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<RequestTask, Boolean>()));

    public static RequestHandle send(RequestBuild build, BaseResponseHandler callback) {
        // Must come first: message 4 reads the build back from the callback to hand it to the
        // network client.
        callback.setRequestBuild(build);
        boolean sync = callback.getUseSynchronousMode();
        RequestTask task = new RequestTask();
        // Registered before the thread starts, so cancel(String) can already find it during the
        // cache step.
        pendingTasks.add(task);
        CacheRequestThread thread = new CacheRequestThread(new ResponseMessageHandler(callback, task, sync));
        if (sync) {
            // run, not start: the cache step and, through the handler's sendMessageAtTime
            // override, every callback happen on this thread before send returns.
            thread.run();
        } else {
            thread.start();
        }
        // The task is returned rather than a network handle, which does not exist yet at this
        // point.
        return task;
    }

    public static RequestHandle sendRequest(RequestBuild build, BaseResponseHandler callback) {
        return send(build, callback);
    }

    public static RequestHandle sendDefault(RequestBuild build, BaseResponseHandler callback) {
        return send(build, callback);
    }

    /**
     * For requests nobody waits for: the outcome is only logged.
     */
    public static RequestHandle sendDefault(RequestBuild build) {
        return send(build, new LogResponseHandler());
    }

    /**
     * Hands the build to the network client at once, without the cache step (for writes such as
     * votes and likes, sent from the screen's thread); the handle returned is the network one.
     */
    public static RequestHandle sendSync(RequestBuild build, BaseResponseHandler callback) {
        callback.setRequestBuild(build);
        // Builds sent here never enter pendingTasks, so cancel(String) does not find them.
        RequestSender sender = callback.getUseSynchronousMode() ? syncClient : client;
        callback.setClient(sender);
        return sender.send(build, callback);
    }

    /**
     * For requests that need the account's ticket: without a ticket a guest account is
     * registered first, and the request then goes out with the ticket it got.
     */
    public static RequestHandle sendWithTicket(RequestBuild build, BaseResponseHandler callback) {
        // A stored ticket means an account exists, so the request goes straight out.
        if (StringUtils.isNotEmpty(AccountPrefs.getInstance().getTicketId())) {
            return send(build, callback);
        }
        // Returned at once and stands for both phases: the registration, then the waiting
        // request's own handle once sendWaiting links it.
        RequestTask task = new RequestTask();
        pendingTasks.add(task);
        GuestTicketHandler handler = new GuestTicketHandler(build, callback);
        // Set before sendAccount, because a synchronous callback finishes the whole registration
        // inside that call and sendWaiting reads the task.
        handler.task = task;
        sendAccount(handler);
        return task;
    }

    /**
     * Registers a guest account; DataInfoResponseHandler stores the account it gets.
     */
    public static RequestHandle sendAccount(BaseResponseHandler callback) {
        RequestBuild build = new RequestBuild.Builder(ApiUrls.AccountUrls.guestRegUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                .setMethod(HttpMethodEnum.POST)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();
        return send(build, callback);
    }

    public static void cancel(RequestHandle requestHandle) {
        if (requestHandle != null) {
            // Accepts null, so callers can pass a handle for a request that was never sent.
            requestHandle.cancel(true);
        }
    }

    public static void cancel(String tag) {
        ArrayList<RequestTask> tasks;
        synchronized (pendingTasks) {
            // Copied under the set's lock, since iterating a synchronized set needs it and
            // task.cancel removes entries from the set during the loop.
            tasks = new ArrayList<>(pendingTasks);
        }
        for (RequestTask task : tasks) {
            // Tasks without a tag never match; tag itself must not be null.
            if (tag.equals(task.getTag())) {
                task.cancel(true);
            }
        }
    }

    /**
     * Carries the messages of CacheRequestThread to the handler: 0 a model (from the cache),
     * 1 a failed model, 2 the start from the cache, 4 send over the network.
     */
    public static class ResponseMessageHandler extends Handler {
        private final BaseResponseHandler callback;
        private final RequestTask task;
        private final boolean sync;

        ResponseMessageHandler(BaseResponseHandler callback, RequestTask task, boolean sync) {
            // Bound to the main looper whichever thread sent the request, so in async mode every
            // message is handled on the main thread.
            super(Looper.getMainLooper());
            this.callback = callback;
            this.task = task;
            this.sync = sync;
        }

        public BaseResponseHandler getCallback() {
            return callback;
        }

        /**
         * A synchronous request handles each message at once, on the sending thread.
         */
        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // sendMessage, sendEmptyMessage and post all end here, so overriding this one method
            // makes a sync handler skip the queue.
            if (sync) {
                dispatchMessage(msg);
                return true;
            }
            return super.sendMessageAtTime(msg, uptimeMillis);
        }

        @Override
        public void handleMessage(Message msg) {
            // A cancelled task drops every later message, including the one that would start the
            // network call.
            if (task.isCancelled()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // done is set before the callback, so isFinished already reports true inside
                    // onSuccess or onFailure when there is no network handle.
                    task.setDone();
                    callback.onSuccess((ResponseModel) msg.obj);
                    break;
                case 1:
                    task.setDone();
                    callback.onFailure((ResponseModel) msg.obj);
                    break;
                case 2:
                    // Does not set done: the request is not over yet.
                    callback.onStart(true);
                    break;
                case 4:
                    RequestSender sender = sync ? syncClient : client;
                    callback.setClient(sender);
                    // The network client answers through the callback directly; from here the task
                    // follows the network handle for finished and cancelled.
                    task.setNetworkHandle(sender.send(callback.getRequestBuild(), callback));
                    break;
            }
        }
    }

    /**
     * The handle send returns, valid before the request reaches the network.
     */
    static final class RequestTask extends RequestHandle {
        private RequestHandle networkHandle;
        private boolean cancelled;
        private boolean done;
        private Object tag;

        RequestTask() {
            // Holds no request of its own; each RequestHandle method it relies on is overridden to
            // consult networkHandle or its own flags.
            super(null);
        }

        synchronized void setNetworkHandle(RequestHandle handle) {
            networkHandle = handle;
            // A tag set before the network phase is copied on, so the task and the network handle
            // carry the same tag.
            if (tag != null) {
                handle.setTag(tag);
            }
        }

        synchronized void setDone() {
            done = true;
        }

        @Override
        public synchronized boolean cancel(boolean mayInterruptIfRunning) {
            // Before the network phase there is nothing to stop, so this returns true and the
            // later messages are ignored through the cancelled flag.
            cancelled = true;
            pendingTasks.remove(this);
            return networkHandle == null || networkHandle.cancel(mayInterruptIfRunning);
        }

        @Override
        public synchronized boolean isFinished() {
            // Example: once cancelled it is true at once; otherwise a network handle decides; with
            // none, the done flag set by message 0 or 1 does.
            return cancelled || (networkHandle != null ? networkHandle.isFinished() : done);
        }

        @Override
        public synchronized boolean isCancelled() {
            return cancelled || (networkHandle != null && networkHandle.isCancelled());
        }

        @Override
        public synchronized boolean shouldBeGarbageCollected() {
            // Lets code that prunes finished handles drop this one once isFinished is true.
            return isFinished();
        }

        @Override
        public synchronized RequestHandle setTag(Object tag) {
            this.tag = tag;
            if (networkHandle != null) {
                networkHandle.setTag(tag);
            }
            return this;
        }

        @Override
        public synchronized Object getTag() {
            return tag;
        }
    }

    /**
     * Runs the request on the calling thread, as loopj's SyncHttpClient does.
     */
    static final class SyncRequestSender extends RequestSender {
        @Override
        protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            // The callback must also deliver on this thread rather than post to a Looper.
            responseHandler.setUseSynchronousMode(true);
            // Runs the request right here, so the call blocks until the response has been handled.
            newAsyncHttpRequest(client, httpContext, uriRequest, contentType, responseHandler, context).run();
            // An empty handle; the request is already over when it is returned.
            return new RequestHandle(null);
        }
    }

    /**
     * After the guest registration, sends the waiting request with the ticket now stored.
     */
    static final class GuestTicketHandler extends DataInfoResponseHandler {
        private final RequestBuild build;
        private final BaseResponseHandler callback;
        /**
         * Filled by sendWithTicket after construction; null when the handler is made anywhere
         * else.
         */
        private RequestTask task;

        GuestTicketHandler(RequestBuild build, BaseResponseHandler callback) {
            this.build = build;
            this.callback = callback;
        }

        @Override
        public void onSuccess(ResponseModel responseModel) {
            sendWaiting();
        }

        @Override
        public void onFailure(ResponseModel responseModel) {
            // Failure also sends the waiting request, which then goes out with whatever ticket is
            // stored, possibly none.
            sendWaiting();
        }

        private void sendWaiting() {
            // A cancel during the registration keeps the waiting request from going out at all.
            if (task != null && task.isCancelled()) {
                return;
            }
            if (build.getParams() != null) {
                // The new ticket replaces any ticket_id already in the params; a build without a
                // params map goes out unchanged.
                build.getParams().put("ticket_id", AccountPrefs.getInstance().getTicketId());
            }
            // A fresh send with its own RequestTask and cache step; linking it as the network
            // handle lets the outer task cancel and track it.
            RequestHandle handle = send(build, callback);
            if (task != null) {
                task.setNetworkHandle(handle);
            }
        }
    }
}
