/*
 * Handles the online-users request for OnlinesListFragment, sharing its page, hasMore, isLoading
 * and onlineList state. parseResponse parses the list, sets hasMore from the page size, and
 * removes the current account and, on later pages, users already loaded. onSuccess strips the
 * limit, visitors, empty and footer rows from the stored list, merges the new users, adds a status
 * row and advances page. onFailure re-enables load-more and shows the error state.
 */
package com.belranix.shengsheng.live.fragment;

import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.live.model.LiveRoomOnlineItemInfo;
import com.belranix.shengsheng.live.model.LiveRoomOnlineListInfo;
import com.belranix.shengsheng.live.parser.LiveResponseParser;

/**
 * 网络回调处理类
 */
class OnlinesResponseHandler extends AsyncResponseHandler {

    final OnlinesListFragment onlinesFragment;

    OnlinesResponseHandler(OnlinesListFragment onlinesFragment) {
        this.onlinesFragment = onlinesFragment;
    }

    @Override
    public void onStart(boolean isInCacheThread) {
        super.onStart(isInCacheThread);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        // isLoading is cleared here and again in onSuccess and onFailure, so it ends false on
        // every completion path.
        onlinesFragment.isLoading = false;
        LiveResponseParser.parseLiveRoomOnlineList(responseModel);

        /**
         * 对数据进行解析
         */
        if (responseModel.isResponseSuccess()) {
            LiveRoomOnlineListInfo onlineListResult = (LiveRoomOnlineListInfo) responseModel.getResponseObject();
            // 空数据判定
            if (onlineListResult == null || onlineListResult.getList() == null || onlineListResult.getList().size() == 0) {
                onlinesFragment.hasMore = false;
            } else {
                // A full page is 40 users, so 39 or fewer ends paging. The count is taken before
                // the current account and repeats are removed, so a full page that shrinks after
                // filtering still counts as full.
                if (onlineListResult.getList().size() < 40) {
                    onlinesFragment.hasMore = false;
                } else {
                    onlinesFragment.hasMore = true;
                }
                // 过滤自己及重复数据
                LiveRoomOnlineItemInfo item = null;
                // The loop runs from the last index down so that remove(i) does not shift items
                // still to be visited. Going upward would skip the element after each removal.
                for (int i = onlineListResult.getList().size() - 1; i >= 0; i--) {
                    item = onlineListResult.getList().get(i);
                    if (item != null) {
                        if (item.getAccountUuid().equals(AccountPrefs.getInstance().getAccountId())) {
                            onlineListResult.getList().remove(i);
                        } else if (onlinesFragment.page != 1 && onlinesFragment.onlineList != null && onlinesFragment.onlineList.getList() != null && onlinesFragment.onlineList.getList().size() != 0) {
                            for (LiveRoomOnlineItemInfo existItem : onlinesFragment.onlineList.getList()) {
                                if (item.getAccountUuid().equals(existItem.getAccountUuid())) {
                                    // break ends the scan at the first match, since the item at i
                                    // is already gone.
                                    onlineListResult.getList().remove(i);
                                    break;
                                }
                            }
                        }
                    }
                }
                responseModel.setResponseObject(onlineListResult);
            }
        }
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        // Load-more is re-enabled whether or not the server reported success.
        onlinesFragment.isLoading = false;
        onlinesFragment.loadMoreHelper.setLoadMoreEnabled(true);

        if (responseModel.isResponseSuccess() && responseModel.getResponseObject() != null) {

            // The synthetic rows are removed by equality before merging, so the merge starts from
            // real users only. This relies on each create*Item call returning an object equal to
            // the one added earlier.
            if (onlinesFragment.createLimitItem() != null && onlinesFragment.onlineList != null) {
                onlinesFragment.onlineList.getList().remove(onlinesFragment.createLimitItem());
            }

            if (onlinesFragment.createVisitorsItem() != null && onlinesFragment.onlineList != null) {
                onlinesFragment.onlineList.getList().remove(onlinesFragment.createVisitorsItem());
            }

            if (onlinesFragment.createEmptyItem() != null && onlinesFragment.onlineList != null) {
                onlinesFragment.onlineList.getList().remove(onlinesFragment.createEmptyItem());
            }

            if (onlinesFragment.createFooterItem() != null && onlinesFragment.onlineList != null) {
                onlinesFragment.onlineList.getList().remove(onlinesFragment.createFooterItem());
            }

            LiveRoomOnlineListInfo onlineListResult = (LiveRoomOnlineListInfo) responseModel.getResponseObject();

            if (onlineListResult == null && onlineListResult.getList() == null && onlineListResult.getList().size() == 0) {
                if ((onlinesFragment.page == 1 || onlinesFragment.onlineList == null)) {
                    onlinesFragment.onlineList = onlineListResult;
                }
                onlinesFragment.onlineList.setVisitors(onlineListResult.getVisitors());
                if (onlinesFragment.onlineList.getVisitors() > 0) {
                    onlinesFragment.onlineList.getList().add(onlinesFragment.createVisitorsItem());
                } else if (onlinesFragment.onlineList.getVisitors() == 0 && onlinesFragment.createFooterItem() == null) {
                    onlinesFragment.onlineList.getList().add(onlinesFragment.createEmptyItem());
                } else if (onlinesFragment.createFooterItem() != null) {
                    onlinesFragment.updateAdapterItems();
                }

                onlinesFragment.adapter.setItems(onlinesFragment.onlineList.getList());

                onlinesFragment.adapter.notifyDataSetChanged();
            } else {
                // Later pages append to the stored list and take the new visitor count. Page 1, or
                // no stored list yet, replaces the list and hands it to the adapter.
                if (onlinesFragment.page != 1 && onlinesFragment.onlineList != null) {
                    onlinesFragment.onlineList.setVisitors(onlineListResult.getVisitors());
                    onlinesFragment.onlineList.getList().addAll(onlineListResult.getList());
                } else {
                    onlinesFragment.onlineList = onlineListResult;
                    onlinesFragment.adapter.setItems(onlinesFragment.onlineList.getList());
                }

                // The list stops at 200 rows, for example five pages of 40. Reaching it ends
                // paging and appends the limit row. Otherwise a positive visitor count appends the
                // visitors row, and an empty list with no visitors and no footer appends the empty
                // row.
                if (onlinesFragment.onlineList.getList().size() >= 200) {
                    onlinesFragment.refreshLayout.showEnd();
                    onlinesFragment.hasMore = false;
                    onlinesFragment.onlineList.getList().add(onlinesFragment.createLimitItem());
                } else if (onlinesFragment.onlineList.getVisitors() > 0) {
                    onlinesFragment.onlineList.getList().add(onlinesFragment.createVisitorsItem());
                } else if (onlinesFragment.onlineList.getList().size() == 0 && onlinesFragment.onlineList.getVisitors() == 0 && onlinesFragment.createFooterItem() == null) {
                    onlinesFragment.onlineList.getList().add(onlinesFragment.createEmptyItem());
                }
                onlinesFragment.updateAdapterItems();

                onlinesFragment.adapter.notifyDataSetChanged();
            }

            // hasMore may have just been cleared by the 200-row cap, which overrides the page-size
            // result from parseResponse.
            if (onlinesFragment.hasMore) {
                onlinesFragment.refreshLayout.showIdle();
                if (!responseModel.isRespondedFromCache()) {    // 若数据来自缓存，则不进行 page++ 操作
                    onlinesFragment.page++;
                }
            } else {
                onlinesFragment.refreshLayout.showEnd();
            }
        } else {
            // A failed or null result shows the end state and leaves page, onlineList and its rows
            // as they were.
            onlinesFragment.refreshLayout.showEnd();
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        // A failed request re-enables load-more and shows the error state, keeping page and the
        // loaded list.
        onlinesFragment.isLoading = false;
        onlinesFragment.loadMoreHelper.setLoadMoreEnabled(true);
        onlinesFragment.refreshLayout.showError();
    }
}
