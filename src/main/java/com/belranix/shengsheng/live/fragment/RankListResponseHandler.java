/*
 * Handles the ranking request for RankListFragment. parseResponse turns the body into a
 * LiveRankListInfo. onSuccess ends the pull-to-refresh and swaps in the new ranking before calling
 * refreshList, and onFailure only ends the refresh.
 */
package com.belranix.shengsheng.live.fragment;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.live.model.LiveRankListInfo;
import com.belranix.shengsheng.live.parser.LiveResponseParser;

/**
 * 网络回调处理类
 */
class RankListResponseHandler extends AsyncResponseHandler {

    final RankListFragment rankFragment;

    RankListResponseHandler(RankListFragment rankFragment) {
        this.rankFragment = rankFragment;
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        LiveResponseParser.parseLiveRankList(responseModel);    //解析网络数据
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        rankFragment.refreshLayout.refreshComplete(true);
        if (rankFragment.rankList != null) {
            // rankList is cleared before the success check. A response reporting failure therefore
            // leaves it empty without calling refreshList.
            rankFragment.rankList.clear();
        }
        if (responseModel.isResponseSuccess()) {
            rankFragment.rankInfo = (LiveRankListInfo) responseModel.getResponseObject();
            // When the body parses to null, rankList stays the cleared old list rather than
            // becoming null.
            if (rankFragment.rankInfo != null) {
                rankFragment.rankList = rankFragment.rankInfo.getList();
            }
            rankFragment.refreshList();
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        rankFragment.refreshLayout.refreshComplete(false);
    }
}
