/*
 * Loads the recommend block for CategoryListActivity, stores it on the activity, binds it and
 * recomputes the select layout padding. The recommend layout is hidden when the first load fails
 * or returns neither banners nor recommended entries. When reload is set, neither case hides it.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import com.belranix.shengsheng.cod.model.CategoryRecommendInfo;
import com.belranix.shengsheng.cod.parse.ResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class CategoryListRecommendCallback extends AsyncResponseHandler {

    final CategoryListActivity activity;

    /**
     * Copied from onStart's isCanceled; onSuccess and onFailure read it to decide whether the
     * recommend layout may be hidden.
     */
    boolean reload;

    CategoryListRecommendCallback(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isCanceled) {
        super.onStart(isCanceled);
        reload = isCanceled;
        if (!isCanceled && activity.productAdapter.getCount() <= 0) activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ResponseParser.parseCategoryRecommend(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();
        activity.recommendInfo = (CategoryRecommendInfo) responseModel.getResponseObject();
        // bindRecommend still runs after the layout is hidden, and even when recommendInfo is
        // null.
        if (!reload && (null == activity.recommendInfo || (null == activity.recommendInfo.getBannerList() && null == activity.recommendInfo.getRecomList()))) {
            activity.recommendLayout.setVisibility(View.GONE);
        }
        activity.bindRecommend();
        activity.updateSelectLayoutPadding();
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();
        if (!reload) activity.recommendLayout.setVisibility(View.GONE);
        activity.updateSelectLayoutPadding();
    }
}
