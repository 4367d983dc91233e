/*
 * Serves a RequestBuild from the on-disk HTTP cache on a background thread and reports through the
 * RequestSender2 handler with Message codes. run first rewrites the signed URL's host when mapping
 * is enabled, then picks a strategy from the read-cache setting for GET requests. Every other
 * method goes straight to the network through message 4. Each cache strategy sends message 2
 * first, then cached models as message 0 and, where the network is still needed, message 4. The
 * request and callback are taken from the handler once, at construction.
 */
package com.belranix.shengsheng.http;

import android.os.Message;

import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.constants.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URI;
import java.util.Calendar;

import cn.evterix.lib.utils.NetworkUtils;
import cn.evterix.lib.utils.StringUtils;

import org.apache.commons.io.IOUtils;

public class CacheRequestThread extends Thread {
    /**
     * Taken from the handler's callback, so the handler must already hold a callback with a
     * request when the thread is created.
     */
    private RequestBuild requestBuild;
    private RequestSender2.ResponseMessageHandler handler;

    public CacheRequestThread(RequestSender2.ResponseMessageHandler handler) {
        this.handler = handler;
        this.requestBuild = handler.getCallback().getRequestBuild();
    }

    @Override
    public void run() {
        // Runs before any cache lookup, so the signed URL used afterwards already has the mapped
        // host.
        applyHostMapping(requestBuild);

        if (requestBuild.getMethod() == HttpMethodEnum.GET) {
            switch (requestBuild.getReadCache()) {
                case ALWAYS_READ_CACHE:
                    loadCache();
                    break;
                case NEVER_READ_CACHE:
                    sendFailure();
                    break;
                case READ_CACHE_AND_NET:
                    readCacheThenNet();
                    break;
                case READ_CACHEFIRST_AND_NET:
                    readCacheFirstRefresh();
                    break;
                case READ_CACHE_FIRST:
                    readCacheFirstOrNet();
                    break;
            }
        } else {
            sendFailure();
        }
    }

    /**
     * Cache only, never the network: a parsed model goes out as message 0. A missing file or a
     * parse error goes out as message 1, carrying a fresh model with a BaseException of code 2040.
     */
    private void loadCache() {
        if (handler != null && handler.getCallback() != null) {
            handler.sendEmptyMessage(2);
            boolean success = false;
            ResponseModel responseModel = null;
            try {
                File cacheFile = HttpCache.getBuildCacheFile(requestBuild);
                if (cacheFile.exists()) {
                    String response = IOUtils.toString(new FileInputStream(cacheFile));
                    // Reuses the callback's parseResponse, so cached bodies pass the same envelope
                    // and status checks as network ones.
                    responseModel = handler.getCallback().parseResponse(response, true);
                    responseModel.setRespondedFromCache(true);
                    responseModel.setResponseContent(response);
                    responseModel.setRequestBuild(requestBuild);
                    success = true;
                } else {
                    throw new FileNotFoundException("cache file no found...");
                }
            } catch (Throwable e) {
                responseModel = handler.getCallback().createModel();
                responseModel.setException(new BaseException(2040, e));
            }

            Message msg = new Message();
            msg.what = success ? 0 : 1;
            msg.obj = responseModel;
            handler.sendMessage(msg);
        }
    }

    // message 4 hands the request on to the network
    private void sendFailure() {
        Message msg = new Message();
        msg.what = 4;
        handler.sendMessage(msg);
    }

    /**
     * Cache then network: a non-empty cache copy is delivered first, and message 4 always follows,
     * even when reading or parsing failed, because those errors are swallowed.
     */
    private void readCacheThenNet() {
        if (handler != null && handler.getCallback() != null) {
            handler.sendEmptyMessage(2);
            try {
                String cacheContent = HttpCache.readCache(requestBuild);
                if (StringUtils.isNotEmpty(cacheContent)) {
                    ResponseModel responseModel = handler.getCallback().parseResponse(cacheContent, true);
                    if (responseModel != null) {
                        responseModel.setRespondedFromCache(true);
                        responseModel.setResponseContent(cacheContent);
                        responseModel.setRequestBuild(requestBuild);
                    }
                    sendModel(responseModel);
                }
            } catch (Throwable throwable) {

            }
            sendFailure();
        }
    }

