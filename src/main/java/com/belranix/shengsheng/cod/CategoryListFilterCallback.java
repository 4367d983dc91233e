/*
 * Loads the filter and sort definitions for CategoryListActivity and copies the filter list,
 * filter map and sort list into the activity before building its tabs. No loading bar is shown for
 * this request; a failure only hides the loading bar.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.model.CategoryFilterInfo;
import com.belranix.shengsheng.cod.parse.ResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class CategoryListFilterCallback extends AsyncResponseHandler{

    final CategoryListActivity activity;

    CategoryListFilterCallback(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isCanceled) {
        super.onStart(isCanceled);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ResponseParser.parseCategoryFilter(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        // The reply status is not checked; the parsed object is stored as is, and a null one skips
        // the tab build while the older filter fields stay in place.
        activity.filterInfo = (CategoryFilterInfo) responseModel.getResponseObject();
        if (null != activity.filterInfo) {
            activity.filterItems = activity.filterInfo.getFilterList();
            activity.filterItemMap = activity.filterInfo.getFiltermap();
            activity.selectInfos = activity.filterInfo.getSortList();
            activity.buildTabs();
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();
    }
}
