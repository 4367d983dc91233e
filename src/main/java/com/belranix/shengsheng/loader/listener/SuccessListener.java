/*
 * Receives a successful loader response, before the model is filled.
 */
package com.belranix.shengsheng.loader.listener;

import com.belranix.shengsheng.http.ResponseModel;

public interface SuccessListener {
    void onResponse(ResponseModel ret);
}
