/*
 * Reads the upload token from the response, then hands it to the uploader. Every failure path,
 * both from the server and from the transport, ends in onUploadFailed.
 */
package com.belranix.shengsheng.pub;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import org.json.JSONObject;

/**
 * The upload token (info.data.token) for PhotoUploader.
 */
class UploadTokenHandler extends AsyncResponseHandler {

    final PhotoUploader uploader;

    UploadTokenHandler(PhotoUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        // With no data object the token is null. With data but no token key, optString returns "",
        // which putFiles treats as an empty token and fails.
        JSONObject data = responseModel.getDataInfo();
        responseModel.setResponseObject(data != null ? data.optString("token") : null);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        // A reply that arrives but that the server marks as failed also fails the upload, the same
        // as a network failure.
        if (responseModel.isResponseSuccess()) {
            uploader.putFiles((String) responseModel.getResponseObject());
        } else {
            uploader.onUploadFailed();
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        uploader.onUploadFailed();
    }
}
