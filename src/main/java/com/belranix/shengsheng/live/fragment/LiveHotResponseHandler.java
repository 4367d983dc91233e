/*
 * Handles the hot anchor list request for LiveHotFragment, sharing its page, hasMore and
 * hotAnchors state. parseResponse parses the anchors, sets hasMore from the page size and filters
 * repeats on later pages. onSuccess then replaces or appends to hotAnchors, updates the load-more
 * and empty views, and advances page. onFailure only ends the loading and refresh states.
 */
package com.belranix.shengsheng.live.fragment;

import android.view.View;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.live.model.AnchorInfo;
import com.belranix.shengsheng.live.parser.LiveResponseParser;

import java.util.ArrayList;

/**
 * 网络回调处理类
 */
class LiveHotResponseHandler extends AsyncResponseHandler {

    final LiveHotFragment hotFragment;

    LiveHotResponseHandler(LiveHotFragment hotFragment) {
        this.hotFragment = hotFragment;
    }

    @Override
    public void onStart(boolean isInCacheThread) {
        super.onStart(isInCacheThread);
        // The full loading view appears only on a first load with no rows and no pull in progress.
        // Pulls and later pages rely on their own indicators.
        if (hotFragment.hotAnchors.isEmpty() && !hotFragment.refreshLayout.isRefreshing()) {
            LiveHotFragment.setLoadingVisible(hotFragment, true);
        }
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {

        LiveResponseParser.parseAnchorList(responseModel);

        // 当请求成功后，对结果进行额外的数据处理
        if(responseModel.isResponseSuccess()) {
            ArrayList<AnchorInfo> anchorList = (ArrayList<AnchorInfo>) responseModel.getResponseObject();
            if(anchorList == null || anchorList.size() == 0) {
                hotFragment.hasMore = false;
            } else {
                // A page counts as full at 9 anchors. For example, 12 anchors keep hasMore true,
                // while 5 anchors end paging.
                if (anchorList.size() < 9) {
                    hotFragment.hasMore = false;
                } else {
                    hotFragment.hasMore = true;
                }
                /**
                 * 过滤重复数据
                 */
                if (hotFragment.page != 1) {
                    // Repeats are filtered against rows already shown only on later pages. Page 1
                    // replaces the whole list in onSuccess, so nothing is filtered there.
                    LiveHotFragment.removeDuplicates(hotFragment, anchorList);
                }
                responseModel.setResponseObject(anchorList);
            }
        }
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {

        hotFragment.hideLoading();
        hotFragment.refreshLayout.refreshComplete(true);

        if(responseModel.isResponseSuccess()) {

            ArrayList<AnchorInfo> anchorList = (ArrayList<AnchorInfo>) responseModel.getResponseObject();
            if (hotFragment.page == 1) {    // 当为下拉刷新时，清除之前数据
                hotFragment.hotAnchors.clear();
            }
            if (anchorList != null) {
                hotFragment.hotAnchors.addAll(anchorList);
            }

            boolean hasItem = !hotFragment.hotAnchors.isEmpty();
            hotFragment.loadMoreHelper.setShowAgreement(hasItem);
            hotFragment.emptyLayout.setVisibility(hasItem ? View.GONE : View.VISIBLE);

            // hasMore comes from parseResponse. An empty first page leaves it false, so load-more
            // shows its end state.
            if (hotFragment.hasMore) {
                hotFragment.loadMoreHelper.showIdle();
                if (!responseModel.isRespondedFromCache()) {    // 若数据来自缓存，则不进行 page++ 操作
                    hotFragment.page++;
                }
            } else {
                hotFragment.loadMoreHelper.showEnd();
            }
        } else {
            // A response flagged unsuccessful ends load-more and leaves the current rows and page
            // unchanged.
            hotFragment.loadMoreHelper.showEnd();
        }

        hotFragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(ResponseModel responseModel) {

        hotFragment.hideLoading();
        if(!hotFragment.hotAnchors.isEmpty()) {    //判断是否有数据，决定是否显示error
            hotFragment.loadMoreHelper.showError();
        }
        hotFragment.refreshLayout.refreshComplete(false);
    }
}
