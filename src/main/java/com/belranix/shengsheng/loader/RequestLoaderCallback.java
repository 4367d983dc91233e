/*
 * Connects a plain request to its RequestLoader. Parsing fills the loader's model. Each outcome
 * first restores the cache mode captured when the loader was built, undoing a refresh's
 * NEVER_READ_CACHE, then hands the response to the loader.
 */
package com.belranix.shengsheng.loader;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class RequestLoaderCallback extends AsyncResponseHandler {

    final RequestLoader loader;

    RequestLoaderCallback(RequestLoader requestLoader) {
        this.loader = requestLoader;
    }

    @Override
    public void onSuccess(ResponseModel response) {
        loader.requestBuild.setReadCache(loader.readCacheMode);
        loader.handleSuccess(response);
    }

    @Override
    public void onFailure(ResponseModel response) {
        loader.requestBuild.setReadCache(loader.readCacheMode);
        loader.handleFailure(response);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        loader.model.parse(response);
    }
}
