/*
 * Parses an error JSON body into three string fields that default to empty, and builds a display
 * text from them. For example, error "bad" with code "123" gives "bad(123)", and a missing code
 * gives just "bad".
 */
package com.xjb.shengsheng.weibo;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * A Weibo API error body: {"error":..., "error_code":..., "request":...}. errorMessage is the
 * error text with its code. parse returns null for an empty or unreadable body.
 */
public class WeiboErrorResponse {
    public String error;
    public String errorCode;
    public String request;
    public String errorMessage;

    public static WeiboErrorResponse parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            WeiboErrorResponse response = new WeiboErrorResponse();
            response.error = object.optString("error", "");
            response.errorCode = object.optString("error_code", "");
            response.request = object.optString("request", "");
            response.errorMessage = TextUtils.isEmpty(response.errorCode) ? response.error : response.error + "(" + response.errorCode + ")";
            return response;
        } catch (Exception e) {
            return null;
        }
    }
}
