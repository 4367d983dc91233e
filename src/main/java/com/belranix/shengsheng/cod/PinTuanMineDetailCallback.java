/*
 * Loads one group-buy detail and fills the screen from it. The parsed PinTuanDetailInfo is stored
 * in detailInfo. Status views, goods info and the share dialog are then built from that object. A
 * rejected response opens a dialog showing the server message instead. A network failure hides the
 * loading bar and shows the error layout.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.model.PinTuanDetailInfo;
import com.belranix.shengsheng.cod.parse.PintuanResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class PinTuanMineDetailCallback extends AsyncResponseHandler {
    final PinTuanMineDetailActivity activity;

    PinTuanMineDetailCallback(PinTuanMineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.activity.hideLoadingBar();
        this.activity.showErrorLayout(response.getNetErrorInfo());
    }

    @Override
    public void onStart(boolean silent) {
        super.onStart(silent);
        this.activity.showLoadingBar();
        this.activity.hideErrorLayout();
    }

    @Override
    public void onSuccess(ResponseModel response) {
        this.activity.hideErrorLayout();
        this.activity.hideLoadingBar();
        if (response.isResponseSuccess()) {
            this.activity.detailInfo = ((PinTuanDetailInfo) response.getResponseObject());
            // A successful response with no parsed object leaves the screen unfilled. The three
            // builders read detailInfo, so they run only once it has been assigned.
            if (this.activity.detailInfo != null) {
                this.activity.updateStatusViews();
                this.activity.bindGoodsInfo();
                this.activity.initShareDialog();
            }
        } else {
            this.activity.showCustomBackNegativeDialog(this.activity, response.getResponseMsg(), true);
        }
    }

    @Override
    public void parseResponse(ResponseModel response)
            throws Throwable {
        PintuanResponseParser.parsePinTuanDetail(response);
    }
}
