/*
 * Fills a ProductIntroduceFragment's recommendation strip from a response parsed by
 * ResponseParsers.parseRecommendations. On a successful, non-empty list the recommend layout is
 * made visible and the adapter's contents are replaced with the new items. A failure, a null list
 * or an empty list leaves the layout and adapter as they were.
 */
package com.belranix.shengsheng.cod.fragment;

import android.view.View;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.parser.ResponseParsers;

import java.util.ArrayList;

class RecommendListCallback extends AsyncResponseHandler {
    final ProductIntroduceFragment fragment;

    RecommendListCallback(ProductIntroduceFragment productIntroduceFragment) {
        this.fragment = productIntroduceFragment;
    }

    @Override
    public void onStart(boolean requestFromCache) {
        super.onStart(requestFromCache);
    }

    @Override
    public void parseResponse(ResponseModel data) throws Throwable {
        ResponseParsers.parseRecommendations(data);
    }

    @Override
    public void onSuccess(ResponseModel data) {
        if (data.isResponseSuccess()) {
            ArrayList recommendList = (ArrayList) data.getResponseObject();
            // A null or empty list does not hide the layout, so whatever an earlier response
            // showed stays on screen.
            if (recommendList != null && !recommendList.isEmpty()) {
                this.fragment.recommendLayout.setVisibility(View.VISIBLE);
                // Clearing before addAll keeps items from an earlier response from being shown
                // twice.
                this.fragment.recommendAdapter.clear();
                this.fragment.recommendAdapter.addAll(recommendList);
                this.fragment.recommendAdapter.notifyItemChanged(0);
                this.fragment.recommendAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(ResponseModel data) {
    }
}
