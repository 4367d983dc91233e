/*
 * Turns the raw callbacks of the async-http BaseJsonHttpResponseHandler into ResponseModel objects
 * for subclasses. parseResponse builds a model through createModel and fills status and message
 * from the JSON envelope in initResponseModel. It lets the subclass parse the body only when the
 * status is "success". onSuccess and onFailure then attach the request, content, headers and
 * timing before calling the subclass's one-argument callbacks. The handler keeps per-request state
 * (start time, retry counters, RequestBuild and RequestSender), and the last two must be set
 * before a request so a 1006 status can resend itself.
 */
package com.belranix.shengsheng.http;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.constants.AppConfig;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.CrashHandler;
import com.belranix.shengsheng.utils.LogUtils;
import com.belranix.shengsheng.utils.StatCubeReporter;

import java.util.HashMap;

import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponseHandler<T extends ResponseModel> extends BaseJsonHttpResponseHandler<T> {
    /**
     * Request this handler answers; it is read for resends, cache writes, logging and ticket
     * checks, so it must be set before any callback runs.
     */
    private RequestBuild requestBuild;
    /**
     * Number of resends made after a 1006 status; onFailure caps it at three and nothing here
     * resets it.
     */
    private int retryCollisionCount = 0;
    /**
     * Last retry number reported by the library through onRetry, used in SLA strings and error
     * maps.
     */
    private int retryCount = 0;
    /**
     * Wall-clock start in milliseconds, set in onStart; all response times and SLA buckets are
     * measured from it.
     */
    private long requestTimeBegin = 0;
    /**
     * Sender used to resend requestBuild with this same handler when the status is 1006.
     */
    private RequestSender client;

    public RequestBuild getRequestBuild() {
        return requestBuild;
    }

    public void setRequestBuild(RequestBuild requestBuild) {
        this.requestBuild = requestBuild;
    }

    public void setClient(RequestSender client) {
        this.client = client;
    }

    /**
     * Final so the start time is always recorded; subclasses hook in through onStart(boolean),
     * which this path always calls with false.
     */
    @Override
    public final void onStart() {
        this.requestTimeBegin = System.currentTimeMillis();
        onStart(false);
    }

    /**
     * Overridable start hook; the default ignores the flag and forwards to the library's onStart.
     */
    public void onStart(boolean requestFromCache) {
        super.onStart();
    }

    /**
     * Makes a model if the library gave none, then either resends the request for status 1006 or
     * fills the model and passes it to onFailure(T).
     */
    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, T responseModel) {
        try {
            if (responseModel == null) {
                responseModel = createModel();
            }

            // Status 1006 resends with fresh secure headers up to three times: the counter is 0, 1
            // and 2 on the resends, so a fourth 1006 falls through to the normal failure path. A
            // resend skips onFailure(T), so the subclass only sees the final outcome.
            if (String.valueOf(1006).equals(responseModel.getResponseStatus()) && retryCollisionCount < 3) {
                // Secure headers are rebuilt rather than reused, so the resent request carries
                // values newly computed by addSecureParams.
                requestBuild.setHeaders(RequestBuild.addSecureParams(null, requestBuild.getSecureModule(), requestBuild.getUrl()));
                client.send(requestBuild, this);
                retryCollisionCount++;
            } else {
                responseModel.setResponseHeaders(getResponseHeaders(headers));
                // A 404 whose headers carry the wrong-host value turns RequestSender2.enabled off,
                // and CacheRequestThread.applyHostMapping checks that flag before rewriting hosts.
                if (statusCode == 404 && isWrongHost(headers)) {
                    RequestSender2.enabled = false;
                    Logger.log("host is eat ,diable mouse...");
                }
                responseModel.setRequestBuild(requestBuild);
                responseModel.setResponseContent(responseString);
                // Status code and cause are wrapped together so callers read both from
                // getException.
                responseModel.setException(new BaseException(statusCode, throwable));
                responseModel.setResponseTime(System.currentTimeMillis() - requestTimeBegin);
                onFailure(responseModel);
                // Error maps and SLA stats are only sent in debug mode.
                if (LogUtils.isDebugMode()) {
                    LogUtils.sendLog(initErrorMap(statusCode, throwable, responseString, requestBuild));
                    StatCubeReporter.postKvStat("androidBaseSla", getSla(false));
                }
            }
            // Logged on both the resend path and the failure path.
            Logger.log("statusCode=" + statusCode + " onFailure url==>" + requestBuild.getRequestUrl() + "  inteval:" + (System.currentTimeMillis() - requestTimeBegin));
            Logger.logException(throwable);
        } catch (Exception e) {
            responseModel.setResponseTime(System.currentTimeMillis() - requestTimeBegin);
            Logger.log("onFailure Exception url==>" + requestBuild.getRequestUrl() + "  inteval:" + (System.currentTimeMillis() - requestTimeBegin));
            Logger.logException(e);
        }

    }

    /**
     * Attaches the request, raw body and headers, writes a cache copy when allowed, then calls
     * onSuccess(T). Exceptions, including any thrown by the subclass callback, are only printed.
     */
    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString, T responseModel) {
        try {
            responseModel.setRequestBuild(requestBuild);
            responseModel.setResponseContent(responseString);
            responseModel.setResponseHeaders(getResponseHeaders(headers));
            // Only GET bodies with status success are cached, and only when the read-cache mode is
            // not ALWAYS_READ_CACHE; the write runs on a separate CacheWriteThread.
            if (responseModel.isResponseSuccess()
                    && requestBuild.getMethod() == HttpMethodEnum.GET
                    && requestBuild.getReadCache() != ReadCacheEnum.ALWAYS_READ_CACHE) {
                new CacheWriteThread(requestBuild, responseString).start();
            }
            onSuccess(responseModel);

            if (LogUtils.isDebugMode()) {
                StatCubeReporter.postKvStat("androidBaseSla", getSla(true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the SLA string success#attempts#bucket; for example, a success after retryCount 2
     * that took 1500 ms gives "1#3#2".
     */
    private String getSla(boolean isSuccess){
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(isSuccess?"1":"0");
        stringBuffer.append("#").append(String.valueOf(retryCount + 1));
        stringBuffer.append("#").append(String.valueOf(getRequestTimeInterval()));
        return stringBuffer.toString();
    }
    /**
     * Buckets the time elapsed since onStart: under 1000 ms is 1, under 2000 is 2, under 3000 is 3
     * and anything longer is 4, so 2500 ms gives 3.
     */
    private int getRequestTimeInterval(){
        int interval = (int)(System.currentTimeMillis() - requestTimeBegin);
        if(interval < 1000){
            return 1;
        }else if(interval < 2000){
            return 2;
        }else if(interval < 3000){
            return 3;
        }else{
            return 4;
        }
    }
    /**
     * Reads the envelope first and runs the subclass's parseResponse(T) only when the status is
     * success. A failed response therefore returns a model with status and message but no parsed
     * object. Empty content throws from initResponseModel.
     */
    @Override
    public T parseResponse(String response, boolean isFailure) throws Throwable {
        T responseModel = createModel();
        responseModel.setResponseContent(response);
        initResponseModel(responseModel);
        if (responseModel.isResponseSuccess()) {
            parseResponse(responseModel);
        }
        return responseModel;
    }

    /**
     * Supplies a fresh model; onFailure and CacheRequestThread also use it when no parsed model
     * exists.
     */
    public abstract T createModel();

    public abstract void onFailure(T responseModel);

    public abstract void onSuccess(T responseModel);

    /**
     * Fills the subclass's data from the content already set on the model; it is only reached for
     * success status.
     */
    public abstract void parseResponse(T responseModel) throws Throwable;

    /**
     * Reads msg and response_status from the JSON envelope and turns literal backslash-r and
     * backslash-n pairs in messages into real CR and LF. It also copies info.data.alert_msg and
     * handles ticket expiry.
     */
    private void initResponseModel(ResponseModel responseModel) throws Exception {
        if (StringUtils.isEmpty(responseModel.getResponseContent())) {
            throw new JSONException("JSON content is empty...");
        }

        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(responseModel.getResponseContent());
        responseModel.setResponseMsg(jsonObject.optString("msg", "").replace("\\r", "\r").replace("\\n", "\n"));
        responseModel.setResponseStatus(jsonObject.optString("response_status"));

        // getDataInfo reparses the content and throws JSONException when there is no info object,
        // which aborts parseResponse.
        if (responseModel.getDataInfo() != null && responseModel.getDataInfo().optString("alert_msg") != null) {
            responseModel.setAlertMsg(responseModel.getDataInfo().optString("alert_msg").replace("\\r", "\r").replace("\\n", "\n"));
        }

        // ticket_id过期
        if (responseModel.isResponseTicketExpire()) {
            Logger.log("ticket_id过期了,api地址为:" + requestBuild.getRequestUrl());
            String oldTicketId = AccountPrefs.getInstance().getTicketId();
            String requestTicketId =  requestBuild.getParams() == null ? null : (String) requestBuild.getParams().get("ticket_id");
            if (LogUtils.isDebugMode()) {
                LogUtils.sendLog(createErrorMap(200, new TicketIdExpiredWarn(), "ticket_id {oldTicketId: " + oldTicketId + " , requestTicketId: " + requestTicketId + "}"));
            }
            // Logs out only when no ticket is stored or the stored ticket is the one this request
            // sent. An expiry reported for a request made with a different ticket leaves the
            // current login in place.
            if ((oldTicketId == null || oldTicketId.equals(requestTicketId)) && AccountManager.isLoggedIn()) {
                AccountManager.logout();
            }
            if (AppConfig.isLogEnabled) {
                CrashHandler.writeLogFile("ticket_id过期了,api地址为:" + requestBuild.getRequestUrl());
            }
        }
    }

    /**
     * Records the library's retry number so later SLA strings report retryCount + 1 attempts.
     */
    @Override
    public void onRetry(int retryNo) {
        super.onRetry(retryNo);
        retryCount = retryNo;
    }

    /**
     * Builds the failure report content: POST parameters are appended, stat-cube requests are
     * abbreviated, and CR and LF are stripped so the content stays on one line.
     */
    private HashMap<String, String> initErrorMap(int statusCode, Throwable throwable,
                                                 String responseString, RequestBuild requestBuild) {
        String param = "";
        if (requestBuild.getMethod() == HttpMethodEnum.POST) {
            if (requestBuild.getParams() != null) {
                param = requestBuild.getParams().toString();
            }
        }
        if (requestBuild.getSecureModule().equals(EnumContainer.EnumSecureModule.STAT_CUBE)){
            responseString = LogUtils.abbreviateLog(responseString + " param:" + param);
        }else {
            responseString = responseString + " param:" + param;
        }
        responseString = ("Exception:" + (throwable) + " ResponseContent：" + responseString).replaceAll("\r", "").replaceAll("\n", "");
        return createErrorMap(statusCode, throwable, responseString);
    }

    /**
     * Report fields shared by failures and ticket expiry; response_time is the milliseconds
     * elapsed since onStart and error_type is the throwable's class name.
     */
    private HashMap<String, String> createErrorMap(int statusCode, Throwable throwable, String content) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("request_time", String.valueOf(requestTimeBegin));
        map.put("error_sys", LogUtils.getModuleName(requestBuild.getSecureModule()));
        map.put("error_type", throwable.getClass().getName());
        map.put("retry_count", String.valueOf(retryCount));
        map.put("request_url", requestBuild.getRequestUrl());
        map.put("response_time", String.valueOf(System.currentTimeMillis() - requestTimeBegin));
        map.put("response_code", String.valueOf(statusCode));
        map.put("error_content", content);
        return map;
    }

    /**
     * Compares header values, not names, against wrong_header_host; null headers count as not
     * wrong.
     */
    private boolean isWrongHost(Header[] headers) {
        boolean isWrongHost = false;
        if (headers != null) {
            for (Header header : headers) {
                if ("wrong_header_host".equals(header.getValue())) {
                    isWrongHost = true;
                    break;
                }
            }
        }
        return isWrongHost;
    }

    /**
     * Joins each header's toString with a trailing newline; null headers give an empty string.
     */
    private String getResponseHeaders(Header[] headers) {
        StringBuffer buffer = new StringBuffer();
        if (headers != null) {
            int len = headers.length;
            for (int i = 0; i < len; i++) {
                buffer.append(headers[i].toString() + "\n");
            }
        }
        return buffer.toString();
    }

}
