/*
 * Receives the response of a failed loader request.
 */
package com.belranix.shengsheng.loader.listener;

import com.belranix.shengsheng.http.ResponseModel;

public interface FailureListener {
    void onResponse(ResponseModel ret);
}
