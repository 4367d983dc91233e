/*
 * An unchecked exception that carries an integer status code with an optional cause or message, so
 * HTTP, network, JSON, SQLite and file failures travel as one type. The constants fall into
 * ranges: HTTP codes 400–503, 1xxx network codes, 2xxx parsing and file codes, small E_ codes for
 * parameter problems and 6xxxx codes derived from a cause. Only the Throwable constructor derives
 * the code itself, by checking the cause's type in a fixed order. The other constructors store the
 * code they are given, and toString puts that code in front of the message.
 */
package com.belranix.shengsheng.http;

import android.database.sqlite.SQLiteException;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONException;

/**
 * 基础异常类
 */
public final class BaseException extends RuntimeException {

    /**
     * 网络加密产生重复key
     */
    public static final int NET_AUTH_REPEAT_KEY = 1006;

    /**
     * 网络访问问题
     */
    public static final int NET_ISSUE = 1100;

    /**
     * HttpSocketTimeout
     */
    public static final int NET_SOCKET_TIME_OUT = 1101;

    /**
     * 网络IO异常
     */
    public static final int NET_I_O_EXCEPTION = 1102;

    /**
     * 网络未连接异常
     */
    public static final int NET_UNCONNECTED = 1103;


    public static final int URL_MALFORMED_ERROR = 2010;
    public static final int URI_SYNTAX_ERROR = 2011;
    public static final int JSON_PARSE_ERROR = 2020;
    public static final int DATE_PARSE_ERROR = 2030;
    public static final int FILE_NOT_FOUND_ERROR = 2040;

    /**
     * ==400:错误的请求，错误的语法而无法被服务器理解
     */
    public static final int SC_BAD_REQUEST = 400;
    /**
     * ==401:未授权
     */
    public static final int SC_UNAUTHORIZED = 401;
    /**
     * ==403:禁止
     */
    public static final int SC_FORBIDDEN = 403;
    /**
     * ==404:Not Found，在服务器上未找到请求的资源。
     */
    public static final int SC_NOT_FOUND = 404;
    /**
     * ==408:请求超时
     */
    public static final int SC_REQUEST_TIMEOUT = 408;
    /**
     * ==500:服务器错误
     */
    public static final int SC_INTERNAL_SERVER_ERROR = 500;

    /**
     * ==502:网关错误
     */
    public static final int SC_BAD_GATEWAY = 502;


    /**
     * ==503:由于临时的服务器维护或者过载，服务器当前无法处理请求。
     */
    public static final int SC_SERVICE_UNAVAILABLE = 503;

    private static final long serialVersionUID = 1L;

    /**
     * Every constructor assigns this field, so the initializer holds only until a constructor body
     * runs.
     */
    private int statusCode = E_UNKNOWN_ERROR;

    public static final int E_UNKNOWN_ERROR = 2;

    public static final int E_PARAM_ERROR = 3;

    public static final int E_PARAM_NULL = 4;//对应传参为空导致的问题

    public static final int CODE_OTHER_ERROR = 60000;

    /**
     * ==60001:与服务器连接超时
     */
    public static final int CODE_CONNECT_TIME_OUT = 60001;
    /**
     * ==60002:Json解析错误
     */
    public static final int CODE_JSON_PARSE_ERROR = 60002;

    /**
     * ==60003:连接错误
     */
    public static final int CODE_CONNECT_ERROR = 60003;

    /**
     * ==62001:文件操作错误
     */
    public static final int CODE_ANDROID_IO_ERROR = 62001;

    /**
     * ==62002: SQL操作错误
     */
    public static final int CODE_ANDROID_SQL_ERROR = 62002;

    /**
     * Overload resolution picks this constructor for any argument whose static type is Exception
     * or a subclass, so such a cause is never classified and the code is stored as given.
     */
    public BaseException(int statusCode, Exception e) {
        super(e);
        this.statusCode = statusCode;
    }

    /**
     * Reached only when the argument's static type is Throwable or an Error, e.g. a variable
     * declared Throwable; an in-range HTTP code wins over the cause.
     */
    public BaseException(int statusCode, Throwable throwable) {
        super(throwable);
        // The range is inclusive, so 400 and 600 are kept while 399 or 601 fall through to
        // classification by cause; e.g. 0 with a SocketTimeoutException becomes 60001.
        if (statusCode >= 400 && statusCode <= 600) {
            this.statusCode = statusCode;
        } else if (throwable instanceof ConnectTimeoutException
                || throwable instanceof SocketTimeoutException
                || throwable instanceof ConnectionPoolTimeoutException) {
            // The timeout and connection checks sit above the IOException test because those
            // exception types are IOException subclasses; moving the IOException test up would
            // report them all as 62001.
            this.statusCode = CODE_CONNECT_TIME_OUT;
        } else if (throwable instanceof JSONException) {
            this.statusCode = CODE_JSON_PARSE_ERROR;
        } else if (throwable instanceof ClientProtocolException
                || throwable instanceof HttpHostConnectException
                || throwable instanceof SocketException
                || throwable instanceof UnknownHostException) {
            this.statusCode = CODE_CONNECT_ERROR;
        }else if (throwable instanceof SQLiteException) {
            this.statusCode = CODE_ANDROID_SQL_ERROR;
        }else if (throwable instanceof IOException) {
            this.statusCode = CODE_ANDROID_IO_ERROR;
        }else {
            // Any other cause gets 60000, including a null one, since instanceof is false for
            // null.
            this.statusCode = CODE_OTHER_ERROR;
        }

    }

    /**
     * The code is stored unchecked and getMessage returns the given text.
     */
    public BaseException(int statusCode, String messag) {
        super(messag);
        this.statusCode = statusCode;
    }

    /**
     * Leaves both message and cause null.
     */
    public BaseException(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    @Override
    public String toString() {
        StringBuilder message = new StringBuilder();
        message.append(getClass().getName());
        message.append(": statusCode=");
        message.append(this.statusCode);
        message.append(" ");
        // The space is appended before this check, so a null message leaves a trailing space, e.g.
        // the class name followed by ": statusCode=60001 ".
        if (getLocalizedMessage() != null) {
            message.append(getLocalizedMessage());
        }
        return message.toString();
    }

}
