/*
 * Receives the product's image URL list and stores it on the fragment as bannerUrls. It passes the
 * same list to the host ProductDetailActivity and asks the fragment to draw its banner.
 * Unsuccessful responses and network failures leave the current banner as it is.
 */
package com.belranix.shengsheng.cod.fragment;

import com.belranix.shengsheng.cod.ProductDetailActivity;
import com.belranix.shengsheng.cod.parse.CodResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class ProductImageCallback extends AsyncResponseHandler {
    final ProductIntroduceFragment fragment;

    ProductImageCallback(ProductIntroduceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(boolean isCache) {
        super.onStart(isCache);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        // Parsing fills the response object that onSuccess reads back as a list of URLs.
        CodResponseParser.parseUrlList(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (response.isResponseSuccess()) {
            fragment.bannerUrls = (ArrayList) response.getResponseObject();
            ((ProductDetailActivity) fragment.context).setPicUrls(fragment.bannerUrls);
            fragment.showBanners();
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
    }
}
