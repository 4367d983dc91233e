/*
 * Carries one HTTP exchange's outcome: envelope status and message, raw body, request, headers,
 * timing, any failure and the subclass-parsed object. Most JSON accessors reparse responseContent
 * on each call and read under the info object. The content must therefore be set first, and a
 * missing info object throws JSONException. isValidKey checks a key in info.extra against a hash
 * of a slice of the raw body. getNetErrorInfo turns a failed exchange into a multi-line diagnostic
 * text.
 */
package com.belranix.shengsheng.http;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.belranix.shengsheng.base.NetErrorInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseModel<T> {

    /**
     * Fallback returned by getResponseMsg() when no message was parsed but an exception is set.
     */
    private static final String MSG_ERROR_DEFAULT = "操作失败";
    private String alertMsg;
    /**
     * Set by CacheRequestThread on models built from cache files.
     */
    private boolean respondedFromCache;
    private BaseException exception;
    /**
     * Raw response_status from the envelope; null until parsed.
     */
    private String responseStatus;
    private String responseMsg;
    private Object extraResponseObject;
    private T responseObject;
    private String responseContent;
    private RequestBuild requestBuild;
    /**
     * Milliseconds elapsed since the request started, stored as a double.
     */
    private double responseTime;
    /**
     * Newline-joined header lines as built by BaseResponseHandler.
     */
    private String responseHeaders;

    public String getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(String responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public double getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(double responseTime) {
        this.responseTime = responseTime;
    }

    public String getAlertMsg() {
        return alertMsg;
    }

    public void setAlertMsg(String alertMsg) {
        this.alertMsg = alertMsg;
    }

    public String getResponseContent() {
        return responseContent;
    }

    public void setResponseContent(String responseContent) {
        this.responseContent = responseContent;
    }

    public Object getExtraResponseObject() {
        return extraResponseObject;
    }

    public void setExtraResponseObject(Object extraResponseObject) {
        this.extraResponseObject = extraResponseObject;
    }

    public Object getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(T responseObject) {
        this.responseObject = responseObject;
    }

    public boolean isRespondedFromCache() {
        return respondedFromCache;
    }

    public void setRespondedFromCache(boolean respondedFromCache) {
        this.respondedFromCache = respondedFromCache;
    }

    public BaseException getException() {
        return exception;
    }

    public void setException(BaseException exception) {
        this.exception = exception;
    }

    /**
     * Reports "Failure" while no status is set, whereas isResponseSuccess and
     * isResponseTicketExpire compare the raw field.
     */
    public String getResponseStatus() {
        return responseStatus != null ? responseStatus : "Failure";
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getResponseMsg() {
        return getResponseMsg(MSG_ERROR_DEFAULT);
    }

    /**
     * Returns the given fallback only when no message was parsed and an exception exists; with
     * neither set, it returns null.
     */
    public String getResponseMsg(String msg) {
        if (responseMsg == null && exception != null) {
            return msg;
        }

        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public RequestBuild getRequestBuild() {
        return requestBuild;
    }

    public void setRequestBuild(RequestBuild requestBuild) {
        this.requestBuild = requestBuild;
    }

    /**
     * Reads info.data from the given object as an array and returns null when the info string is
     * empty; a missing info key throws JSONException.
     */
    public JSONArray getRecordset(JSONObject json) throws JSONException {
        if (!TextUtils.isEmpty(json.getString("info"))) {
            return json.getJSONObject("info").getJSONArray("data");
        }

        return null;
    }

    /**
     * Each accessor from here parses the stored content again; info is required, while a missing
     * or wrongly typed data or extra value gives null.
     */
    public JSONArray getDataArray() throws JSONException {
        JSONObject json = NBSJSONObjectInstrumentation.init(getResponseContent());

        JSONObject infoObject = json.getJSONObject("info");
        return infoObject.optJSONArray("data");
    }

    public JSONObject getDataInfo() throws JSONException {
        JSONObject json = NBSJSONObjectInstrumentation.init(getResponseContent());

        JSONObject infoObject = json.getJSONObject("info");
        return infoObject.optJSONObject("data");
    }

    /**
     * Returns data as text, or an empty string when it is absent.
     */
    public String getDataInfoString() throws JSONException {
        JSONObject json = NBSJSONObjectInstrumentation.init(getResponseContent());

        JSONObject infoObject = json.getJSONObject("info");
        return infoObject.optString("data");
    }

    public JSONObject getDataExtraInfo() throws JSONException {
        JSONObject json = NBSJSONObjectInstrumentation.init(getResponseContent());

        JSONObject infoObject = json.getJSONObject("info");
        return infoObject.optJSONObject("extra");
    }

    public JSONArray getDataExtraArray() throws JSONException {
        JSONObject json = NBSJSONObjectInstrumentation.init(getResponseContent());

        JSONObject infoObject = json.getJSONObject("info");
        return infoObject.optJSONArray("extra");
    }

    /**
     * The host accessors return null when there is no extra object, and an empty string when the
     * key is absent.
     */
    public String getDataExtraImgUrl() throws JSONException {
        JSONObject json = NBSJSONObjectInstrumentation.init(getResponseContent());

        JSONObject infoObject = json.getJSONObject("info");
        JSONObject extraObject = infoObject.optJSONObject("extra");
        return extraObject != null ? extraObject.optString("img_host") : null;
    }

    public String getDataExtraAvatarUrl() throws JSONException {
        JSONObject json = NBSJSONObjectInstrumentation.init(getResponseContent());

        JSONObject infoObject = json.getJSONObject("info");
        JSONObject extraObject = infoObject.optJSONObject("extra");
        return extraObject != null ? extraObject.optString("avatar_host") : null;
    }

    public String getDataExtraVideoUrl() throws JSONException {
        JSONObject json = NBSJSONObjectInstrumentation.init(getResponseContent());

        JSONObject infoObject = json.getJSONObject("info");
        JSONObject extraObject = infoObject.optJSONObject("extra");
        return extraObject != null ? extraObject.optString("video_host") : null;
    }

    /**
     * Exact, case-sensitive comparison with the raw status, so an unset status is not success.
     */
    public boolean isResponseSuccess() {
        return "success".equals(this.responseStatus);
    }

    public boolean isResponseTicketExpire() {
        return "ticket_expire".equals(this.responseStatus);
    }

    /**
     * Either returns true or throws: the key in info.extra must equal the first 12 characters of
     * the hash of the body slice plus the salt constant. A mismatch throws IllegalAccessException,
     * and a missing key or json_length throws JSONException.
     */
    public boolean isValidKey() throws Exception {
        JSONObject responseExtra = getDataExtraInfo();
        String key = responseExtra.getString("key");
        int jsonLength = responseExtra.getInt("json_length");
        String validKey = getValidKey(jsonLength);
        String keyVerify = StringUtils.hash(validKey + "YOUR_RESPONSE_KEY_SALT").substring(0, 12);

        if (!key.equals(keyVerify)) {
            Logger.log("密钥验证错误..." + "key:" + key + "  keyVerify:" + keyVerify + "  返回字符串==>" + responseContent + "    加密字符串==>" + validKey);
            throw new IllegalAccessException("密钥验证错误..." + this.requestBuild.getRequestUrl());
        }
        Logger.logInfo("密钥验证成功.." + "key:" + key + "  keyVerify:" + keyVerify + "  返回字符串==>" + responseContent + "    加密字符串==>" + validKey);
        return true;
    }

    /**
     * Takes jsonLength characters starting right after the first "data": in the raw body. For the
     * body {"info":{"data":[1,2]}} and length 5, the slice is [1,2]. The match is on exact text,
     * with no space after the colon.
     */
    private String getValidKey(int jsonLength) throws Exception {
        int dataIndex = responseContent.indexOf("\"data\":");
        String encryStr = responseContent.substring(dataIndex + "\"data\":".length(), dataIndex + "\"data\":".length() + jsonLength);

        return encryStr;
    }

    /**
     * Lists code, URL, non-empty params and headers, response headers, body, time, the
     * RequestSender2 flag and the stack traces, each ending in newline plus carriage return. Any
     * exception while building, such as an unset exception or request, makes it return null.
     */
    public NetErrorInfo getNetErrorInfo() {
        NetErrorInfo errorInfo = null;
        try {
            errorInfo = new NetErrorInfo();
            RequestBuild build = getRequestBuild();
            StringBuffer buffer = new StringBuffer();
            buffer.append("code=" + exception.getStatusCode() + "\n\r");
            buffer.append("url=" + build.getRequestUrl() + "\n\r");
            if (build.getParams() != null && build.getParams().size() > 0) {
                buffer.append("param=" + build.getParams().toString() + "\n\r");
            }
            if (build.getHeaders() != null && build.getHeaders().size() > 0) {
                buffer.append("requestHeader=" + build.getHeaders().toString() + "\n\r");
            }
            buffer.append("responseHeader=" + getResponseHeaders() + "\n\r");
            buffer.append("response=" + getResponseContent() + "\n\r");
            buffer.append("responseTime=" + getResponseTime() + "\n\r");
            buffer.append("isDishuEnabled=" + RequestSender2.enabled + "\n\r");
            buffer.append("errorInfo=" + getErrorString(exception.getCause()));
            String errorData = buffer.toString();
            errorInfo.setStatusCode(exception.getStatusCode());
            errorInfo.setErrorData(errorData);
        } catch (Exception e) {
            e.printStackTrace();
            errorInfo = null;
        }
        return errorInfo;
    }

    /**
     * Prints the error's stack trace and then each cause in turn into one string; null input or a
     * printing failure gives an empty string.
     */
    private String getErrorString(Throwable error) {
        String errorString = "";
        try {
            if (error == null) {
                errorString = "";
            } else {
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                error.printStackTrace(printWriter);
                Throwable cause = error.getCause();
                while (cause != null) {
                    cause.printStackTrace(printWriter);
                    cause = cause.getCause();
                }
                printWriter.close();
                errorString = writer.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorString = "";
        }
        return errorString;
    }

}
