/*
 * Loads the goods that can be reviewed into the review-goods adapter, showing the loading bar
 * while the request runs. A non-empty list replaces the adapter's contents and redraws. A server
 * error toasts its message, and a network failure shows the error layout.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.parse.OrderResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class ReviewGoodsCallback extends AsyncResponseHandler {
    final CodReviewGoodsActivity activity;

    ReviewGoodsCallback(CodReviewGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean showLoadingBar) {
        super.onStart(showLoadingBar);
        activity.showLoadingBar();
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        OrderResponseParser.parseReviewGoodsList(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();
        if (responseModel.isResponseSuccess()) {
            ArrayList goodses = (ArrayList) responseModel.getResponseObject();
            // A null or empty list leaves the current items in place instead of clearing them.
            if (goodses != null && goodses.size() > 0) {
                // Clearing before adding keeps a repeated load from appending duplicate rows.
                activity.goodsAdapter.clearItem();
                activity.goodsAdapter.addItemAll(goodses);
                activity.goodsAdapter.notifyDataSetChanged();
            }
        } else {
            activity.makeToast(responseModel.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();
        activity.showErrorLayout(responseModel.getNetErrorInfo());
    }
}
