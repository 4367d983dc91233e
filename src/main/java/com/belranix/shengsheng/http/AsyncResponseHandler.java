/*
 * Fixes the model type of BaseResponseHandler to the plain ResponseModel, so subclasses only write
 * the parsing and result callbacks.
 */
package com.belranix.shengsheng.http;

/**
 * The handler most requests use: the plain ResponseModel, with results on the thread that made
 * the handler (the main thread for screens). Subclasses fill parseResponse, onSuccess and
 * onFailure; onStart(boolean) tells whether the request starts from the cache.
 */
public abstract class AsyncResponseHandler extends BaseResponseHandler<ResponseModel> {

    @Override
    public ResponseModel createModel() {
        return new ResponseModel();
    }
}
