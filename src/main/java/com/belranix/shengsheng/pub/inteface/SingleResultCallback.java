/*
 * Single callback that receives a ResponseModel whatever the outcome.
 */
package com.belranix.shengsheng.pub.inteface;

import com.belranix.shengsheng.http.ResponseModel;

public interface SingleResultCallback {

    void onResult(ResponseModel responseModel);
}
