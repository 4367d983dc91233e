/*
 * Handles the response to a product price-and-attribute request on behalf of a
 * ProductIntroduceFragment. CodResponseParser first turns the raw response into the response
 * object, then onSuccess starts the fragment's follow-up loads and sends an analytics event. If
 * the response is successful, onSuccess stores the price info in the fragment and in the hosting
 * activity. onFailure shows the fragment's error layout with the network error info. The callback
 * reads and writes the fragment's fields directly, so the fragment's baseInfo must be non-null
 * before a response arrives, and its context must be a ProductDetailActivity for the success
 * branch.
 */
package com.belranix.shengsheng.cod.fragment;

import com.belranix.shengsheng.cod.ProductDetailActivity;
import com.belranix.shengsheng.cod.model.ProductPriceAndAttrInfo;
import com.belranix.shengsheng.cod.parse.CodResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;

class PriceInfoCallback extends AsyncResponseHandler {
    final ProductIntroduceFragment fragment;

    PriceInfoCallback(ProductIntroduceFragment productIntroduceFragment) {
        this.fragment = productIntroduceFragment;
    }

    @Override
    public void onStart(boolean requestFromCache) {
        super.onStart(requestFromCache);
    }

    @Override
    public void parseResponse(ResponseModel data) throws Throwable {
        CodResponseParser.parseProductPriceAndAttrs(data);
    }

    @Override
    public void onSuccess(ResponseModel data) {
        this.fragment.hideLoading();
        this.fragment.loadRelatedProducts();
        this.fragment.loadProductRecommend();
        // The forum article count on the fragment's base info picks the event type. A count above
        // zero also loads expert evaluations and sends "1"; zero or below sends "0". This runs
        // even when the response itself reports failure.
        if (this.fragment.baseInfo.getForum_post_article_count() > 0) {
            this.fragment.loadExpertEvaluations();
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "1");
            AnalyticsUtils.trackEventWithParams(this.fragment.context, "opt_goods_detail_has_share", map);
        } else {
            HashMap<String, String> map2 = new HashMap<>();
            map2.put("type", "0");
            AnalyticsUtils.trackEventWithParams(this.fragment.context, "opt_goods_detail_has_share", map2);
        }
        // Only a successful response holds the ProductPriceAndAttrInfo. The fragment field is
        // assigned first, then the same object is handed to the activity, before the price refresh
        // and scan record run.
        if (data.isResponseSuccess()) {
            this.fragment.priceInfo = (ProductPriceAndAttrInfo) data.getResponseObject();
            ((ProductDetailActivity) this.fragment.context).setPriceAndAttrInfo(this.fragment.priceInfo);
            this.fragment.refreshPriceInfo();
            this.fragment.saveScanRecord(this.fragment.baseInfo);
            ((ProductDetailActivity) this.fragment.context).refreshButtonStates();
        } else {
            // An unsuccessful response shows the server message as a toast and leaves the
            // previously stored priceInfo in place.
            this.fragment.makeToast(data.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel data) {
        this.fragment.showErrorLayout(data.getNetErrorInfo());
        this.fragment.hideLoading();
    }
}