    /**
     * Delivers the cache copy, then asks the network only when the file is older than the
     * request's cache time. It also asks the network when the copy is empty, missing or fails to
     * parse.
     */
    private void readCacheFirstRefresh() {
        if (handler != null && handler.getCallback() != null) {
            handler.sendEmptyMessage(2);
            try {
                File cacheFile = HttpCache.getBuildCacheFile(requestBuild);
                // A missing file throws here, and the catch turns that into message 4.
                String cacheContent = IOUtils.toString(new FileInputStream(cacheFile));
                if (StringUtils.isNotEmpty(cacheContent)) {
                    ResponseModel responseModel = handler.getCallback().parseResponse(cacheContent, true);
                    if (responseModel != null) {
                        responseModel.setRespondedFromCache(true);
                        responseModel.setResponseContent(cacheContent);
                        responseModel.setRequestBuild(requestBuild);
                    }
                    sendModel(responseModel);

                    // Expiry is lastModified plus getCacheTime seconds: a file written at 10:00:00
                    // with cache time 60 expires at 10:01:00, so at 10:02:00 the network refresh
                    // is sent.
                    long lastModifiedTime = cacheFile.lastModified();
                    Calendar cacheCal = Calendar.getInstance();
                    cacheCal.setTimeInMillis(lastModifiedTime);
                    cacheCal.add(Calendar.SECOND, requestBuild.getCacheTime());

                    if (cacheCal.before(Calendar.getInstance())) {
                        sendFailure();
                    }
                } else {
                    sendFailure();
                }

            } catch (Throwable throwable) {
                sendFailure();
            }
        }
    }

    /**
     * Cache or network: online it reads through readFreshCache and offline through readCache. It
     * falls back to message 4 only when nothing usable is found or parsing fails.
     */
    private void readCacheFirstOrNet() {
        if (handler != null && handler.getCallback() != null) {
            handler.sendEmptyMessage(2);
            String cacheContent;
            if (NetworkUtils.isNetworkAvailable(XjbApplication.getInstance())) {
                cacheContent = HttpCache.readFreshCache(requestBuild);
            } else {
                cacheContent = HttpCache.readCache(requestBuild);
            }
            try {
                if (StringUtils.isNotEmpty(cacheContent)) {
                    ResponseModel responseModel = handler.getCallback().parseResponse(cacheContent, true);
                    if (responseModel != null) {
                        responseModel.setRespondedFromCache(true);
                        responseModel.setResponseContent(cacheContent);
                        responseModel.setRequestBuild(requestBuild);
                    }
                    sendModel(responseModel);
                } else {
                    sendFailure();
                }
            } catch (Throwable throwable) {
                sendFailure();
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Message 0 carries the parsed cached model.
     */
    private void sendModel(ResponseModel responseModel) {
        Message msg = new Message();
        msg.what = 0;
        msg.obj = responseModel;
        handler.sendMessage(msg);
    }

    /**
     * When RequestSender2 is enabled, replaces the host of getUrl inside the signed URL with its
     * entry in AppConfig.headerMap; String.replace swaps every occurrence of the host text. A
     * malformed URL is printed and leaves the signed URL unchanged.
     */
    private void applyHostMapping(RequestBuild builder) {
        try {
            if (RequestSender2.enabled) {
                URI uri = new URI(builder.getUrl());
                String host = uri.getHost();
                String mappingHost = AppConfig.headerMap.get(host);
                if (mappingHost != null) {
                    String signedUrl = builder.getSignedUrl().replace(host, mappingHost);
                    builder.setSignedUrl(signedUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
