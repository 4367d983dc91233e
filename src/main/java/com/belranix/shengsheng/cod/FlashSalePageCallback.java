/*
 * Fetches the goods for one flash sale round, identified by roundId, whose placeholder sits at
 * position in the activity's goods list. parseResponse parses the goods into the model. A
 * non-empty successful result replaces that single entry with the fetched goods and marks the
 * round as having data. An empty or rejected result, or a network failure, marks the round as not
 * having data.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.model.FlashRoundInfo;
import com.belranix.shengsheng.cod.model.FlashSaleModel;
import com.belranix.shengsheng.cod.parse.FlashSaleParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class FlashSalePageCallback extends AsyncResponseHandler {
    final FlashSaleActivity activity;

    final int position;

    final long roundId;

    FlashSalePageCallback(FlashSaleActivity activity, int position, long roundId) {
        this.activity = activity;
        this.position = position;
        this.roundId = roundId;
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
    public void parseResponse(ResponseModel model) throws Throwable {
        saveGoods((FlashSaleModel)model);
    }

    public void saveGoods(FlashSaleModel model) throws Throwable {
        FlashSaleParser.parseGoods(model);
    }

    public void applyGoods(FlashSaleModel apply) {
        if (activity.goodsList == null || activity.roundInfos == null) {
            return;
        }
        if (apply.isResponseSuccess() && apply.getGoodsList() != null && !apply.getGoodsList().isEmpty()) {
            // Example: goods [a, P, b] with position 1 and fetched [x, y] become [a, x, y, b]. A
            // position past the end of the list throws.
            activity.goodsList.remove(position);
            activity.goodsList.addAll(position, apply.getGoodsList());
            ((FlashRoundInfo) activity.roundInfos.get(roundId)).setHasRequestData(true);
        } else {
            ((FlashRoundInfo) activity.roundInfos.get(roundId)).setHasRequestData(false);
        }

        // The list changes even when the activity is finishing; only the adapter notification is
        // skipped in that case.
        if (!activity.isFinishing()) {
            activity.adapter.notifyDataSetChanged();
        }
    }

    public void handleFailure(FlashSaleModel model) {
        if (activity.roundInfos == null) {
            return;
        }
        ((FlashRoundInfo) activity.roundInfos.get(roundId)).setHasRequestData(false);
    }

    public FlashSaleModel newModel() {
        return new FlashSaleModel();
    }
}
