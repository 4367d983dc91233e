/*
 * Reloads TopicActivity's product list as a single refresh. A non-empty result replaces the items,
 * and every success sets the load-more footer to its end state, so no further pages are offered.
 * Unlike TopicListCallback, it ignores the page counter, shows the loading bar whenever the
 * adapter is empty, and on failure always shows the error layout.
 */
package com.belranix.shengsheng.pub;

import android.view.View;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.parser.ResponseParsers;

import java.util.List;

class TopicRefreshCallback extends AsyncResponseHandler {

    final TopicActivity activity;

    TopicRefreshCallback(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isUpdate) {
        super.onStart(isUpdate);
        if (activity.adapter.getCount() == 0) {
            activity.showLoadingBar(true);
        }
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ResponseParsers.parseProductList(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.loadMoreHelper.showEnd();
        activity.hideLoadingBar();
        if (!responseModel.isResponseSuccess()) {
            activity.makeToast(responseModel.getResponseMsg());
        } else {
            List list = (List) responseModel.getResponseObject();
            if (list.size() > 0) {
                activity.adapter.setItems(list);
                activity.adapter.notifyDataSetChanged();
            } else {
                // An empty result only shows the empty view; the adapter keeps whatever items it
                // already had.
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();
        activity.showErrorLayout(responseModel.getNetErrorInfo());
    }
}
