/*
 * Tests RequestSender2 against recorded HTTP traffic. Each test builds a RequestBuild, sends it
 * with a Recorder or a SyncResponseHandler, and checks which callbacks ran and what the server
 * saw. Recorder sets its volatile done flag in onSuccess or onFailure, and await polls that flag,
 * so the asserts run only after the answer arrives. get() builds the same GET for the SHOP module
 * with goods_id 42 each time, so repeated calls give matching builds, which the cache test relies
 * on to find the cache file.
 */
package com.belranix.shengsheng.http;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.protocol.ExecutionContext;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/**
 * The request rules every screen rests on: RequestSender2 sends the build over the network, the
 * envelope's info reaches parseResponse/onSuccess, a rejected status still comes to onSuccess, an
 * HTTP error comes to onFailure, cached GETs answer without the network, sync handlers finish
 * before send returns, and ticket requests register a guest first.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestSender2Test {

    @Rule
    public final StandIn server = new StandIn();

    /**
     * Polls until the recorder has seen onSuccess or onFailure.
     */
    private static void await(Recorder recorder) throws Exception {
        waitUntil("the answer", () -> recorder.done);
    }

    /**
     * No setMethod call here, and the request goes out as GET with goods_id 42, as checked below.
     */
    private static RequestBuild get(String url, ReadCacheEnum readCache) {
        HashMap<String, String> params = new HashMap<>();
        params.put("goods_id", "42");
        return new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                .setParams(params)
                .setReadCache(readCache)
                .build();
    }

    @Test
    public void successHandsTheParsedInfoToOnSuccess() throws Exception {
        String url = ApiUrls.ShopUrls.timeUrl;
        server.answer(url, "{\"data\":{\"time\":\"1700000000\"}}");
        Recorder recorder = new Recorder();

        RequestSender2.send(get(url, ReadCacheEnum.NEVER_READ_CACHE), recorder);
        await(recorder);

        // A success status runs parseResponse before onSuccess, and the time field is read from
        // the answer's info.
        assertTrue(recorder.parsed);
        assertNotNull(recorder.success);
        assertTrue(recorder.success.isResponseSuccess());
        assertEquals("1700000000", recorder.success.getDataInfo().getString("time"));
        // Answered by the network, not the cache.
        assertFalse(recorder.success.isRespondedFromCache());
        List<StandInServer.Request> sent = server.requests(url);
        assertEquals(1, sent.size());
        assertEquals("GET", sent.get(0).method);
        assertEquals("42", sent.get(0).params.get("goods_id"));
        // the request's connection stays in its own context, out of the one every request shares
        RequestSender client = ReflectionHelpers.getStaticField(RequestSender2.class, "client");
        assertNull(client.getHttpContext().getAttribute(ExecutionContext.HTTP_CONNECTION));
    }

    @Test
    public void rejectedStatusComesToOnSuccessUnparsed() throws Exception {
        String url = ApiUrls.ShopUrls.timeUrl;
        // A fail status with a message: the status and msg reach onSuccess, while parseResponse is
        // skipped and onFailure never runs.
        server.answerBody(url, "{\"response_status\":\"fail\",\"msg\":\"sold out\",\"info\":{}}");
        Recorder recorder = new Recorder();

        RequestSender2.send(get(url, ReadCacheEnum.NEVER_READ_CACHE), recorder);
        await(recorder);

        assertFalse(recorder.parsed);
        assertNull(recorder.failure);
        assertFalse(recorder.success.isResponseSuccess());
        assertEquals("fail", recorder.success.getResponseStatus());
        assertEquals("sold out", recorder.success.getResponseMsg());
    }

    @Test
    public void httpErrorComesToOnFailureWithItsCode() throws Exception {
        // A separate loopback server answers every path with 500; port 0 lets the system pick a
        // free port.
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            byte[] body = "down".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        broken.start();
        try {
            Recorder recorder = new Recorder();
            // The URL is built from the port picked at start.
            String url = "http://127.0.0.1:" + broken.getAddress().getPort() + "/Info/time?";
            // Sent as POST without parameters.
            RequestSender2.send(new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                    .setMethod(HttpMethodEnum.POST).build(), recorder);
            await(recorder);

            assertNull(recorder.success);
            // The HTTP status code reaches both the exception and the net error info.
            assertEquals(500, recorder.failure.getException().getStatusCode());
            assertEquals(500, recorder.failure.getNetErrorInfo().getStatusCode());
        } finally {
            // Stopped in finally so a failing assert does not leave the port bound.
            broken.stop(0);
        }
    }

    @Test
    public void freshCachedGetAnswersWithoutTheNetwork() throws Exception {
        String url = ApiUrls.ShopUrls.timeUrl;
        server.answer(url, "{\"data\":{\"time\":\"1\"}}");
        Recorder first = new Recorder();
        // With no cache yet, the first READ_CACHE_FIRST send goes to the network and its answer is
        // cached.
        RequestSender2.send(get(url, ReadCacheEnum.READ_CACHE_FIRST), first);
        await(first);
        File cacheFile = HttpCache.getBuildCacheFile(get(url, ReadCacheEnum.READ_CACHE_FIRST));
        // The cache file may still be written after the first answer arrives, so the test polls up
        // to 5 s; otherwise the second send could miss the cache and reach the network.
        long end = System.currentTimeMillis() + 5000;
        while (!cacheFile.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }

        Recorder second = new Recorder();
        RequestSender2.send(get(url, ReadCacheEnum.READ_CACHE_FIRST), second);
        await(second);

        // onStart reported the cache start and the answer is marked as cached; the server saw only
        // the first request.
        assertTrue(second.startedFromCache);
        assertTrue(second.success.isRespondedFromCache());
        assertEquals("1", second.success.getDataInfo().getString("time"));
        assertEquals(1, server.requests(url).size());
    }

    @Test
    public void syncHandlerHasItsAnswerWhenSendReturns() throws Exception {
        final String url = ApiUrls.ShopUrls.timeUrl;
        server.answer(url, "{\"data\":{\"time\":\"7\"}}");
        final AtomicReference<ResponseModel> answered = new AtomicReference<>();
        // Sent from a plain worker thread with a sync handler: send returns only after onSuccess
        // has run, so seen[0] is already set when it is copied out.
        Thread worker = new Thread(() -> {
            final ResponseModel[] seen = new ResponseModel[1];
            RequestSender2.send(get(url, ReadCacheEnum.NEVER_READ_CACHE), new SyncResponseHandler() {
                @Override
                public void parseResponse(ResponseModel responseModel) {
                }

                @Override
                public void onSuccess(ResponseModel responseModel) {
                    seen[0] = responseModel;
                }

                @Override
                public void onFailure(ResponseModel responseModel) {
                }
            });
            answered.set(seen[0]);
        });
        worker.start();
        // Waits at most 20 s; if the worker has not finished, answered stays null and the assert
        // fails.
        worker.join(20000);

        assertNotNull(answered.get());
        assertEquals("7", answered.get().getDataInfo().getString("time"));
    }

    @Test
    public void ticketRequestWithoutTicketRegistersAGuestFirst() throws Exception {
        // An empty ticket means there is no account yet.
        AccountPrefs.getInstance().setTicketId("");
        server.answer(ApiUrls.AccountUrls.guestRegUrl,
                "{\"data\":{\"account_id\":\"9\",\"ticket_id\":\"guest-ticket\",\"nickname\":\"guest\"}}");
        String url = ApiUrls.ShopUrls.timeUrl;
        Recorder recorder = new Recorder();
        HashMap<String, String> params = new HashMap<>();
        // The parameters carry the empty ticket; sendWithTicket must replace it with the guest
        // one.
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());

        RequestSender2.sendWithTicket(new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                .setMethod(HttpMethodEnum.POST).setParams(params).build(), recorder);
        await(recorder);

        assertEquals("guest-ticket", AccountPrefs.getInstance().getTicketId());
        // The first request must be the guest registration and the last the original URL carrying
        // the new ticket; requests in between are not checked.
        List<StandInServer.Request> sent = server.requests();
        assertTrue(sent.get(0).path.endsWith(new URI(ApiUrls.AccountUrls.guestRegUrl).getPath()));
        StandInServer.Request last = sent.get(sent.size() - 1);
        assertTrue(last.path.endsWith(new URI(url).getPath()));
        assertEquals("guest-ticket", last.params.get("ticket_id"));
    }

    /** Records what the handler was told. */
    static class Recorder extends AsyncResponseHandler {
        /**
         * Set last in each end callback and volatile, so the polling in await sees it.
         */
        volatile boolean done;
        boolean parsed;
        /**
         * Or-assigned, so a later onStart without the cache cannot clear a cache start.
         */
        boolean startedFromCache;
        ResponseModel success;
        ResponseModel failure;

        @Override
        public void onStart(boolean requestFromCache) {
            // Keeps the base class's start handling.
            super.onStart(requestFromCache);
            startedFromCache |= requestFromCache;
        }

        @Override
        public void parseResponse(ResponseModel responseModel) {
            parsed = true;
        }

        @Override
        public void onSuccess(ResponseModel responseModel) {
            success = responseModel;
            // Set after the model is stored, so once await sees done the model is in place.
            done = true;
        }

        @Override
        public void onFailure(ResponseModel responseModel) {
            failure = responseModel;
            // Same order as onSuccess: the model first, then the flag.
            done = true;
        }
    }
}
