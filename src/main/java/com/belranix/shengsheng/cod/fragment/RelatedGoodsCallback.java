/*
 * Fills the fragment's expert-evaluation list from a parsed goods post list. A successful,
 * non-empty result makes the section visible and replaces the adapter's contents. Empty results,
 * unsuccessful responses and failures change nothing, so the section keeps whatever visibility it
 * had.
 */
package com.belranix.shengsheng.cod.fragment;

import android.view.View;

import com.belranix.shengsheng.cod.parse.CodResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

class RelatedGoodsCallback extends AsyncResponseHandler {
    final ProductIntroduceFragment fragment;

    RelatedGoodsCallback(ProductIntroduceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(boolean isCache) {
        super.onStart(isCache);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        CodResponseParser.parseGoodsPostList(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (response.isResponseSuccess()) {
            List list = (List) response.getResponseObject();
            // A null list is handled the same as an empty one.
            if (list != null && list.size() > 0) {
                fragment.expertEvaluationLayout.setVisibility(View.VISIBLE);
                fragment.expertEvaluationAdapter.clear();
                fragment.expertEvaluationAdapter.replaceAll(list);
                fragment.expertEvaluationAdapter.notifyItemChanged(0);
                fragment.expertEvaluationAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
    }
}
