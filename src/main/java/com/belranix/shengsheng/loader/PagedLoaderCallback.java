/*
 * Routes a paged request's parsing and results back into its PagedLoader. Parsing goes to the
 * paged model. After either outcome the request is switched to never reading the cache, so later
 * pages and retries from this loader bypass it.
 */
package com.belranix.shengsheng.loader;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.ResponseModel;

class PagedLoaderCallback extends AsyncResponseHandler {

    final PagedLoader loader;

    PagedLoaderCallback(PagedLoader pagedLoader) {
        loader = pagedLoader;
    }

    @Override
    public void onSuccess(ResponseModel response) {
        loader.requestBuild.setReadCache(ReadCacheEnum.NEVER_READ_CACHE);
        loader.handlePageSuccess(response);
    }

    @Override
    public void onFailure(ResponseModel response) {
        loader.requestBuild.setReadCache(ReadCacheEnum.NEVER_READ_CACHE);
        loader.handlePageFailure(response);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        loader.pagedModel.parse(response);
    }
}
