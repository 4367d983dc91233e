/*
 * Callback pair that receives a ResponseModel on success or on failure.
 */
package com.belranix.shengsheng.pub.inteface;

import com.belranix.shengsheng.http.ResponseModel;

public interface ResultCallback {

    public void onSuccess(ResponseModel r);

    public void onFailure(ResponseModel r);
}
