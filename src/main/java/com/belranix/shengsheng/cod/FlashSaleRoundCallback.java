/*
 * A synchronous goods request for the first started round. Its results go into the FlashSaleModel
 * given at construction, not into the request's own model. On success, the placeholder at the
 * first start position is swapped for the fetched goods and that round is marked as having data.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.model.FlashRoundInfo;
import com.belranix.shengsheng.cod.model.FlashSaleModel;
import com.belranix.shengsheng.cod.parse.FlashSaleParser;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.http.SyncResponseHandler;

class FlashSaleRoundCallback extends SyncResponseHandler {
    final FlashSaleActivity activity;

    final FlashSaleModel model;

    FlashSaleRoundCallback(FlashSaleActivity activity, FlashSaleModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public ResponseModel createModel() {
        return newModel();
    }

    @Override
    public void onFailure(ResponseModel model) {
        handleFailure((FlashSaleModel)model);
    }

    @Override
    public void onSuccess(ResponseModel model) {
        applyGoods((FlashSaleModel)model);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        saveGoods((FlashSaleModel)responseModel);
    }

    public void saveGoods(FlashSaleModel model) throws Throwable {
        FlashSaleParser.parseGoods(model);
    }

    public void applyGoods(FlashSaleModel apply) {
        // Only a successful, non-empty result changes the outer model. An empty result leaves the
        // placeholder in place and the round unmarked.
        if (apply.isResponseSuccess() && apply.getGoodsList() != null && !apply.getGoodsList().isEmpty()) {
            model.getGoodsList().remove(model.getFirstStartPos());
            model.getGoodsList().addAll(model.getFirstStartPos(), apply.getGoodsList());
            FlashRoundInfo round = (FlashRoundInfo) model.getRoundMap().get(model.getFirstStartAid());
            round.setHasRequestData(true);
        }
    }

    public void handleFailure(FlashSaleModel model) {
        // On failure only the exception is copied over; the outer model's goods and round flags
        // stay as they were.
        this.model.setException(model.getException());
    }

    public FlashSaleModel newModel() {
        return new FlashSaleModel();
    }
}
