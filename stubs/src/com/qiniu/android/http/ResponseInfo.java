// Stand-in for the Qiniu Android SDK (com.qiniu.android): the HTTP outcome of an upload.
package com.qiniu.android.http;

public final class ResponseInfo {
    /** -2: cancelled before sending; -1: no answer (network error); else the HTTP status. */
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }
}
