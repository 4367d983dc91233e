/*
 * Loads the whole mall favorites list in one request, with no paging. A successful non-null list
 * replaces the adapter items, and a non-empty one is also saved through ProductDao with the
 * application context. A failure leaves the list on screen as it was.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.cache.ProductDao;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.FavoriteApi;

import java.util.List;

/**
 * 读取商城收藏列表
 */
class MallFavoriteLoadCallback extends AsyncResponseHandler {

    final MallFavoriteFragment fragment;

    MallFavoriteLoadCallback(MallFavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        FavoriteApi.parseFavoriteList(response);
    }

    @Override
    public void onSuccess(ResponseModel model) {
        if (model.isResponseSuccess() && model.getResponseObject() != null) {
            List items = (List) model.getResponseObject();
            // The DAO is skipped for an empty list, but the adapter is still set below, so an
            // emptied favorites list clears the screen.
            if (!items.isEmpty()) {
                ProductDao dao=new ProductDao(XjbApplication.getInstance());
                dao.saveProducts(items);
            }
            this.fragment.adapter.setItems(items);
            this.fragment.adapter.notifyDataSetChanged();
        }
        // The refresh is finished whatever the status, and in onFailure.
        this.fragment.refreshLayout.refreshComplete();
        ((MyFavoriteActivity) this.fragment.getActivity()).refreshEditButton();
    }

    @Override
    public void onFailure(ResponseModel model) {
        this.fragment.refreshLayout.refreshComplete();
        ((MyFavoriteActivity) this.fragment.getActivity()).refreshEditButton();
    }
}
