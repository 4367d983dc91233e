/*
 * Turns a RequestBuild into an Apache HttpGet or HttpPost and sends it through the AsyncHttpClient
 * it extends. send puts the params into the query string for GET, or into a request body for any
 * other method. It then copies the build's headers onto the request, logs the request URL and
 * hands the request and handler to sendRequest. The two private helpers create and attach the
 * body.
 */
package com.belranix.shengsheng.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;

import cn.evterix.lib.utils.Logger;

public class RequestSender extends AsyncHttpClient {

    /**
     * Any method other than GET is sent as POST.
     */
    public RequestHandle send(RequestBuild build, ResponseHandlerInterface requestStateListener) {

        HttpUriRequest request;

        if (build.getMethod() == HttpMethodEnum.GET) {
            // GET has no body and uses signedUrl plus the params as a query string, and the true
            // argument turns on URL encoding.
            request = new HttpGet(getUrlWithQueryString(true, build.getSignedUrl(), new RequestParams(build.getParams())));
        } else {
            HttpPost httpPost = new HttpPost(getURI(build.getSignedUrl()));
            HttpEntity entity = buildEntity(new RequestParams(build.getParams()), requestStateListener);
            request = attachEntity(httpPost, entity);
        }

        // Headers are optional, and a null map adds none here.
        if (build.getHeaders() != null) {
            for (Map.Entry<String, String> entry : build.getHeaders().entrySet()) {
                request.setHeader(entry.getKey(), entry.getValue());
            }
        }

        // Logs getRequestUrl, which for GET builds the query the same way as the request above.
        Logger.d("发起请求==>" + build.getRequestUrl());

        // Each request gets its own context over the shared one: the client's interceptors keep the
        // request's connection in it, and a request going on at the same time must not take that one.
        return sendRequest((DefaultHttpClient) getHttpClient(), new BasicHttpContext(getHttpContext()), request, null, requestStateListener, null);
    }


    /**
     * A null entity, e.g. after a failed build, leaves the POST without a body, and the request is
     * still sent.
     */
    private HttpEntityEnclosingRequestBase attachEntity(HttpEntityEnclosingRequestBase requestBase, HttpEntity entity) {
        if (entity != null) {
            requestBase.setEntity(entity);
        }
        return requestBase;
    }

    /**
     * An IOException from RequestParams.getEntity goes to the handler as a failure with status 0,
     * and a null entity is returned; without a handler it is only printed.
     */
    private HttpEntity buildEntity(RequestParams params, ResponseHandlerInterface responseHandler) {
        HttpEntity entity = null;
        if (params != null) {
            try {
                entity = params.getEntity(responseHandler);
            } catch (final IOException e) {
                if (responseHandler != null) {
                    responseHandler.sendFailureMessage(0, null, null, e);
                } else {
                    e.printStackTrace();
                }
            }
        }
        return entity;
    }
}
