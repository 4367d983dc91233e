/*
 * Loads the flash sale rounds for FlashSaleActivity. parseResponse restores remind times and
 * parses the round map. If a started round exists, it also loads that round's info into the same
 * model. onSuccess replaces the activity's rounds and goods with the model's, selects the first
 * started round and restarts the refresh task. A failure shows the error layout. showLoading
 * decides whether onStart shows the loading bar.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import com.belranix.shengsheng.cod.model.FlashSaleModel;
import com.belranix.shengsheng.cod.parse.FlashSaleParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class FlashSaleLoadCallback extends AsyncResponseHandler {
    final FlashSaleActivity activity;

    final boolean showLoading;

    FlashSaleLoadCallback(FlashSaleActivity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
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
        applyRoundData((FlashSaleModel)model);
    }

    @Override
    public void parseResponse(ResponseModel model) throws Throwable {
        loadFirstRound((FlashSaleModel)model);
    }

    @Override
    public void onStart(boolean cache) {
        if (showLoading) {
            activity.showLoadingBar();
        }
        activity.hideErrorLayout();
        super.onStart(cache);
    }

    /**
     * A first start id of 0 skips the round load. Otherwise loadRoundInfo adds data to the same
     * model that applyRoundData later reads.
     */
    public void loadFirstRound(FlashSaleModel model) throws Throwable {
        activity.restoreRemindTimes();

        //转换round Map
        FlashSaleParser.parseRounds(model);

        //加载数据

        if (model.isResponseSuccess() && model.getFirstStartAid() != 0) {
            activity.loadRoundInfo(model, model.getFirstStartAid());
        }
    }

    public void applyRoundData(FlashSaleModel model) {
        // With no round map, this returns before even hiding the loading bar.
        if (activity.roundInfos == null) {
            return;
        }
        if (model.isResponseSuccess()) {
            //清除之前页面数据
            activity.roundInfos.clear();
            // The collections are cleared and refilled in place, so anything holding these same
            // map and list objects sees the new contents.
            activity.roundInfos.putAll(model.getRoundMap());
            activity.goodsList.clear();
            activity.goodsList.addAll(model.getGoodsList());
            activity.adapter.notifyDataSetChanged();
            //设置场次
            activity.showRound(
                    model.getFirstStartAid(),
                    model.getFirstStartPos()
            );
            //开启定时器
            activity.handler.removeCallbacks(activity.refreshTask);
            // Removing first keeps only one refresh task queued, since the task reposts itself
            // every second. A paused screen gets it back from onResume.
            if (activity.resumed) activity.handler.post(activity.refreshTask);
        }
        // The empty view, error layout and loading bar are updated even when the server rejects
        // the request. The empty view follows whatever round map is currently held.
        activity.emptyView.setVisibility(activity.roundInfos.isEmpty() ? View.VISIBLE : View.GONE);
        activity.hideErrorLayout();
        activity.hideLoadingBar();
    }

    public void handleFailure(FlashSaleModel model) {
        activity.hideLoadingBar();
        activity.showErrorLayout(model.getNetErrorInfo());
    }

    public FlashSaleModel newModel() {
        return new FlashSaleModel();
    }
}
