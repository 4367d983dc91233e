/*
 * Handles one page of forum favorites, already parsed from JSON into ForumFavoriteInfo items. Page
 * 1 replaces the adapter items and later pages append, after which the page counter advances; an
 * empty or failed result marks the list as ended. Every outcome ends by asking the host
 * MyFavoriteActivity to refresh its edit button.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.forum.model.ForumFavoriteInfo;
import com.belranix.shengsheng.http.GsonResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

/**
 * 圈子的收藏
 */
class ForumFavoriteLoadCallback extends GsonResponseHandler<List<ForumFavoriteInfo>> {

    final ForumFavoriteFragment fragment;

    ForumFavoriteLoadCallback(ForumFavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ResponseModel response, List<ForumFavoriteInfo> result) {
        this.fragment.refreshLayout.refreshComplete(true);
        if (response.isResponseSuccess() && result != null && result.size() > 0) {
            this.fragment.adapter.setLoadMoreIdle();
            if (this.fragment.page == 1) {
                this.fragment.adapter.setItems(result);
            } else {
                this.fragment.adapter.addItems(result);
            }
            // Fewer than 15 items marks the last page: 15 items leaves load-more idle for the next
            // page, while 9 ends it.
            if (result.size() < 15) {
                this.fragment.adapter.setLoadMoreEnd();
            }
            this.fragment.page++;
            this.fragment.adapter.notifyDataSetChanged();
        } else {
            this.fragment.adapter.showEmpty();
            this.fragment.adapter.setLoadMoreEnd();
        }
        ((MyFavoriteActivity) this.fragment.getActivity()).refreshEditButton();
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.fragment.refreshLayout.refreshComplete(false);
        this.fragment.adapter.setLoadMoreEnd();
        ((MyFavoriteActivity) this.fragment.getActivity()).refreshEditButton();
    }

}
