/*
 * Handles the response to removing forum favorites and keeps the list of items that were sent for
 * removal. On success it removes them from the adapter, or leaves edit mode when the adapter is
 * already empty. Every outcome, failure included, refreshes the host activity's edit button.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

/**
 * 删除圈子的收藏项目
 */
class ForumFavoriteRemoveCallback extends AsyncResponseHandler {

    final ForumFavoriteFragment fragment;
    final List list;

    ForumFavoriteRemoveCallback(ForumFavoriteFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (response.isResponseSuccess()) {
            // The empty check runs before any removal, so edit mode is left only when the adapter
            // held no items before this response arrived.
            if (this.fragment.adapter.isEmpty()) {
                ((MyFavoriteActivity) this.fragment.getActivity()).exitEditMode();
                this.fragment.refreshLayout.refreshComplete();
            } else {
                this.fragment.adapter.removeItems(this.list);
            }
        }
        ((MyFavoriteActivity) this.fragment.getActivity()).refreshEditButton();
    }

    @Override
    public void onFailure(ResponseModel response) {
        ((MyFavoriteActivity) fragment.getActivity()).refreshEditButton();
    }
}
