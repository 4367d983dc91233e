/*
 * Sends the fragment's new cacheKey over the default EventBus, so other components receive it
 * without holding a reference to the fragment. The string comes from
 * CodResponseParser.parseStringContent.
 */
package com.belranix.shengsheng.cod.fragment;

import com.belranix.shengsheng.cod.parse.CodResponseParser;
import com.belranix.shengsheng.event.EventMessageText;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import de.greenrobot.event.EventBus;

/**
 * Fetches a cache key, stores it on the fragment and posts it as an EventMessageText on the default
 * EventBus. Failures are ignored.
 */
class EventCallback extends AsyncResponseHandler {
    final ProductIntroduceFragment fragment;

    EventCallback(ProductIntroduceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(boolean isCache) {
        super.onStart(isCache);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        // Parsing runs before onSuccess and fills the response object that onSuccess then casts to
        // String.
        CodResponseParser.parseStringContent(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        // A response that arrives but is not marked successful leaves cacheKey unchanged and posts
        // nothing.
        if (response.isResponseSuccess()) {
            fragment.cacheKey = (String) response.getResponseObject();
            EventBus.getDefault().post(new EventMessageText(fragment.cacheKey));
        }
    }

    @Override
    public void onFailure(ResponseModel response) {

    }
}
